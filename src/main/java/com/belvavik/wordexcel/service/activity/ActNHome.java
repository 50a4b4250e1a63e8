package com.belvavik.wordexcel.service.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.base.FmtPOCloudBase;
import com.belvavik.wordexcel.common.base.UIControllerChannel;
import com.belvavik.wordexcel.common.constants.EFileCommand;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.dialog.DlgFactory;
import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperatorThread;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageRegister;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.belvavik.wordexcel.service.data.UIHomeStatus;
import com.belvavik.wordexcel.service.fragment.FmtHomeFileBrowser;
import com.belvavik.wordexcel.service.fragment.FmtHomeNavigatorMini;
import com.belvavik.wordexcel.service.fragment.FmtHomeNavigatorStorageList;
import com.belvavik.wordexcel.service.inf.FileUiListener;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;
import com.belvavik.wordexcel.service.launcher.DocumentLauncher;

import java.io.File;
import java.util.ArrayList;

/**
 * The home: hosts the storages and documents, and receives what an outside app asked for. The
 * navigator sits above the file browser; the full storage list is the drawer at its start edge.
 */
public class ActNHome extends AppCompatActivity implements UIControllerChannel, UIHomeControllerChannel,
        FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener,
        FileUiListener {
    private UIOuterAppData mOuterAppData;
    private final UIHomeStatus mUIStatus = new UIHomeStatus();
    private WebStorageRegister mWebStorageRegister;
    private FmtHomeNavigatorMini mNaviMini;
    private FmtHomeNavigatorStorageList mNaviList;
    private DrawerLayout mDrawer;
    private FmtHomeFileBrowser mFileBrowser;
    private CloudLoginManager mCloudLoginManager;

    /** A new cloud account is shown as the current storage; a chosen Google account signs in. */
    private final CloudLoginManager.OnLoginNotifyListener mLoginNotifyListener = new CloudLoginManager.OnLoginNotifyListener() {
        @Override
        public boolean OnLoginNotify(String wsName, int nServiceType, String strLoginId) {
            mNaviMini.updateUI();
            mNaviList.updateUI();
            int index = FmWebStorageAccount.findAccountIndex(ActNHome.this, strLoginId, nServiceType);
            if (index >= 0) {
                onClickStorage(EStorageType.values()[WebStorageAPI.getInstance().WSCloudType.get(nServiceType)],
                        WebStorageAccountDatabaseAdapter.getInstance(ActNHome.this).getAccounts().get(index), false);
            }
            return true;
        }

        @Override
        public boolean OnGoogleLoginNotify(String strLoginId) {
            mCloudLoginManager.OnAccountAdded(WSDefine.ServiceType.WS_GOOGLE, strLoginId, "", false);
            return true;
        }

        @Override
        public void onLoginFail() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nhome);
        mOuterAppData = getIntent().getParcelableExtra("KEY_OUTER_APP_DATA");
        if (mOuterAppData != null && mOuterAppData.getAction() == 1 && mOuterAppData.getDocumentPath() != null) {
            new DocumentLauncher(this).launchDocumentByOtherApp(mOuterAppData.getDocumentPath());
        }
        mWebStorageRegister = new WebStorageRegister(this);
        mCloudLoginManager = new CloudLoginManager(this);
        mCloudLoginManager.setOnLoginNotifyListener(mLoginNotifyListener);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flNaviMini, new FmtHomeNavigatorMini())
                    .add(R.id.flNavi, new FmtHomeNavigatorStorageList())
                    .add(R.id.flContent, new FmtHomeFileBrowser())
                    .commit();
        }
        mDrawer = findViewById(R.id.dlHome);
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mNaviMini.onNavigatorOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mNaviMini.onNavigatorClosed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mWebStorageRegister.release();
        mCloudLoginManager.onDestroy();
        super.onDestroy();
    }

    // UIControllerChannel: each fragment gets its listener here, before it resumes.
    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        if (fragment instanceof FmtHomeNavigatorMini) {
            mNaviMini = (FmtHomeNavigatorMini) fragment;
            mNaviMini.setFmtHomeNavigatorMiniListener(this);
        } else if (fragment instanceof FmtHomeNavigatorStorageList) {
            mNaviList = (FmtHomeNavigatorStorageList) fragment;
            mNaviList.setListener(this);
        } else if (fragment instanceof FmtHomeFileBrowser) {
            mFileBrowser = (FmtHomeFileBrowser) fragment;
            mFileBrowser.setFileUiListener(this);
        }
        return this;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
    }

    // Navigators
    @Override
    public void onClickStorage(EStorageType type, Account account, boolean isCloudReg) {
        // Adding a cloud account signs in to the chosen service; browsing one makes it current.
        if (isCloudReg) {
            int service = WebStorageAPI.getInstance().WSCloudType.indexOf(type.ordinal());
            mCloudLoginManager.checkAccount(WebStorageAPI.getInstance().WSNameList.get(service), null, true);
            return;
        }
        if (account != null) {
            mCloudLoginManager.setCloudAccount(account);
        }
        mUIStatus.setStorageType(type);
        mNaviMini.updateSelectState();
        mNaviList.updateSelectState();
        mDrawer.closeDrawer(GravityCompat.START, false);
        mFileBrowser.showStorage();
    }

    @Override
    public void onClickAddCloud() {
        mNaviMini.onClickAddCloud(null);
    }

    @Override
    public void onClickSetting() {
    }

    @Override
    public void onClickHomeScreen() {
    }

    // FileUiListener
    @Override
    public void onClickFileItem(FmFileItem a_fmFileItem) {
        if (a_fmFileItem.mStorageType == FmStorageType.WEBSTORAGE) {
            openCloudFile(a_fmFileItem);
            return;
        }
        if (new DocumentLauncher(this).launchDocumentByOtherApp(a_fmFileItem.getAbsolutePath()) == 0) {
            FmLocalRecentFileOperator.addRecentFile(this, a_fmFileItem.getAbsolutePath());
        }
    }

    /** Downloads the cloud document, showing its progress, and opens the copy. */
    private void openCloudFile(FmFileItem item) {
        File folder = new File(getCacheDir(), "cloud");
        folder.mkdirs();
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.cloud_downloading));
        progress.setMax((int) item.m_nSize);
        progress.show();
        new FmWebFileOperatorThread(new FmWebFileOperatorThread.IWebEventListener() {
            @Override
            public void onResult(int resultType, int operation, int nResult) {
                progress.dismiss();
                if (resultType == 2) {
                    Toast.makeText(ActNHome.this, R.string.string_filemanager_web_network_connection_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownload(String strPath) {
                new DocumentLauncher(ActNHome.this).launchDocumentByOtherApp(strPath);
            }

            @Override
            public void onUpdate() {
            }

            @Override
            public void onDownloadProgress(long downloadedBytes) {
                progress.setProgress((int) downloadedBytes);
            }
        }).download(this, item, new File(folder, item.getFullFileName()).getPath());
    }

    @Override
    public void onClickCmd(FmFileItem a_fmFI, EFileCommand a_cmd) {
        final File file = new File(a_fmFI.getAbsolutePath());
        if (a_cmd == EFileCommand.SHARE) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(a_fmFI.m_strExt.toLowerCase());
            Intent intent = new Intent(Intent.ACTION_SEND).setType(type == null ? "*/*" : type)
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        } else if (a_cmd == EFileCommand.INFO) {
            new AlertDialog.Builder(this).setTitle(R.string.file_info)
                    .setMessage(getString(R.string.file_info_message, a_fmFI.getFullFileName(), a_fmFI.getSizeString(),
                            a_fmFI.getDateString(this, false), a_fmFI.getAbsolutePath()))
                    .setPositiveButton(R.string.cm_btn_ok, null).show();
        } else if (a_cmd == EFileCommand.DELETE) {
            DlgFactory.createCustomDialog(this, getString(R.string.delete), R.drawable.popup_ico_warning,
                    getString(R.string.deletemessage), getString(R.string.cm_btn_yes), getString(R.string.cm_btn_no), null, true,
                    (bOk, bCancel, bAlways, item) -> {
                        if (bOk && file.delete()) {
                            mFileBrowser.refresh();
                            Toast.makeText(this, R.string.deletecomplete, Toast.LENGTH_SHORT).show();
                        }
                    }).show();
        } else if (a_cmd == EFileCommand.SET_FAVORITE) {
            PoFavoriteDBManager manager = new PoFavoriteDBManager(this);
            if (a_fmFI.starredTime > 0) {
                manager.deleteItem(a_fmFI);
            } else {
                manager.addItem(a_fmFI);
            }
            mFileBrowser.refresh();
        }
    }

    @Override
    public void onClickCmd(ArrayList<FmFileItem> a_fmFid, EFileCommand a_cmd) {
    }

    @Override
    public void onSwipeRefresh() {
    }

    @Override
    public void collapseFloatingBtn() {
    }

    @Override
    public void showFloatingMenu() {
    }

    @Override
    public boolean isExpandedFloating() {
        return false;
    }

    // UIHomeControllerChannel
    @Override
    public UIHomeStatus getUIStatus() {
        return mUIStatus;
    }

    @Override
    public boolean isNavigationShow() {
        return mDrawer.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void makeFolderChooserList(EStorageType _eSelStorageType) {
    }

    @Override
    public void refreshCurrentStorage(boolean a_isHidden) {
    }

    @Override
    public boolean isActionMode() {
        return false;
    }

    @Override
    public void onActionModeAttached() {
    }

    @Override
    public void onActionModeDetached() {
    }

    @Override
    public void getShareInfoProperty(FmFileItem file) {
    }

    @Override
    public void showQueuedDialogs() {
    }

    @Override
    public boolean isTutorialShow() {
        return false;
    }

    @Override
    public boolean willTutorialShow() {
        return false;
    }

    @Override
    public boolean isRightPanelShow() {
        return false;
    }

    @Override
    public void closeRightPanel() {
    }

    @Override
    public void onFloatingMenu() {
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void updateToolbar() {
    }

    @Override
    public void excuteFileItem(Object view, FmFileItem f) {
    }
}
