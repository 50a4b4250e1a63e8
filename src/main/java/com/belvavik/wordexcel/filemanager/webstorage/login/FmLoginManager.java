/*
 * Process-wide login coordinator for web storage. login and logOut record the target service and
 * credentials in static fields, fetch or create the web-storage file operator, and start an
 * operator thread with this object as its event listener. The thread reports through onResult,
 * which turns result, operation and error codes into onLogin or onAuth calls on the single
 * listener set by setLoginListener. Every field is static, so the activity and listener registered
 * last receive all results, and login and logOut use that activity.
 */
package com.belvavik.wordexcel.filemanager.webstorage.login;

import android.app.Activity;
import android.content.Context;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.FmFileDomain;
import com.belvavik.wordexcel.filemanager.FmFileProgress;
import com.belvavik.wordexcel.filemanager.FmOperationMode;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperatorThread;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;

public class FmLoginManager implements FmWebFileOperatorThread.IWebEventListener {
	
	/**
	 * Static, so all callers share one activity and one listener.
	 */
	static Activity m_oActivity = null;
	static ILoginListener m_oLoginListener = null;
	/**
	 * Eager singleton; the private constructor keeps this the only instance.
	 */
	private static FmLoginManager m_oLoginManager = new FmLoginManager();
	
	/**
	 * Details of the most recent login or logOut, read later by addAccount.
	 */
	static int m_nServiceType;
	static String m_strID = null;
	static String m_strPW = null;
	static String m_strServiceName = null;
	static boolean m_bIsNetworkConfirm = false;
    
	public interface ILoginListener {
		void onLogin(boolean bResult , String strMessage);
		void onAuth(boolean bResult , String strMessage);
	}

	private FmLoginManager() {}
	
	public static FmLoginManager getInstance() {
		return m_oLoginManager;
	}
	
	public void setLoginListener(Activity oActivity, ILoginListener oListener){
		m_oActivity = oActivity;
		m_oLoginListener = oListener;
	}
	
	/**
	 * The service name is looked up by position in WebStorageAPI's name list, so nServiceType must
	 * be a valid index; -1, for example, makes get throw IndexOutOfBoundsException.
	 */
	public void login(int nServiceType, String strID, String strPW ) {
		m_strServiceName = WebStorageAPI.getInstance().WSNameList.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strID;
		m_strPW = strPW;
		
		// Reuses the domain's web-storage operator, creating it on first use; the thread's
		// callbacks later land in onResult.
		FmFileOperator oWebOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder);
		if(oWebOperator == null)		{
			oWebOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		}
		
		((FmWebFileOperator)oWebOperator).createWebFileOperatorThread( this ).login(m_oActivity, m_strID, m_strPW, m_nServiceType, false);
	}
	
	
	/**
	 * Same setup as login, but the thread is asked to log out.
	 */
	public void logOut( int nServiceType, String strID, String strPW ) {
		m_strServiceName = WebStorageAPI.getInstance().WSNameList.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strID;
		m_strPW = strPW;
		
		FmFileOperator oWebOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder);
		if(oWebOperator == null)		{
			oWebOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		}

		((FmWebFileOperator)oWebOperator).createWebFileOperatorThread( this ).logOut(m_oActivity, m_strID, m_strPW, m_nServiceType);
	}
	
	
	/**
	 * Saves the account from the last recorded service name, id and password, then reloads the
	 * list so readers see it; returns addAccount's result code.
	 */
	public int addAccount(Context activity) {
		int nResult = FmWebStorageAccount.addAccount(activity, m_strServiceName, m_strID, m_strPW);
		FmWebStorageAccount.loadAccountList(activity); // reload account
		return nResult;
	}
	

	/**
	 * Result 1 reports success, 3 reports the login-cancel text, anything else is mapped from
	 * nErrorCode to a message; operation 10 goes to onLogin, 21 to onAuth, and other operations
	 * are ignored. Example: result 2, operation 10, error -5 stops the progress and calls
	 * onLogin(false) with the invalid-account text.
	 */
	@Override
	public void onResult(final int nResult, final int nOperation, final int nErrorCode) {
		
		if(nResult == 1) {
			if (nOperation == 10)			{
				if(m_oLoginListener != null)
					m_oLoginListener.onLogin(true, null);

			} else if(nOperation == 21) {
				// On operation 21 success the account is stored before the listener is told.
				addAccount( m_oActivity );
				
				if(m_oLoginListener != null)
					m_oLoginListener.onAuth(true, null);
			}
		} else if(nResult == 3) {
			
			if (nOperation == 10 || nOperation == 21)		{
				FmFileProgress.stopProgress();
				String strMessage = (String) m_oActivity.getText(R.string.string_filemanager_web_login_cancel);
				if(m_oLoginListener != null && nOperation == 21)
					m_oLoginListener.onAuth(false, strMessage);
				else if(m_oLoginListener != null)
					m_oLoginListener.onLogin(false, strMessage);
			}
		} else if (nOperation == 10) {
			String strMessage = null;
			
			if (nErrorCode == -1) {
				// 네트워크 커넥션 실패
				strMessage = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
				FmFileProgress.stopProgress();
			} else if (nErrorCode == -5) {
				strMessage = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
				FmFileProgress.stopProgress();
			} else if (nErrorCode == -7) {
				// 네트워크 지연
				strMessage = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
				FmFileProgress.stopProgress();
			} else {
				strMessage = (String) m_oActivity.getText(R.string.string_filemanager_web_login_fail);
				FmFileProgress.stopProgress();
			}

			if(strMessage != null) {
				if(m_oLoginListener != null)
					m_oLoginListener.onLogin(false, strMessage);
			}
		} else if (nOperation == 21) {
			String strMessage = null;
			
			if (nErrorCode == -1) {
				// 네트워크 커넥션 실패
				strMessage = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
				FmFileProgress.stopProgress();
			} else if (nErrorCode == -5) {
				// Error -5 here calls onAuth(false, null) at once and leaves strMessage null, so
				// the call below is skipped.
				FmFileProgress.stopProgress();
				if(m_oLoginListener != null)
					m_oLoginListener.onAuth(false, null);
			} else if (nErrorCode == -7) {
				// 네트워크 지연
				strMessage = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
				FmFileProgress.stopProgress();
			} else {
				strMessage = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
				FmFileProgress.stopProgress();
			}
			
			if(strMessage != null) {
				if(m_oLoginListener != null)
					m_oLoginListener.onAuth(false, strMessage);
			}
		}
	}

	/**
	 * The login flow makes no use of the download and update events.
	 */
	@Override
	public void onDownload(String strFilePath) {

	}
	
	@Override
	public void onDownloadProgress(long lFileSize) {
		
	}
	
	@Override
	public void onUpdate() {
		
	}

	public void setNetworkConfirm(boolean bConfirm) {
		m_bIsNetworkConfirm = bConfirm;
	}
}
