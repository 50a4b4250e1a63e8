/*
 * Holds one FmtHomeFileBrowser reference, set once by the constructor.
 */
package com.belvavik.wordexcel.service.fragment;

public final class FmtHomeFileBrowserHolder {

    private final FmtHomeFileBrowser browser;


    public FmtHomeFileBrowserHolder(FmtHomeFileBrowser browser) {
        this.browser = browser;
    }


}
