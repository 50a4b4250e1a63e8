package com.privenex.office.hwp;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;

/** Opens an HWP document, and CSV and RTF files. */
public class UxHwpEditorActivity extends UxDocViewerBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDocType(6);
        super.onCreate(savedInstanceState);
    }
}
