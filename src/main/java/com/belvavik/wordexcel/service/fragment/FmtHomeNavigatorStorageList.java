/*
 * Shows the full navigator list of storages in three groups, with a footer that adds a cloud and a
 * setting view, and forwards clicks to a FmtHomeNavigatorStorageListListener. The presenter is
 * created in onCreate and supplies the lists that onCreateView hands to a
 * NavigatorListViewController. The UI controller is bound in onActivityCreated and released in
 * onDestroy. Long-pressing a web storage entry opens a confirmation dialog; accepting it logs out
 * and deletes the account, refreshes the presenter and switches the selection to SDCard. The
 * presenter's onLoad*StorageList callbacks refresh a group only once the controller is bound.
 */
package com.belvavik.wordexcel.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.common.base.FmtPOCloudBase;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.dialog.DialogListener;
import com.belvavik.wordexcel.common.dialog.DlgFactory;
import com.belvavik.wordexcel.common.polink.UIStorageInfo;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.login.FmLoginManager;
import com.belvavik.wordexcel.service.component.NavigatorListViewController;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;
import com.belvavik.wordexcel.util.DeviceUtil;
import com.belvavik.wordexcel.util.PreferencesUtil;

import java.util.List;

public class FmtHomeNavigatorStorageList extends FmtPOCloudBase
    implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView
{
    /**
     * Key under which this fragment is bound and unbound with the UI controller.
     */
    public static final String TAG = FmtHomeNavigatorStorageList.class.getSimpleName();

	/**
	 * Only ever assigned false in this fragment, so every onClickStorage call made here passes
	 * false.
	 */
	private boolean isCloudReg = false;
    /**
     * FmtHomeNavigatorStorageList 의 Click 이벤트를 Listen 하는 Listener 클래스.
     */
    public interface FmtHomeNavigatorStorageListListener {
        /**
         * Category 아이콘을 클릭했을 때 이벤트.
         * @param type StorageClick 한 이벤트가 어떤 것인지 category Id
		 * @param account Webstorage 의 경우 그 account 정보
         */
        public void onClickStorage(EStorageType type, Account account,boolean isRegCloud);

        /**
         * 클라우드 추가 아이콘을 클릭했을 때 이벤트.
         */
        public void onClickAddCloud();

        /**
         * 설정 아이콘을 클릭했을 때 이벤트.
         */
        public void onClickSetting();

        public void onClickHomeScreen();
    }

    /////////////////////////////////////////////////
    // Listener
    /////////////////////////////////////////////////
    private FmtHomeNavigatorStorageListListener mListener;

    /**
     * The setting view's handler and the delete dialog call mListener without a null check, so a
     * listener must be set before either is used.
     */
    public void setListener(FmtHomeNavigatorStorageListListener naviListner)
    {
        mListener = naviListner;
    }

    /////////////////////////////////////////////////
    // View - Presenter
    /////////////////////////////////////////////////
	private FmtHomeNavigatorStorageListPresenter mPresenter;

	// Member View
    private NavigatorListViewController mNaviList;

	/* 클라우드 추가 이벤트 */
	private final View.OnClickListener mAddStorageListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The network is checked before the request is delegated. Unlike the mini navigator,
			// the add-cloud dialog is left to the listener.
			if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
			} else if (mListener != null) {
				mListener.onClickAddCloud();
			}
		}
	};
	/* Navigator View 의 아이템이 클릭되었을 때 이벤트 */
    private final NavigatorListViewController.OnStorageClickListener mStorageClickListener = new NavigatorListViewController.OnStorageClickListener() {
        @Override
        public void onStorageClick(UIStorageInfo storageInfo) {
			// Each storage click reports false as its registration flag.
			isCloudReg = false;
            EStorageType type = storageInfo.getType();

            if( mListener != null )
            {
                boolean isLocal = storageInfo.getType().isLocalStorageType();

                // Recent and Favorite carry no account; a Favorite click also records the guide
                // preference, clears the badge and refreshes the highlight.
                if( type.equals(EStorageType.Recent) || type.equals(EStorageType.Favorite) ) {
                    mListener.onClickStorage(type, null, isCloudReg);
					if( storageInfo.getType().equals(EStorageType.Favorite)) {
						if(storageInfo.getType().equals(EStorageType.Favorite)) {
							// isFirstFavorite reads this value back.
							PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
						}
						storageInfo.setHasNew(false);
						updateSelectState();
					}
                } else if( isLocal ) {
                    // Local types forward a null account.
                    mListener.onClickStorage(type, null, isCloudReg);
                } else {
                    // Any remaining type is a web storage and forwards the item's account.
                    mListener.onClickStorage(type, storageInfo.getAccount(), isCloudReg);
                }
            }
        }
    };

    private final NavigatorListViewController.OnStorageLongClickListener mStorageLongClickListener = new NavigatorListViewController.OnStorageLongClickListener() {
        @Override
        public boolean onStorageLongClick(UIStorageInfo storageInfo) {
            // Local entries cannot be deleted, and returning false leaves the press unconsumed.
            if( storageInfo.getType().isLocalStorageType() ) {
                return false;
            }

            // GoogleDrive entries show the po_err_delete_device_config_account toast instead of
            // the delete dialog, and the press is left unconsumed.
            if( storageInfo.getType() == EStorageType.GoogleDrive ){
                Toast.makeText(mActivity, getString(R.string.po_err_delete_device_config_account), Toast.LENGTH_SHORT).show();
                return false;
            }

            Account account = storageInfo.getAccount();

            if (account != null) {
                // With a null account no dialog opens, yet the press is still consumed.
                showDeleteCloud(storageInfo, account);
            }
            return true;
        }
    };

    /////////////////////////////////////////////////
    // Fragment Event
    /////////////////////////////////////////////////
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		// Created before onCreateView, which reads the initial lists from it.
		mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);

    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Binding must precede updateSelectState, which only highlights once mUIController is set.
        mUIController = onFragmentBinded(TAG, this);
        updateSelectState();
	}

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.fmt_home_navigator_storage_list, null );

		LinearLayout llStorage = view.findViewById(R.id.llStorage);

		mNaviList = new NavigatorListViewController( mActivity, llStorage);
        // The footer view acts as the add-cloud button.
        mNaviList.getFooterView().setOnClickListener(mAddStorageListener);
        mNaviList.getSettingView().setOnClickListener((v) -> mListener.onClickSetting());
        mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
        mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
        // The click listeners are attached after the lists are loaded.
        mNaviList.setStorageClickListener( mStorageClickListener );
        mNaviList.setStorageLongClickListener( mStorageLongClickListener );

        return view;
	}

	@Override
	public void onDestroy()
	{
        // Unbinds before the base class tears down.
        onFragmentUnbinded( TAG, this );
        super.onDestroy();
	}

	public void updateUI()
	{
		mPresenter.updateUI();
	}
	//////////////////////////////////////////////////////////////////////////////
	// Implement
	//////////////////////////////////////////////////////////////////////////////
	public void checkConnect(){
		if (FmWebStorageAccount.m_bConnected) {
			List<UIStorageInfo> lst = mPresenter.getThirdStorageList();
			for (UIStorageInfo uiStorageInfo : lst) {
				uiStorageInfo.getAccount();
			}
		}
	}


	public void updateSelectState() {
		// The guard makes calls made before binding a no-op.
		if( mUIController != null ) {
            UIHomeControllerChannel uiController = (UIHomeControllerChannel) mUIController;
			EStorageType type = uiController.getUIStatus().getStorageType();
            mNaviList.updateSelectState(type);
		}
    }

	/**
	 * Asks for confirmation with yes and no buttons; only bOk triggers the deletion.
	 */
	private void showDeleteCloud(final UIStorageInfo storageInfo, final Account deleteAccount){
		DlgFactory.createCustomDialog(
            mActivity,
            mActivity.getResources().getString(R.string.delete),
            R.drawable.popup_ico_warning,
            mActivity.getResources().getString(R.string.deletemessage),
            mActivity.getResources().getString(R.string.cm_btn_yes),
            mActivity.getResources().getString(R.string.cm_btn_no),
            null,
            true,
            new DialogListener() {
                @Override
                public void onClickDialogItem(boolean bOk, boolean bCancel, boolean bAlways, int item) {
                    if( bOk )
                    {
                        List<Account> nAccountList = loadAccount();
                        // The loop visits every stored account and runs the logout and delete once
                        // per match, always with deleteAccount's id and password. Nine service
                        // pairs are matched, including WebDAV.
                        for (Account account : nAccountList) {
                            // matched per account: the account's service must fit the clicked storage type
                            boolean nRet = false;
                            if( account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageInfo.getType() == EStorageType.DropBox) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_BOXNET && storageInfo.getType() == EStorageType.Box) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_WEBDAV && storageInfo.getType() == EStorageType.WebDAV) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageInfo.getType() == EStorageType.ucloud) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageInfo.getType() == EStorageType.OneDrive) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageInfo.getType() == EStorageType.SugarSync) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageInfo.getType() == EStorageType.Frontia) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_VDISK && storageInfo.getType() == EStorageType.Vdisk) {
                                nRet = true;
                            } else if( account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageInfo.getType() == EStorageType.AmazonCloud) {
                                nRet = true;
                            }

                            if (nRet) {
                                // The service type comes from the matched account, while the
                                // credentials come from the account that was long-pressed.
                                FmLoginManager.getInstance().logOut(account.getType(),
                                        deleteAccount.getId(), deleteAccount.getPassword());
                                UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).deleteAccount(deleteAccount);
                                FmWebStorageAccount.m_bConnected = false;
                            }
                        }
                        // Runs even when nothing matched: the lists are refreshed, SDCard is
                        // selected and the completion toast is shown.
                        mPresenter.updateUI();
                        mListener.onClickStorage(EStorageType.SDCard, null,isCloudReg);
                        Toast.makeText(mActivity, getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        ).show();
	}

	@Override
	public List<Account> loadAccount() {
		// The accounts are regenerated first so that the list reflects stored changes such as a
		// deletion.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
	}

	@Override
	public boolean isFirstFavorite() {
		// True once a Favorite click has stored the guide flag.
		return PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
	}

	@Override
	public void onLoadPrimaryStorageList()
	{
		// Ignored until the controller is bound; the list set in onCreateView stays until the next
		// load.
		if( mUIController != null ) {
			mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
			updateSelectState();
		}
	}

	@Override
	public void onLoadSecondaryStorageList()
	{
        // Same bound-controller guard as the primary group.
        if( mUIController != null ) {
            mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
            updateSelectState();
        }
	}

    @Override
    public void onLoadThirdStorageList()
    {
        // Same bound-controller guard, applied to the web storage accounts of the third group.
        if( mUIController != null ) {
            mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
            updateSelectState();
        }
    }
}
