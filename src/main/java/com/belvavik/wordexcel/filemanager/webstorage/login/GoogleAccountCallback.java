/*
 * Receives the answer to the Google account request made by CloudLoginManager.registGoogleAccount
 * and passes a chosen account name to that manager's listener.
 */
package com.belvavik.wordexcel.filemanager.webstorage.login;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.belvavik.wordexcel.filemanager.porting.DeviceConfig;

import java.io.IOException;

class GoogleAccountCallback implements AccountManagerCallback<Bundle>  {

    /**
     * Reads the manager's package-private activity and listener.
     */
    CloudLoginManager manager;

    GoogleAccountCallback( CloudLoginManager mgr )  {
        manager = mgr;
    }

    /**
     * Cancellation, authenticator and I/O errors are all swallowed and leave strId null, so a
     * failed or cancelled request ends with no notification; with a name, Google Drive account
     * handling runs first and then OnGoogleLoginNotify receives the name.
     */
    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        String strId = null;
        try {
            Bundle bnd = future.getResult();
            strId = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
        } catch (OperationCanceledException e) {
        } catch (AuthenticatorException e) {
        } catch (IOException e) {
        }

        if( strId != null ) {
            DeviceConfig.GoogleDrive.manageAccount( manager.m_oContext );

            if( manager.mOnLoginNotifyListener != null )
                manager.mOnLoginNotifyListener.OnGoogleLoginNotify( strId );
        }
    }
}
