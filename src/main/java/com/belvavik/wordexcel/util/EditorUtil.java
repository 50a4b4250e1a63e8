package com.belvavik.wordexcel.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the editors' input.
 */
public class EditorUtil {

    /** Hides the soft keyboard of the window that the token belongs to. */
    public static void hideIme(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
