package com.belvavik.wordexcel.service.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.service.launcher.DocumentLauncher;

/**
 * The home: hosts the storages and documents, and receives what an outside app asked for.
 */
public class ActNHome extends AppCompatActivity {
    private UIOuterAppData mOuterAppData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nhome);
        mOuterAppData = getIntent().getParcelableExtra("KEY_OUTER_APP_DATA");
        if (mOuterAppData != null && mOuterAppData.getAction() == 1 && mOuterAppData.getDocumentPath() != null) {
            new DocumentLauncher(this).launchDocumentByOtherApp(mOuterAppData.getDocumentPath());
        }
    }
}
