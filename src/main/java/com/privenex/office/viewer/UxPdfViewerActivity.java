/*
 * Marks the viewer base as showing type 5 before the base's creation runs.
 */
package com.privenex.office.viewer;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;

/** Opens a PDF document. */
public class UxPdfViewerActivity extends UxDocViewerBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The type is set before super.onCreate, so it is already in place while the base class's
        // onCreate runs.
        setDocType(5);
        super.onCreate(savedInstanceState);
    }
}
