package com.belvavik.wordexcel.filemanager.polink.apppasscode;

import android.content.Context;
import android.text.TextUtils;

import com.belvavik.wordexcel.CommonContext;

/**
 * Tells whether an app passcode is set, and whether the app locks when it goes to the background.
 */
public class PoAppPassManager {
    private boolean mBackgroundStateListening;

    public String getPasscode() {
        return CommonContext.getApplicationContext().getSharedPreferences(PoPasscodeDefine.PREF_NAME, Context.MODE_PRIVATE)
                .getString(PoPasscodeDefine.KEY_PASSCODE, null);
    }

    public boolean checkPoPasscodeSetting() {
        return !TextUtils.isEmpty(getPasscode());
    }

    public void settingApplicationBackgoundStateListener() {
        mBackgroundStateListening = true;
    }

    public void removeApplicationBackgoundStateListener() {
        mBackgroundStateListening = false;
    }

}
