package com.belvavik.wordexcel.service.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.common.PermissionManager;
import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.common.util.CMLog;
import com.belvavik.wordexcel.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.belvavik.wordexcel.payment.PaymentCheckService;
import com.belvavik.wordexcel.service.activity.ActNHome;
import com.belvavik.wordexcel.service.activity.ActPOPasscode;
import com.belvavik.wordexcel.util.DeviceUtil;
import com.belvavik.wordexcel.util.PreferencesUtil;

/**
 * Document Viewer Program entry point.
 */
public class ActLauncher extends FragmentActivity {

    /**
     * The Constant REQUEST_APPPASSCODE.
     */
    public static final int REQUEST_APPPASSCODE = 0;

    /**
     * The Constant REQUEST_MULTIDOC.
     */
    public static final int REQUEST_MULTIDOC = 1;

    /**
     * The m deep link uri parser.
     */
    private PoDeepLinkURIParser mPoDeepLinkURIParser;

    /**
     * The Launcher intent parser
     */
    private LauncherIntentParser mLauncherIntentParser;

    /**
     * Sets up CommonContext and the passcode manager before the layout. Startup routing waits for
     * the delayed post, so it always runs after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonContext.setFmActivity(this);

        // Stays off while the launcher decides where to go; startLauncher registers it again
        // before leaving.
        CommonContext.getAppPassManager().removeApplicationBackgoundStateListener();

        setContentView(R.layout.act_launcher);

        mLauncherIntentParser = new LauncherIntentParser(this);
        mPoDeepLinkURIParser = new PoDeepLinkURIParser(this);

        // Unlocked again in onDestroy.
        DeviceUtil.lockOrientation(this);

        // The thread pool executor keeps this task from queuing behind other AsyncTasks on the
        // default serial executor.
        new RibbonViewPoolTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        validateLastPurchase();

        // Runs processAppInitialize on the main thread 500 ms after this call.
        new Handler().postDelayed(this::processAppInitialize, 500);
    }

    @Override
    public void onNewIntent(Intent a_intent) {
        a_intent.getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        CMLog.v("LC", "ActLauncher() - onDestroy()");
        super.onDestroy();

        DeviceUtil.unlockOrientation(this);
    }

    /**
     * on save instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CMLog.v("LC", "ActLauncher() - onSaveInstanceState() - outState : [" + outState + "]");

        // marks that the activity is being recreated
        outState.putBoolean("KEY_RECREATE", true);

        super.onSaveInstanceState(outState);
    }

    private void validateLastPurchase() {
        long last = PreferencesUtil.getAppPreferencesLong(this, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", 0L);
        long now = System.currentTimeMillis();

        if (now - last > 10080000L) {
            startService(new Intent(ActLauncher.this, PaymentCheckService.class));
        }
    }

    /**
     * check for set linkservice and queue file sync service.
     */
    private void processAppInitialize() {
        CMLog.v("LC", "ActLauncher() - processAppInitialize()");

        // Exactly one route is taken, and the first match wins. The order is: passcode lock, then
        // a file, content or app-scheme URI, then a deep link or notification extras, else a plain
        // home start. The passcode route carries the outer data that the later routes would pass.

        // check passcode setting
        if (checkPassCodeSetting()) {
            UIOuterAppData uiOuterAppData = null;
            if (checkOtherAppExecute()) {
                uiOuterAppData = new UIOuterAppData();
                uiOuterAppData.setAction(1);
                uiOuterAppData.setDocumentPath(mLauncherIntentParser.getPathFromIntent(this.getIntent()));
            } else if (isFromDeepLink() || isFromFirebaseNotification()) {
                uiOuterAppData = mPoDeepLinkURIParser.makeOuterAppData(getIntent());
            }
            startAppPasscodeActivity(uiOuterAppData);
            return;
        } else if (checkOtherAppExecute()) {
            UIOuterAppData uiOuterAppData = new UIOuterAppData();
            uiOuterAppData.setAction(1);
            uiOuterAppData.setDocumentPath(mLauncherIntentParser.getPathFromIntent(this.getIntent()));
            startLinkService(uiOuterAppData);
            return;
        } else if (isFromDeepLink() || isFromFirebaseNotification()) {
            startLinkService(mPoDeepLinkURIParser.makeOuterAppData(getIntent()));
            return;
        } else {
            startLinkService(null);
            return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * start link service.
     *
     * @param uiOuterAppData the ui outer app data
     */
    private void startLinkService(UIOuterAppData uiOuterAppData) {
    		// Every route ends in startLauncher, which finishes this activity.
    		CMLog.f("LC");

        startLauncher(uiOuterAppData);
    }

    /**
     * check multiple document launcher
     *
     * @return
     */
    private boolean checkMultipleLaunch() {
        Activity editorActivity = CommonContext.getEditViewer();

        if (editorActivity != null) {
            CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - true");
            return true;
        }
        CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - false");
        return false;
    }

    /**
     * get data from passcode setting
     *
     * @return
     */
    private boolean checkPassCodeSetting() {
        if (CommonContext.getAppPassManager().checkPoPasscodeSetting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check when app execute from out side app.
     *
     * @return
     */
    private boolean checkOtherAppExecute() {
        // The scheme comparison is case-sensitive. Only file, content and the app's own scheme
        // count as an outside open.
        Uri uri = this.getIntent().getData();
        // if uri == null, do nothing.
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // checker for outer App file path.
        if (TextUtils.isEmpty(scheme)) {
            return false;
        } else if (scheme.equals("file") || scheme.equals("content")
                || scheme.equals(getString(R.string.polarisviewer_app_scheme))) {
            return true;
        }
        return false;
    }

    /**
     * check when app execute from deep link.
     *
     * @return the boolean
     */
    private boolean isFromDeepLink() {
        // Only reached when checkOtherAppExecute was false, so a scheme matched there never gets
        // here.
        Uri uri = this.getIntent().getData();
        // if uri == null, do nothing.
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        // checker for deeplink.
        if (TextUtils.isEmpty(scheme)) {
            return false;
        } else if (scheme.equals(getString(R.string.polarisviewer_deeplink_scheme))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check when app execute from firebase.
     * 
     * @return the boolean
     */
    private boolean isFromFirebaseNotification() {
        // A notification launch is recognised only by a non-null "view" or "url" extra; the URI is
        // not consulted.
        Intent intent = getIntent();

        if (intent == null || intent.getExtras() == null) {
            return false;
        } else if (intent.getExtras().get("view") != null || intent.getExtras().get("url") != null) {
            return true;
        }

        return false;
    }

    /**
     * Start app passcode activity.
     *
     * @param uiOuterAppData the ui outer app data
     */
    private void startAppPasscodeActivity(UIOuterAppData uiOuterAppData) {
        CMLog.v("LC", "ActLauncher() - startAppPasscodeActivity()");

        // The state is sent as an ordinal, so the passcode activity must map it back using the
        // same enum order.
        Intent intent = new Intent(this, ActPOPasscode.class);
        intent.putExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
        if (uiOuterAppData != null) {
            intent.putExtra("KEY_OUTER_DATA", uiOuterAppData);
        }
        // The outcome comes back to onActivityResult under REQUEST_APPPASSCODE.
        startActivityForResult(intent, REQUEST_APPPASSCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_APPPASSCODE) {
            handlePassCodeResult(resultCode, data);
        } else if (requestCode == REQUEST_MULTIDOC) {
            handleMultDocResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePassCodeResult(int resultCode, Intent data) {
        // resultCode must be a PoPasscodeResult ordinal. A value outside 0 to values().length - 1,
        // such as Activity.RESULT_OK (-1), throws ArrayIndexOutOfBoundsException.
        if (PoPasscodeDefine.PoPasscodeResult.values()[resultCode] == PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS) {
            // A success with no data intent goes home without outer data.
            UIOuterAppData uiOuterAppData = data != null ? data.getParcelableExtra("KEY_OUTER_DATA") : null;

            // Outer app 실행중 Passcode 에 성공할경우 다시한번 DOC 를 여는 것을 방지함
            if (!checkMultipleLaunch()) {
                startLinkService(uiOuterAppData);
            } else {
                // The open editor is shown again.
                finish();
            }
        } else if (data != null) {
            // Any other result reopens the passcode screen and carries the outer data through.
            // With no data intent, nothing happens.
            startAppPasscodeActivity(data.getParcelableExtra("KEY_OUTER_DATA"));
        }
    }

    private void handleMultDocResult(int resultCode, Intent data) {
        // Codes 100 and 200 continue with the returned outer data, and 300 closes the launcher.
        // Any other code is ignored.
        if (resultCode == 100 || resultCode == 200) {
            if (data != null) {
                startLinkService(data.getParcelableExtra("KEY_OUTER_DATA"));
            }
        } else if (resultCode == 300) {
            finish();
        }
    }

    /**
     * start launcher.
     *
     * @param uiOuterAppData the ui outer app data
     */
    private void startLauncher(UIOuterAppData uiOuterAppData) {
        // Registers again the listener that onCreate removed.
        CommonContext.getAppPassManager().settingApplicationBackgoundStateListener();

        Intent intent = new Intent(this, ActNHome.class);

        if (uiOuterAppData != null) {
            intent.putExtra("KEY_OUTER_APP_DATA", uiOuterAppData);
        }
        // NEW_TASK with CLEAR_TASK makes ActNHome the only activity in the task, and finish() ends
        // this launcher as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
