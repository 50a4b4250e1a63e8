package com.belvavik.wordexcel.filemanager.polink.apppasscode;

/**
 * Passcode states and results, sent between the launcher and the passcode screen as ordinals.
 */
public class PoPasscodeDefine {
    public static final String PREF_NAME = "PO_PASSCODE_PREF";
    public static final String KEY_PASSCODE = "KEY_PASSCODE";

    public enum PoPasscodeState {
        STATE_PASS_LOCK
    }

    /** Ordinal 0 is what a screen closed by back returns, so it is not a success. */
    public enum PoPasscodeResult {
        RESULT_PASS_CANCEL,
        RESULT_PASS_SUCCESS
    }
}
