/*
 * Runs the home screen. onCreate adds the mini navigator, the drawer's storage list, the file
 * browser, the home cards and a hidden search result, and onFragmentBinded keeps each bound
 * fragment and hooks this activity up as its listener. Choosing a storage writes mUIStatus,
 * updates both navigators and swaps the cards for the file browser; Back and the Home screen go
 * the other way. Search runs on an io thread over local folders and the browser's cloud files, and
 * delivers its results to the search result fragment. File commands open, download, share, delete
 * or star files and then refresh the shown lists.
 */
package com.belvavik.wordexcel.service.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.common.base.FmtPOCloudBase;
import com.belvavik.wordexcel.common.base.UIControllerChannel;
import com.belvavik.wordexcel.common.constants.EFileCommand;
import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.common.dialog.DlgFactory;
import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperatorThread;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageRegister;
import com.belvavik.wordexcel.service.card.data.POCardRecentDocData;
import com.belvavik.wordexcel.service.card.event.ECardAction;
import com.belvavik.wordexcel.service.card.event.OnCardActionListener;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.belvavik.wordexcel.service.data.UIHomeStatus;
import com.belvavik.wordexcel.service.fragment.FmtHomeCard;
import com.belvavik.wordexcel.service.fragment.FmtHomeFileBrowser;
import com.belvavik.wordexcel.service.fragment.FmtHomeNavigatorMini;
import com.belvavik.wordexcel.service.fragment.FmtHomeNavigatorStorageList;
import com.belvavik.wordexcel.service.inf.FileUiListener;
import com.belvavik.wordexcel.service.inf.UIHomeControllerChannel;
import com.belvavik.wordexcel.service.launcher.DocumentLauncher;
import com.belvavik.wordexcel.service.search.FmtSearchResult;
import com.belvavik.wordexcel.service.search.POSearchView;
import com.belvavik.wordexcel.service.search.SearchInputFilter;
import com.belvavik.wordexcel.service.search.SearchItemComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home: hosts the storages and documents, and receives what an outside app asked for. The
 * navigator sits above the file browser; the full storage list is the drawer at its start edge.
 */
public class ActNHome extends AppCompatActivity implements UIControllerChannel, UIHomeControllerChannel,
        FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener,
        FileUiListener {
    /**
     * Read from the launching intent; null when the app was started without it.
     */
    private UIOuterAppData mOuterAppData;
    /**
     * The one status object shared with the fragments through getUIStatus. Its storage type drives
     * onRestart, the Recent delete rule and the navigators' selection.
     */
    private final UIHomeStatus mUIStatus = new UIHomeStatus();
    private WebStorageRegister mWebStorageRegister;
    /**
     * The fragment fields are null until onFragmentBinded sets them.
     */
    private FmtHomeNavigatorMini mNaviMini;
    private FmtHomeNavigatorStorageList mNaviList;
    private DrawerLayout mDrawer;
    private FmtHomeFileBrowser mFileBrowser;
    private POSearchView mSearchView;
    private FmtSearchResult mSearchResult;
    /**
     * The running search. It is unsubscribed when a newer keyword arrives or the activity is
     * destroyed, so an older result never reaches the list.
     */
    private Subscription mSearchSubscription;
    private FmtHomeCard mHomeCard;
    /** The header's search opens the search; a file opens or shows its details; "move to" selects its storage. */
    private final OnCardActionListener mCardActionListener = (action, data, params) -> {
        if (action == ECardAction.HeaderSearchClicked) {
            showSearch();
        } else if (action == ECardAction.FileItemClicked) {
            // params[0] carries the card's file item, which opens the same way as a click in the
            // file list.
            onClickFileItem((FmFileItem) params[0]);
        } else if (action == ECardAction.FileItemInfoClicked) {
            onClickCmd((FmFileItem) params[0], EFileCommand.INFO);
        } else if (action == ECardAction.MoveToViewClicked) {
            // A card of recent documents moves to Recent and any other card to AllDocuments. With
            // no account and no registration, this only browses that storage.
            onClickStorage(data instanceof POCardRecentDocData ? EStorageType.Recent : EStorageType.AllDocuments, null, false);
        }
    };

    private CloudLoginManager mCloudLoginManager;

    /** A new cloud account is shown as the current storage; a chosen Google account signs in. */
    private final CloudLoginManager.OnLoginNotifyListener mLoginNotifyListener = new CloudLoginManager.OnLoginNotifyListener() {
        @Override
        public boolean OnLoginNotify(String wsName, int nServiceType, String strLoginId) {
            mNaviMini.updateUI();
            mNaviList.updateUI();
            // findAccountIndex gives a negative index when the account is not stored, and then no
            // storage is selected. Otherwise the same index is used in the adapter's account list.
            int index = FmWebStorageAccount.findAccountIndex(ActNHome.this, strLoginId, nServiceType);
            if (index >= 0) {
                // WSCloudType maps a service type to an EStorageType ordinal.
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
        // A recreated home (a rotation) opens the other app's document no second time.
        if (savedInstanceState == null && mOuterAppData != null && mOuterAppData.getAction() == 1
                && mOuterAppData.getDocumentPath() != null
                && new DocumentLauncher(this).launchDocumentByOtherApp(mOuterAppData.getDocumentPath()) == 0) {
            // The document joins Recent only when the launcher returns 0, the same test
            // onClickFileItem uses.
            FmLocalRecentFileOperator.addRecentFile(this, mOuterAppData.getDocumentPath());
        }
        mWebStorageRegister = new WebStorageRegister(this);
        mCloudLoginManager = new CloudLoginManager(this);
        mCloudLoginManager.setOnLoginNotifyListener(mLoginNotifyListener);
        // On recreation the fragment manager restores these fragments, so adding them again would
        // stack duplicates. The file browser, the cards and the search result share flContent and
        // are shown or hidden in turn.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flNaviMini, new FmtHomeNavigatorMini())
                    .add(R.id.flNavi, new FmtHomeNavigatorStorageList())
                    .add(R.id.flContent, new FmtHomeFileBrowser())
                    .add(R.id.flContent, new FmtHomeCard())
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
        initSearch(savedInstanceState);
    }

    /** The home starts on its Home view. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on first creation; a recreated home keeps the shown and hidden fragments it had.
        if (savedInstanceState == null) {
            showHomeView(true);
        }
    }

    @Override
    protected void onDestroy() {
        mWebStorageRegister.release();
        // Unsubscribing keeps a pending search from delivering to a destroyed fragment.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        mCloudLoginManager.onDestroy();
        super.onDestroy();
    }

    /** Back from a document: the local list shows what it changed, such as the order of Recent (the cards refresh on resume). */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mUIStatus.getStorageType().isLocalStorageType()) {
            mFileBrowser.refresh();
        }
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
        } else if (fragment instanceof FmtSearchResult) {
            mSearchResult = (FmtSearchResult) fragment;
            // Submitted keywords come back to onSearchSummit, and the search field's typing goes
            // to the result fragment. This step uses mSearchView, which initSearch sets.
            mSearchResult.setOnSearchSummitListener(this::onSearchSummit);
            mSearchResult.setFileUiListenerListener(this);
            mSearchView.setOnQueryTextListener(mSearchResult);
        } else if (fragment instanceof FmtHomeCard) {
            mHomeCard = (FmtHomeCard) fragment;
            mHomeCard.setOnCardActionListener(mCardActionListener);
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
            // WSCloudType holds storage ordinals by service type, so indexOf turns the chosen
            // storage type back into a service type. That service's name then starts the sign-in.
            int service = WebStorageAPI.getInstance().WSCloudType.indexOf(type.ordinal());
            mCloudLoginManager.checkAccount(WebStorageAPI.getInstance().WSNameList.get(service), null, true);
            return;
        }
        // A null account, as for local storages, leaves the current cloud account as it is.
        if (account != null) {
            mCloudLoginManager.setCloudAccount(account);
        }
        mUIStatus.setStorageType(type);
        mNaviMini.updateSelectState();
        mNaviList.updateSelectState();
        mDrawer.closeDrawer(GravityCompat.START, false);
        mFileBrowser.showStorage();
        showHomeView(false);
    }

    /** The Home view (the cards) in place of the file browser, or the file browser again. */
    private void showHomeView(boolean show) {
        // Showing one and hiding the other in a single transaction keeps exactly one of the two
        // visible.
        getSupportFragmentManager().beginTransaction().show(show ? mHomeCard : mFileBrowser)
                .hide(show ? mFileBrowser : mHomeCard).commit();
    }

    @Override
    public void onClickAddCloud() {
        mNaviMini.onClickAddCloud(null);
    }

    @Override
    public void onClickSetting() {
    }

    /** Back closes an open search; from a storage's list it shows the Home view; from the Home view it leaves. */
    @Override
    public void onBackPressed() {
        if (!mSearchResult.isHidden()) {
            closeSearch();
        } else if (mFileBrowser.isHidden()) {
            super.onBackPressed();
        } else {
            onClickHomeScreen();
        }
    }

    @Override
    public void onClickHomeScreen() {
        // The Home view counts as Recent, so the Recent delete rule in onClickCmd applies while it
        // shows.
        mUIStatus.setStorageType(EStorageType.Recent);
        mNaviMini.updateSelectState();
        mNaviList.updateSelectState();
        mHomeCard.refresh();
        showHomeView(true);
    }

    // Search
    /** The search: its POSearchView in the action bar, its results over the storage's files while it is open. */
    private void initSearch(Bundle savedInstanceState) {
        // The result fragment is added hidden on first creation only; after a recreation the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            FmtSearchResult searchResult = new FmtSearchResult();
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, searchResult).hide(searchResult).commit();
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.home_search_view);
        // The custom view from home_search_view is cast to POSearchView, so the layout's root must
        // be one.
        mSearchView = (POSearchView) actionBar.getCustomView();
        mSearchView.init();
        ((TextView) mSearchView.findViewById(android.support.design.R.id.search_src_text))
                .setFilters(new SearchInputFilter(this).getFilters());
        mSearchView.setOnSearchClickListener(v -> getSupportFragmentManager().beginTransaction().show(mSearchResult).commit());
        mSearchView.setOnCloseButtonClickListener(v -> closeSearch());
    }

    private void closeSearch() {
        // The query is cleared before the view collapses, so a reopened search starts empty.
        mSearchView.setQuery("", false);
        mSearchView.setIconified(true);
        getSupportFragmentManager().beginTransaction().hide(mSearchResult).commit();
    }

    /** Opens the search: its field takes the focus and its results stand over the storage's files. */
    public void showSearch() {
        mSearchView.setIconified(false);
    }

    /** Searches off the main thread; a newer keyword drops the results of the one before. */
    private void onSearchSummit(String keyword) {
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        // The shown cloud files are taken here on the main thread, and only the list reference
        // goes to the io thread.
        ArrayList<FmFileItem> cloudFiles = mFileBrowser.getShownCloudFiles();
        // findFiles runs on an io thread, and updateData gets the list on the main thread.
        mSearchSubscription = Observable.fromCallable(() -> findFiles(keyword, cloudFiles))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSearchResult::updateData);
    }

    /** The files of the device storage, the SD card and the shown cloud folder whose names hold the keyword, newest first. */
    private ArrayList<FmFileItem> findFiles(String keyword, ArrayList<FmFileItem> cloudFiles) {
        ArrayList<FmFileItem> found = new ArrayList<>();
        // An empty keyword gives an empty list. The keyword is lower-cased, as are the names, so
        // matching ignores case.
        if (!keyword.isEmpty()) {
            findFiles(new File(POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH), keyword.toLowerCase(), found);
            if (FmFileUtil.isExistSDCard()) {
                findFiles(new File(POFileDefine.POFileConstants.SD_CARD_PATH), keyword.toLowerCase(), found);
            }
            for (FmFileItem item : cloudFiles) {
                // Cloud folders are skipped, and each file's full name is matched.
                if (!item.m_bIsFolder && item.getFullFileName().toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(item);
                }
            }
        }
        Collections.sort(found, new SearchItemComparator(SearchItemComparator.SORT_TYPE_MODIFIED_TIME));
        return found;
    }

    private void findFiles(File folder, String keyword, ArrayList<FmFileItem> found) {
        // listFiles returns null for a folder that can't be read, and that folder is treated as
        // empty. Hidden files and whole hidden folders are skipped, and subfolders are searched
        // depth first.
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                findFiles(file, keyword, found);
            } else if (file.getName().toLowerCase().contains(keyword)) {
                found.add(new FmFileItem(file, FmStorageType.LOCAL));
            }
        }
    }

    /** After a command the file list and the cards show the change, and an open search runs again. */
    private void refreshLists() {
        mFileBrowser.refresh();
        mHomeCard.refresh();
        // mSearchResult is null until bound. An open search reruns its last keyword, so deleted or
        // starred files show at once.
        if (mSearchResult != null && !mSearchResult.isHidden()) {
            onSearchSummit(mSearchResult.getPrevKeyword());
        }
    }

    // FileUiListener
    @Override
    public void onClickFileItem(FmFileItem a_fmFileItem) {
        // Cloud files open through a download; local files open in place.
        if (a_fmFileItem.mStorageType == FmStorageType.WEBSTORAGE) {
            downloadCloudFile(a_fmFileItem, false);
            return;
        }
        if (new DocumentLauncher(this).launchDocumentByOtherApp(a_fmFileItem.getAbsolutePath()) == 0) {
            FmLocalRecentFileOperator.addRecentFile(this, a_fmFileItem.getAbsolutePath());
        }
    }

    /** Downloads the cloud document, showing its progress, and opens or shares the copy. */
    private void downloadCloudFile(FmFileItem item, boolean share) {
        // Copies go to the app's cache under cloud, named by the file's full name, so the same
        // name reuses the same path.
        File folder = new File(getCacheDir(), "cloud");
        folder.mkdirs();
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.cloud_downloading));
        // The bar counts bytes, as onDownloadProgress reports downloaded bytes.
        progress.setMax((int) item.m_nSize);
        progress.show();
        new FmWebFileOperatorThread(new FmWebFileOperatorThread.IWebEventListener() {
            @Override
            public void onResult(int resultType, int operation, int nResult) {
                // The dialog closes on any result, and a resultType of 2 also shows the network
                // failure message.
                progress.dismiss();
                if (resultType == 2) {
                    Toast.makeText(ActNHome.this, R.string.string_filemanager_web_network_connection_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownload(String strPath) {
                // share, captured from the call, chooses sharing over opening for the downloaded
                // copy.
                if (share) {
                    shareFile(item, new File(strPath));
                } else {
                    new DocumentLauncher(ActNHome.this).launchDocumentByOtherApp(strPath);
                }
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
        // The File is built for every item but is used only by the local commands.
        final File file = new File(a_fmFI.getAbsolutePath());
        // A cloud share is tested before the plain share because the cloud file must be downloaded
        // first.
        if (a_cmd == EFileCommand.SHARE && a_fmFI.mStorageType == FmStorageType.WEBSTORAGE) {
            downloadCloudFile(a_fmFI, true);
        } else if (a_cmd == EFileCommand.SHARE) {
            shareFile(a_fmFI, file);
        } else if (a_cmd == EFileCommand.INFO) {
            new AlertDialog.Builder(this).setTitle(R.string.file_info)
                    .setMessage(getString(R.string.file_info_message, a_fmFI.getFullFileName(), a_fmFI.getSizeString(),
                            a_fmFI.getDateString(this, false), a_fmFI.getAbsolutePath()))
                    .setPositiveButton(R.string.cm_btn_ok, null).show();
        } else if (a_cmd == EFileCommand.DELETE && mUIStatus.getStorageType() == EStorageType.Recent && mSearchResult.isHidden()) {
            // Recent's rows show the list-delete icon: the entry leaves the list, the file stays (a search result is deleted).
            FmLocalRecentFileOperator.removeRecentFile(this, file.getAbsolutePath());
            refreshLists();
        } else if (a_cmd == EFileCommand.DELETE) {
            DlgFactory.createCustomDialog(this, getString(R.string.delete), R.drawable.popup_ico_warning,
                    getString(R.string.deletemessage), getString(R.string.cm_btn_yes), getString(R.string.cm_btn_no), null, true,
                    (bOk, bCancel, bAlways, item) -> {
                        // The list is refreshed and the toast shown only when OK was pressed and
                        // the file was actually deleted.
                        if (bOk && file.delete()) {
                            refreshLists();
                            Toast.makeText(this, R.string.deletecomplete, Toast.LENGTH_SHORT).show();
                        }
                    }).show();
        } else if (a_cmd == EFileCommand.SET_FAVORITE) {
            PoFavoriteDBManager manager = new PoFavoriteDBManager(this);
            // A starredTime above 0 marks a favourite, so the command toggles: a favourite is
            // removed and any other file is added.
            if (a_fmFI.starredTime > 0) {
                manager.deleteItem(a_fmFI);
            } else {
                manager.addItem(a_fmFI);
            }
            refreshLists();
        }
    }

    /** Sends the file (a cloud document's downloaded copy) to the app the user picks. */
    private void shareFile(FmFileItem item, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.m_strExt.toLowerCase());
        // The FileProvider authority is the package name plus .fileprovider and must match the
        // provider the manifest declares. The grant flag lets the chosen app read the uri.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type == null ? "*/*" : type)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
        // The file is recorded as shared, and the cards refresh to show it.
        FmtHomeCard.addSharedFile(this, file.getAbsolutePath());
        mHomeCard.refresh();
    }

    /**
     * Multi-item commands, swipe refresh and the floating menu do nothing on this screen.
     */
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
        // Returns the shared object itself, so changes made here reach every fragment holding it.
        return mUIStatus;
    }

    @Override
    public boolean isNavigationShow() {
        // Navigation counts as shown while the drawer at the start edge is open.
        return mDrawer.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void makeFolderChooserList(EStorageType _eSelStorageType) {
    }

    @Override
    public void refreshCurrentStorage(boolean a_isHidden) {
    }

    /**
     * This screen has no action mode, tutorial or right panel, so these calls report false and
     * their handlers do nothing.
     */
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
