/*
 * Builds the ribbon's unit factory on a background thread, so its command labels are already read
 * when an editor first needs them.
 */
package com.belvavik.wordexcel.service.launcher;

import android.app.Activity;
import android.os.AsyncTask;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

/**
 * Prepares, off the main thread, what the editors' ribbon uses.
 */
public class RibbonViewPoolTask extends AsyncTask<Void, Void, Void> {
    private final Activity mActivity;

    public RibbonViewPoolTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The factory is cached after the first call, so the result can be ignored here.
        UiMakeUnitFactory.getInstance(mActivity);
        return null;
    }
}
