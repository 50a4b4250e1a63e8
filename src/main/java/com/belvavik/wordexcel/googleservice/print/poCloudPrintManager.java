/*
 * Wraps the Android print service for one activity. The constructor looks up PrintManager. doPrint
 * builds a fresh adapter from the print info, hands it the listener and starts a job named after
 * the document name. notifyPageChanged forwards to that adapter, so doPrint must run first.
 */
package com.belvavik.wordexcel.googleservice.print;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.print.PrintManager;
import android.widget.Toast;

import com.belvavik.wordexcel.common.util.CMLog;

public class poCloudPrintManager {
    private Activity m_oActivity;

    private PoPrintInfo mPrintInfo;
    private PrintManager mPrintManager;
    private poPrintDocumentAdapter mPrintDocumentAdapter;

    private OnPrintListener mUiListener;

    public interface OnPrintListener {
        void onPrintSucceed();
        void onPrintFailed();
        void onPrintCancelled();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public poCloudPrintManager(Activity activity, PoPrintInfo printInfo, OnPrintListener listener) {
        CMLog.w("PRINT", "poCloudPrintManager - poCloudPrintManager()");

        m_oActivity = activity;
        mPrintInfo = printInfo;
        mPrintManager = (PrintManager)m_oActivity.getSystemService(Context.PRINT_SERVICE);
        mUiListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void doPrint()
    {
        CMLog.w("PRINT", "poCloudPrintManager - doPrint()");

        String jobName = mPrintInfo.documentName;

        // A new adapter is made on each doPrint, replacing any earlier one.
        mPrintDocumentAdapter = new poPrintDocumentAdapter(m_oActivity, mPrintInfo);
        mPrintDocumentAdapter.setPrintListener(mUiListener);

        try {
            // Passing null attributes lets the print framework use its default attributes.
            mPrintManager.print(jobName, mPrintDocumentAdapter, null);
        } catch (RuntimeException e) {
            // A RuntimeException here is shown as a toast and told to the listener as a failure.
            Toast.makeText(m_oActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            // The listener is optional, so it is checked for null before a failure is reported.
            if (mUiListener != null) {
                mUiListener.onPrintFailed();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void notifyPageChanged()
    {
        CMLog.w("PRINT", "poCloudPrintManager - notifyPageChanged()");

        // The adapter is null until doPrint runs, so calling this earlier throws
        // NullPointerException.
        mPrintDocumentAdapter.resumeOnWrite();
    }
}
