/*
 * Runs the shared document viewer with document type 2.
 */
package com.privenex.office.sheet;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;

/** Opens a sheet document. */
public class UxSheetEditorActivity extends UxDocViewerBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base passes this type to the engine when it opens the file in onPostCreate.
        setDocType(2);
        super.onCreate(savedInstanceState);
    }
}
