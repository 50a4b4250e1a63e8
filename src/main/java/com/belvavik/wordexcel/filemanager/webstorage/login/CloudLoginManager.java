/*
 * Drives adding or selecting a cloud storage account from the UI and relays the outcome to an
 * OnLoginNotifyListener. checkAccount either switches to a stored account or starts a login:
 * Google goes through the device AccountManager and GoogleAccountCallback, OAuth services start at
 * once, and other services first show a credentials dialog that answers through OnAccountAdded.
 * OnAccountAdded saves the service type and credentials in fields and asks the shared
 * FmLoginManager to log in, which calls back onLogin or onAuth. Alongside, a broadcast receiver
 * registered in the constructor and removed in onDestroy stores tokens and the account name and
 * resumes the matching web-storage data.
 */
package com.belvavik.wordexcel.filemanager.webstorage.login;

import android.annotation.SuppressLint;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountAddDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileProgress;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.parcel.WSMessage;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;
import com.belvavik.wordexcel.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudLoginManager implements FmLoginManager.ILoginListener, UiCloudAccountAddDialogFragment.OnAccountAddListener {

    private final String TAG = CloudLoginManager.class.getSimpleName();

    /**
     * Service type, login id, password and OAuth flag of the login in progress; OnAccountAdded
     * sets them, and logout, the receiver and onLogin read them.
     */
    private int m_nServiceType;
    /**
     * Account name delivered by a LOGIN broadcast for OAuth logins; it stays null until such a
     * broadcast arrives, and onLogin stores and trims it.
     */
    private String m_strAccountName;
    String m_strLoginId;
    private boolean m_bUseOauth = false;
    String m_strPassWord;

    /**
     * Package-private so GoogleAccountCallback can reach the activity.
     */
    Activity m_oContext = null;
    /**
     * Snapshot of stored accounts, refreshed by initDatabase before each lookup.
     */
    private List<Account> oAccountList;
    private final UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter mDatabase;

    public interface OnLoginNotifyListener {
        boolean OnLoginNotify(String wsName, int nServiceType, String strLoginId);
        boolean OnGoogleLoginNotify(String strLoginId);
        void onLoginFail();
    }

    /**
     * Package-private so GoogleAccountCallback can notify it; while null, no outcome is reported.
     */
    OnLoginNotifyListener mOnLoginNotifyListener;

    /**
     * On Android 13 and later the receiver is registered as not exported, so only this app's
     * broadcasts reach it; older releases use the plain call.
     */
    public CloudLoginManager(Activity oContext) {

        m_oContext = oContext;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            m_oContext.registerReceiver( onBroadcastReceiver, new IntentFilter( WSDefine.Action.NAME_TYPE_ACCOUNT ), Context.RECEIVER_NOT_EXPORTED );
        else
            m_oContext.registerReceiver( onBroadcastReceiver, new IntentFilter( WSDefine.Action.NAME_TYPE_ACCOUNT ) );
        // The singleton is created eagerly, so this check passes; the activity and listener it
        // keeps are static, so this manager replaces any earlier listener.
        if( FmLoginManager.getInstance() != null )
        	FmLoginManager.getInstance().setLoginListener( oContext, this );
        mDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(oContext);
    }

    public void setOnLoginNotifyListener( OnLoginNotifyListener l )   {
        mOnLoginNotifyListener = l;
    }

    /**
     * Without a network it shows the wait toast and returns false; otherwise it hands the saved
     * service and credentials to FmLoginManager.logOut and returns true.
     */
    private boolean logout()    {

        if( DeviceUtil.isNetworkEnable(m_oContext) == false) {
            showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
            return false;
        } else {
            FmLoginManager.getInstance().logOut(m_nServiceType, m_strLoginId, m_strPassWord);
            return true;
        }
    }

    /**
     * Starts the login recorded by OnAccountAdded: false plus the wait toast when there is no
     * network, true once FmLoginManager has the request, whose answer comes back through onLogin
     * or onAuth.
     */
    private boolean checkAccount()    {
        if( DeviceUtil.isNetworkEnable(m_oContext) == false) {
            showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
            return false;
        } else {
            FmLoginManager.getInstance().login(m_nServiceType, m_strLoginId, m_strPassWord);
            return true;
        }
    }

    /**
     * check & Open Cloud OAuth2 account List
     * @param wsName : cloud service name
     * @param account
     * @param bForceAdd : 강제로 로그인 창 실행 시키기 위함
     */
    public boolean checkAccount(String wsName, Account account, boolean bForceAdd)   {

        // The service type is the position of wsName in WebStorageAPI's name list, and WSUseOauth
        // is read at the same position, so the two lists must stay aligned; an unknown name leaves
        // the type at -1 and OAuth off, which leads to the credentials dialog.
        int index = 0;
        int nServiceType = -1;
        boolean bUseOauth = false;

        ArrayList<String> wsList = WebStorageAPI.getInstance().WSNameList;
        ArrayList<Boolean> wsUseOauth = WebStorageAPI.getInstance().WSUseOauth;
        // Refresh the stored accounts before they are searched below.
        initDatabase();

        // Kept for onLogin, which passes it to the notify listener.
        mWSName = wsName;

        for( String name : wsList )   {
            if( name.equals( mWSName ) ) {
                bUseOauth = wsUseOauth.get(index);
                nServiceType = index;
                break;
            }
            index++;
        }

        // Unless forced, a stored account with the same type and id becomes current and true is
        // returned without any login; account is dereferenced only when a stored account of the
        // matching type exists.
        if( bForceAdd == false )   {
            for ( Account item : oAccountList ) {
                if (item.getType() == nServiceType) {
                    if (item.getId().equals(account.getId())) {
                        int nAccount = FmWebStorageAccount.findAccountIndex(m_oContext, item.getId(), item.getType() );
                        FmWebStorageAccount.setCurrentAccount(m_oContext, nAccount);
                        return true;
                    }
                }
            }
        }

        // These paths return false because the login finishes later: Google through
        // GoogleAccountCallback, OAuth services by calling OnAccountAdded with empty id and
        // password, others through the dialog's OnAccountAdded or OnAccountCancel.
        if( mWSName.equals( WSDefine.ServiceName.WS_GOOGLE_NAME ) )    {
            registGoogleAccount();
        }
        else if( bUseOauth ) {
            OnAccountAdded( nServiceType, "", "", true );
        } else {
            UiCloudAccountAddDialogFragment fragment = UiCloudAccountAddDialogFragment.newInstance(nServiceType);
            fragment.setOnAccountAddListener(this);
            fragment.show(m_oContext.getFragmentManager(), UiCloudAccountAddDialogFragment.TAG);
        }
        return false;
    }

    /**
     * regenerateAccounts runs first so getAccounts reflects the current store.
     */
    private void initDatabase()  {
        mDatabase.regenerateAccounts();
        oAccountList = mDatabase.getAccounts();
    }

    /**
     * Makes the stored account with the same type and id current; when none matches nothing
     * changes, and when several match the last one wins.
     */
    public void setCloudAccount(Account account) {
        initDatabase();
        for (Account item : oAccountList) {
            if (item.getType() == account.getType()) {
                if (item.getId().equals( account.getId())) {
                    int nAccount = FmWebStorageAccount.findAccountIndex(m_oContext, item.getId(), item.getType());
                    FmWebStorageAccount.setCurrentAccount(m_oContext, nAccount);
                }
            }
        }
    }

    /**
     * Call once when the activity goes away so the receiver registered in the constructor does not
     * leak; a second call throws IllegalArgumentException because Android rejects unregistering a
     * receiver that is not registered.
     */
    public void onDestroy() {
        m_oContext.unregisterReceiver( onBroadcastReceiver );
    }

    /**
     * Dialog callback, also called directly for OAuth services: records the login target in
     * fields, then starts it through the private checkAccount.
     */
    @Override
	public void OnAccountAdded(int nServiceType, String strLoginId, String strPassWaord, boolean bUseOauth ) {
        m_nServiceType = nServiceType;
        m_strLoginId   = strLoginId;
        m_strPassWord  = strPassWaord;
        m_bUseOauth    = bUseOauth;
        checkAccount();
	}

    /**
     * The dialog was closed without an account, which is reported as a failed login.
     */
    @Override
    public void OnAccountCancel()   {
        if( mOnLoginNotifyListener != null )
            mOnLoginNotifyListener.onLoginFail();
    }

    /** Asks the device for its Google account (the chooser, or adding one); GoogleAccountCallback hears the answer. */
    @SuppressLint("MissingPermission")
    private void registGoogleAccount() {
        // Passing the activity lets AccountManager show its own screens; with a null handler the
        // callback runs on the main thread.
        AccountManager.get(m_oContext).addAccount("com.google", null, null, null, m_oContext,
                new GoogleAccountCallback(this), null);
	}

    /**
     * Success stores the account (under the broadcast's account name for OAuth, the typed login id
     * otherwise), notifies the listener, and toasts success when addAccount returns 0 or an error
     * title otherwise; failure calls onLoginFail and, only for non-OAuth logins, shows strMessage
     * in a one-button dialog.
     */
    @Override
    public void onLogin(boolean bResult , String strMessage) {
        if (bResult == true) {
            int nResult = 0;
            if (m_bUseOauth) {
                nResult = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strAccountName, m_bUseOauth);
            } else {
                nResult = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strLoginId);
            }

            // Trimming happens after addAccount, so the stored name keeps the full text while the
            // listener receives only the part before the token, e.g. "a@b<!!>t1" is reported as
            // "a@b".
            if (m_strAccountName != null && m_strAccountName.contains(WSDefine.ACCOUNT_KEY_TOKEN))
                m_strAccountName = m_strAccountName.substring(0, m_strAccountName.indexOf(WSDefine.ACCOUNT_KEY_TOKEN));

            // mWSName comes from the last checkAccount call.
            if( mOnLoginNotifyListener != null )
                mOnLoginNotifyListener.OnLoginNotify( mWSName, m_nServiceType, m_bUseOauth ? m_strAccountName : m_strLoginId );

            if (nResult == 0) {
                showToast(m_oContext.getString(R.string.string_accountlist_mainmenu_addaccount_succes));
            } else {
                showToast(m_oContext.getString(R.string.cm_error_title));
            }
        } else {
            if( mOnLoginNotifyListener != null )
                mOnLoginNotifyListener.onLoginFail();

            if (!m_bUseOauth) {
                UiMessageDialog uiMessageDialog = new UiMessageDialog(m_oContext, m_oContext.getText(R.string.string_progress_app_name_version), strMessage,
                        UiEnum.EUnitStyle.eUS_Dialog1Button);
                uiMessageDialog.createView();
                uiMessageDialog.show( true );
            }
        }
    }

    /**
     * Authentication results only end the progress indicator; neither success nor failure is
     * passed on from here.
     */
    @Override
    public void onAuth(boolean bResult, String strMessage) {
    	FmFileProgress.stopProgress();
    }

    /**
     * Handles account broadcasts from the web-storage service: logs the request and response
     * codes, then updates or removes the matching WebStorageData and hands the response code to
     * its listener before resuming it.
     */
    private final BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Missing extras default to -1, which falls into the default branches below.
            int nRequest = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.REQUEST", -1);
            int nResponseMsg = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.RESPONSE", -1);
            int nServiceType = intent.getIntExtra("com.belvavik.wordexcel.filemanager.webstorage.SERVICE", -1);
            String strLoginId = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");

            WebStorageData webData = null;
            WebStorage webStorage = WebStorage.getInstance();
            // This first lookup uses the fields of the login this manager started, not the service
            // and id carried by the intent; the LOGOUT branch looks up again with the intent's
            // values.
            webData = webStorage.getData(m_nServiceType, m_strLoginId);

            // This switch and the next only log.
            switch (nRequest) {
                case WSMessage.Request.LOGIN:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGIN");
                    break;
                case WSMessage.Request.LOGOUT:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGOUT");
                    break;
                case WSMessage.Request.REGISTER_ACCOUNT:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId REGISTER_ACCOUNT");
                    break;
                default:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId default?");
                    break;
            }

            CoLog.d("webstorage debuge", "onReceive responseMsg : " + nResponseMsg);
            switch (nResponseMsg) {
                case WSMessage.Response.SUCCESS:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response SUCCESS");
                    break;
                case WSMessage.Response.FAILURE:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response FAILURE");
                    break;
                case WSMessage.Response.UPLOAD_LIMIT:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOAD_LIMIT");
                    break;
                case WSMessage.Response.BAD_REQUEST:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response BAD_REQUEST");
                    break;
                case WSMessage.Response.TIMEOUT:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response TIMEOUT");
                    break;
                case WSMessage.Response.UPLOADING:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOADING");
                    break;
                case WSMessage.Response.UNAUTHORIZED:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UNAUTHORIZED");
                    break;
                default:
                    CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response unkonwn");
                    break;
            }

            switch (nRequest)
            {
                case WSMessage.Request.LOGIN:
                    try {
                        // OAuth logins begin with an empty login id, so their data is keyed by "";
                        // the real account name arrives in the LOGINID extra and is kept for
                        // onLogin.
                        if (m_bUseOauth) {
                            webData = webStorage.getData(m_nServiceType, "");
                            String accountName = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.LOGINID");
                            m_strAccountName = accountName;
                        }

                        // Only SUCCESS with known data stores the tokens, and an empty or missing
                        // second token is saved as the literal "<blank>"; any other outcome
                        // removes the data registered under the intent's service type and login
                        // id.
                        if (nResponseMsg == WSMessage.Response.SUCCESS && webData != null) {
                            String strAuthToken1 = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN1");
                            String strAuthToken2 = intent.getStringExtra("com.belvavik.wordexcel.filemanager.webstorage.AUTHTOKEN2");
                            if (strAuthToken2 == null || strAuthToken2.length() == 0)
                                strAuthToken2 = "<blank>";

                            webData.setAuthToken(strAuthToken1, strAuthToken2);
                        } else {
                            webStorage.removeData(nServiceType, strLoginId);
                        }

                        // The listener gets the response code even after a failure, as long as the
                        // data was found.
                        if( webData != null )   {
                            webData.wsListener.result = nResponseMsg;
                            webData.wsListener.resumeWebStorageData();
                        }
                        
                    } catch (Exception e) {
                        // The log records which object was missing; the broadcast is otherwise
                        // dropped.
                        CoLog.e("webstorage debug", "exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
                        if (webData == null)
                            CoLog.e("webstorage debug", "exception webData is null");
                        else if (webData.wsListener == null)
                            CoLog.e("webstorage debug", "exception wsListener is null");
                        e.printStackTrace();
                    }

                    break;
                case WSMessage.Request.LOGOUT:
                    // Logout removes the data only on SUCCESS but resumes its listener whatever
                    // the response.
                    webData = webStorage.getData(nServiceType, strLoginId);
                    if (webData != null) {
                        if (nResponseMsg == WSMessage.Response.SUCCESS)
                            webStorage.removeData(nServiceType, strLoginId);
                        webData.wsListener.result = nResponseMsg;
                        webData.wsListener.resumeWebStorageData();
                    }
                    break;
                case WSMessage.Request.REGISTER_ACCOUNT:
                    try
                    {
                        // Registration only forwards the response code to the waiting data.
                        if( webData != null )   {
                            webData.wsListener.result = nResponseMsg;
                            webData.wsListener.resumeWebStorageData();
                        }

                    } catch (Exception e) {
                        CoLog.e("webstorage debug", "exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
                        if (webData == null)
                            CoLog.e("webstorage debug", "exception webData is null");
                        else if (webData.wsListener == null)
                            CoLog.e("webstorage debug", "exception wsListener is null");
                        e.printStackTrace();
                    }
                    
                    break;
            }
        }

    };


    /**
     * Name of the service chosen in checkAccount; null until checkAccount has run.
     */
    private String mWSName;

    /**
     * One Toast is reused: the first call creates it, later calls replace its text and cancel it
     * first if it is still visible, so messages do not queue; with no activity the call does
     * nothing.
     */
    public void showToast(String message) {

        if( m_oContext == null ) return;

        if (m_oToast == null) {
            m_oToast = Toast.makeText(m_oContext, message, Toast.LENGTH_SHORT);
        } else {
            m_oToast.setText(message);

            if (m_oToast.getView() != null && m_oToast.getView().isShown())
                m_oToast.cancel();
        }
        m_oToast.show();
    }

    private Toast m_oToast;
}
