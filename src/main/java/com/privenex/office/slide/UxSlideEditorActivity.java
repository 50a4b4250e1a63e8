/*
 * Runs the shared document viewer with document type 3.
 */
package com.privenex.office.slide;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;

/** Opens a slide document. */
public class UxSlideEditorActivity extends UxDocViewerBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base passes this type to the engine when it opens the file in onPostCreate.
        setDocType(3);
        super.onCreate(savedInstanceState);
    }
}
