package com.belvavik.wordexcel.service.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvavik.wordexcel.common.polink.UIOuterAppData;

/**
 * Reads a deep link (its "path" parameter) or a notification ("url" extra) into outer app data.
 * A document path opens it (action 1); otherwise the home just starts.
 */
public class PoDeepLinkURIParser {
    private final Activity mActivity;

    public PoDeepLinkURIParser(Activity activity) {
        mActivity = activity;
    }

    public UIOuterAppData makeOuterAppData(Intent intent) {
        Uri uri = intent.getData();
        String path = uri != null && uri.isHierarchical() ? uri.getQueryParameter("path") : intent.getStringExtra("url");
        UIOuterAppData data = new UIOuterAppData();
        if (path != null) {
            data.setAction(1);
            data.setDocumentPath(path);
        }
        return data;
    }
}
