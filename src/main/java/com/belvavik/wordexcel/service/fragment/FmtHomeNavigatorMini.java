/*
 * Shows a compact navigator of storage icons in three groups, plus a settings button and an
 * add-cloud button, and forwards each choice to a FmtHomeNavigatorMiniListener. The presenter is
 * created in onCreate and supplies the three lists that onCreateView loads into a
 * NavigatorMiniListViewController. The UI controller is bound in onActivityCreated and released in
 * onDestroy, and code that casts mUIController depends on that binding. The presenter's
 * onLoad*StorageList callbacks refresh a group and its selection only while the controller is
 * bound. onResume also checks that the connected web storage account still appears in the third
 * list and otherwise falls back to SDCard.
 */
package com.belvavik.wordexcel.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.service.component.NavigatorMiniListViewController;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;
import com.belvavik.wordexcel.util.DeviceUtil;
import com.belvavik.wordexcel.util.PreferencesUtil;

import java.util.List;

public class FmtHomeNavigatorMini extends FmtPOCloudBase
        implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView
{
	/**
	 * Key under which this fragment is bound and unbound with the UI controller.
	 */
	public static final String TAG = FmtHomeNavigatorMini.class.getSimpleName();

	/**
	 * Passed as the third argument of onClickStorage; an icon click resets it to false, while the
	 * add-cloud path passes a literal true instead.
	 */
	private boolean isCloudReg = false;

    /**
     * May stay null; every call site in this fragment checks it before use.
     */
    private FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener mListener;

    public void setFmtHomeNavigatorMiniListener(FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener listener)
	{
		mListener = listener;
	}

    public interface FmtHomeNavigatorMiniListener
	{
		/**
		 * Category 아이콘을 클릭했을 때 이벤트.
		 * @param type StorageClick 한 이벤트가 어떤 것인지 category Id
		 * @param account Webstorage 의 경우 그 account 정보
		 */
		public void onClickStorage(EStorageType type, Account account, boolean isCloudReg);

		/**
		 * 설정 아이콘을 클릭했을 때 이벤트.
		 */
		public void onClickSetting();

		public void onClickHomeScreen();
	}

    /////////////////////////////////////////////////
    // View - Presenter
    private FmtHomeNavigatorStorageListPresenter mPresenter;

    // Member View
	private ImageButton mIbSetting;
    private ImageButton mIbAddCloud;
    private NavigatorMiniListViewController mNaviList;

	/* Navigator View 의 아이템이 클릭되었을 때 이벤트 */
	private final NavigatorMiniListViewController.OnStorageIconClickListener mStorageClickListener =
        new NavigatorMiniListViewController.OnStorageIconClickListener() {
			@Override
			public void onStorageIconClick(UIStorageInfo storageInfo) {
				// Icon clicks always report false, as opposed to registering a new cloud.
				isCloudReg = false;
				// Relies on mUIController having been bound in onActivityCreated and implementing
				// UIHomeControllerChannel.
				UIHomeControllerChannel uiController = (UIHomeControllerChannel) mUIController;

				// While the full navigation is shown, clicks on the mini icons are ignored.
				if( uiController.isNavigationShow() ) {
					return;
				}

				EStorageType type = storageInfo.getType();

				if( mListener != null )
				{
                    // Recent and Favorite carry no account; a Favorite click also marks the guide
                    // as shown, clears the item's new badge and refreshes the highlight.
                    if( type.equals(EStorageType.Recent) || type.equals(EStorageType.Favorite) ) {
                        mListener.onClickStorage(type, null,isCloudReg);
                        if( storageInfo.getType().equals(EStorageType.Favorite)) {
                            if(storageInfo.getType().equals(EStorageType.Favorite)) {
                                // isFirstFavorite reads this same preference back, so after the
                                // first Favorite click it returns true.
                                PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
                            }
                            storageInfo.setHasNew(false);
                            updateSelectState();
                        }
                    } else if(storageInfo.getType().isLocalStorageType()) {
						mListener.onClickStorage(type, null, isCloudReg);
					} else {
                        // Any remaining type is a web storage, and the item's account is forwarded
                        // with it.
                        mListener.onClickStorage(type, storageInfo.getAccount(),isCloudReg);
                    }
                }
			}
		};

	private final NavigatorMiniListViewController.OnStorageIconLongClickListener mStorageLongClickListener =
		new NavigatorMiniListViewController.OnStorageIconLongClickListener() {

			@Override
			public boolean onStorageIconLongClick(UIStorageInfo storageInfo) {
				// Returning false leaves a long press on local storage unconsumed.
				if( storageInfo.getType().isLocalStorageType() ) {
					return false;
				}
				Account account = storageInfo.getAccount();

				if (account != null) {
					// Shows only the account id; the press is consumed even when the account is
					// null.
					Toast.makeText(FmtHomeNavigatorMini.this.getActivity(), account.getId(), Toast.LENGTH_SHORT).show();
				}

				return true;
			}
		};


	//////////////////////////////////////////////////////////////////////////////
	// Activity Event
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// False when no arguments were supplied or KEY_RECREATE is absent.
		mRecreate = (getArguments() != null) && getArguments().getBoolean("KEY_RECREATE");
		// Created here because onCreateView queries the presenter for the initial lists.
		mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.fmt_home_navigator_mini, null );
		mIbSetting = view.findViewById(R.id.ibLaunchSetting);
        mIbAddCloud = view.findViewById(R.id.ibAddCloud);

		LinearLayout llStorage = view.findViewById(R.id.llStorage);
		// The controller fills llStorage with the icon rows it is given.
		mNaviList = new NavigatorMiniListViewController( mActivity, llStorage);

		mNaviList.setStorageIconClickListener( mStorageClickListener );

		mNaviList.setStorageIconLongClickListener( mStorageLongClickListener );

		// These are the initial lists; later changes arrive through the onLoad*StorageList
		// callbacks.
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
        mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());

		mIbSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSetting(v);
			}
		});

        mIbAddCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddCloud(v);
            }
        });

		return view;
	}

    public void onClickSetting(@SuppressWarnings("unused") View v) {
        // Silently does nothing when no listener is set.
        if (mListener != null) {
            mListener.onClickSetting();
        }
    }

    public void onClickAddCloud(@SuppressWarnings("unused") View v) {
        // Checks run in order: the DeviceUtil app check first, then the network, and only when
        // both pass is the add-cloud dialog opened.
        if ( DeviceUtil.isExistMegaStudyApp( this.getContext())) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
        } else if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
        } else {
            showCloudDialog();
        }
    }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must come before updateSelectState, which casts and calls mUIController.
		mUIController = onFragmentBinded(TAG, this);
		updateSelectState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivitySavedInstanceState(Bundle outState) {
		super.onActivitySavedInstanceState(outState);
	}

	//////////////////////////////////////////////////////////////////////////////
	// Fragment Event
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onDestroy()
	{
		// Unbinds before the base class tears down, so the controller stops addressing this
		// fragment.
		onFragmentUnbinded( TAG, this );
		super.onDestroy();
	}
	//////////////////////////////////////////////////////////////////////////////
	// Life Cycle
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onResume()
	{
		super.onResume();
		// Lists are refreshed on every resume.
		mPresenter.updateUI();
		// When a web storage is marked connected, the third list is scanned for an account whose
		// id equals the current id. For example, with accounts "a" and "b" and current id "c",
		// bRet stays false, SDCard is selected and the flag is cleared.
		if (FmWebStorageAccount.m_bConnected) {
			List<UIStorageInfo> lst = mPresenter.getThirdStorageList();
			boolean bRet = false;
			for (UIStorageInfo uiStorageInfo : lst) {
				Account account = uiStorageInfo.getAccount();
				if (account != null && account.getId().equals(FmWebStorageAccount.m_strCurrentID)) {
					bRet = true;
				}
			}
			if (!bRet) {
				if (mListener != null)
					mListener.onClickStorage(EStorageType.SDCard, null,false);
				FmWebStorageAccount.m_bConnected = false;
			}
		}
	}

	@Override
	public void onNavigatorOpened() {
		super.onNavigatorOpened();
		// The lists are refreshed whenever the navigator opens or closes.
		mPresenter.updateUI();
	}

	@Override
	public void onNavigatorClosed() {
		super.onNavigatorClosed();
		mPresenter.updateUI();
	}

    /////////////////////////////////////////////////
    // FmtHomeNavigatorStorageListView
    /////////////////////////////////////////////////
    @Override
    public List<Account> loadAccount()
    {
        // The adapter regenerates its accounts before returning them, so callers see the stored
        // state rather than an earlier snapshot.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
    }

    @Override
	public boolean isFirstFavorite() {
		// Reads the flag that a Favorite click sets to true.
		return PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
	}

    @Override
    public void onLoadPrimaryStorageList()
    {
        // Ignored until the controller is bound, because updateSelectState dereferences
        // mUIController without a null check. The list set in onCreateView stays until the next
        // load.
        if( mUIController != null ) {
            mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
            updateSelectState();
        }
    }

    @Override
    public void onLoadSecondaryStorageList()
    {
        if( mUIController != null ) {
            mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
            updateSelectState();
        }
    }

    @Override
	public void onLoadThirdStorageList()
	{
		if( mUIController != null ) {
			mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
			updateSelectState();
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// Implement
	//////////////////////////////////////////////////////////////////////////////
	public void updateSelectState()
	{
		// 선택된 Uri 에 따른 StorageType 을 확보
		EStorageType type = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
		// The highlight follows the controller's current storage type, not the item that was last
		// clicked.
		mNaviList.updateSelectState(type);
	}

	public void updateUI()
	{
		mPresenter.updateUI();
	}

    /**
     * Opens the add-cloud list dialog, and the chosen item decides which storage type is offered
     * for registration.
     */
    private void showCloudDialog(){
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bOk, boolean bCancel, boolean bAlways, int item)
            {
                // The network is checked again when an item is picked, since it may have dropped
                // while the dialog was open.
                if (!DeviceUtil.isNetworkEnable(mActivity)) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The item position is mapped through WSCloudType to an int that is then used as
                // an EStorageType ordinal. If WSCloudType.get(2) returned 5, addType would be the
                // sixth enum constant.
                int cloudType = WebStorageAPI.getInstance().WSCloudType.get(item) ;

				EStorageType addType = EStorageType.values()[cloudType];
				// An Unknown type is logged and the pick is dropped.
				if (addType == EStorageType.Unknown) {
					Log.w("", "Unknown StorageType, see position : " + item);
					return ;
				}

                List<Account> nAccountList = loadAccount();

                // an already registered account of the same cloud service counts as overlap
                boolean bOverlap = false;
                // The loop does not break, so any matching account sets the flag. Only the eight
                // service pairs listed can overlap, and any other type is never treated as a
                // duplicate.
                for (Account account : nAccountList) {

                    if( account.getType() == WSDefine.ServiceType.WS_DROPBOX && addType == EStorageType.DropBox) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_BOXNET && addType == EStorageType.Box) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_UCLOUD && addType == EStorageType.ucloud) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && addType == EStorageType.OneDrive) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && addType == EStorageType.SugarSync) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_FRONTIA && addType == EStorageType.Frontia) {
                        bOverlap = true;
                    } else if( account.getType() == WSDefine.ServiceType.WS_VDISK && addType == EStorageType.Vdisk) {
                        bOverlap = true;
                    } else if (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && addType == EStorageType.AmazonCloud) {
                        bOverlap = true;
                    }
                }
                // With no duplicate, the listener gets the new type with a null account and true,
                // which marks the add-cloud path.
                if( bOverlap == false ){
                    if (mListener != null)
                        mListener.onClickStorage(addType, null,true);

                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
                }


            }
        };
        // Builds the dialog with the listener above and shows it at once.
        DlgFactory.createAddCloudDialog(mActivity, listener).show();
    }

}
