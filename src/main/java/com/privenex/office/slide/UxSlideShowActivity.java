package com.privenex.office.slide;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;

/** Shows a slide show document (.pps, .ppsx). */
public class UxSlideShowActivity extends UxDocViewerBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDocType(3);
        super.onCreate(savedInstanceState);
    }
}
