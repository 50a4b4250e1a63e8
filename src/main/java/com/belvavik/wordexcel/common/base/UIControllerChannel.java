package com.belvavik.wordexcel.common.base;

/**
 * Implemented by the activity that hosts FmtPOCloudBase fragments: each fragment binds itself when
 * its activity is created and gets the controller it talks to.
 */
public interface UIControllerChannel {
    UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment);

    void onFragmentUnbinded(String tag, FmtPOCloudBase fragment);
}
