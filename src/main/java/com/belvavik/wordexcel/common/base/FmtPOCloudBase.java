package com.belvavik.wordexcel.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvavik.wordexcel.filemanager.FmFileItem;

/**
 * Base of the home's fragments. The hosting activity must implement UIControllerChannel.
 */
public class FmtPOCloudBase extends Fragment {
    protected Activity mActivity;
    protected UIControllerChannel mUIController;
    protected boolean mRecreate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        return ((UIControllerChannel) mActivity).onFragmentBinded(tag, fragment);
    }

    protected void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        ((UIControllerChannel) mActivity).onFragmentUnbinded(tag, fragment);
    }

    public void onActivitySavedInstanceState(Bundle outState) {
    }

    /** Whether the file is listed; no file is filtered out here. */
    protected boolean checkFilteringFile(FmFileItem item) {
        return true;
    }

    /** Called by the host when its full navigation opens. */
    public void onNavigatorOpened() {
    }

    /** Called by the host when its full navigation closes. */
    public void onNavigatorClosed() {
    }
}
