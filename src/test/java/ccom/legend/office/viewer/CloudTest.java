/*
 * Drives the home screen and the web file-operator thread against cloud accounts whose files sit
 * in plain folders under the app's files directory, so a test sets up a service's content by
 * writing files and checks each outcome by reading them back. UI tests start the home through
 * AppHost and reach an account either by adding its service from the add-cloud dialog or by
 * storing an account row and tapping its navigator label. Operator tests first set
 * FmWebStorageAccount's static current service, ID and token, then record every listener outcome
 * in mResults. Service work finishes on other threads, so each check after it goes through waitFor
 * or result, which keep the host running until the change shows. unregisterBox removes the Box
 * entry that one test adds to the shared WebStorageAPI lists.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.operator.FmWebFileOperatorThread;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.WebStoragePackageInfo;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.polink.CloudStandInStore;
import com.belvavik.wordexcel.filemanager.webstorage.thread.DownloadThread;
import com.belvavik.wordexcel.filemanager.webstorage.thread.WebInfoContainer;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The cloud storages from the home, with the vendor clouds' stand-in: each account is a folder of
 * the app's files, cloud/<service>/<account>.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    private final AppHost mHost = new AppHost();
    /**
     * Every onResult call lands here as {resultType, operation, nResult}, in arrival order;
     * result(before) reads the newest entry once the list has grown past the given count.
     */
    private final List<int[]> mResults = new ArrayList<>();
    /**
     * Paths reported by onDownload, so a test can check that a download named the target it was
     * given.
     */
    private final List<String> mDownloads = new ArrayList<>();
    private Activity mHome;

    /**
     * Listener shared by the operator tests; it only records results and download paths and
     * ignores progress and update calls.
     */
    private final FmWebFileOperatorThread.IWebEventListener mListener = new FmWebFileOperatorThread.IWebEventListener() {
        @Override
        public void onResult(int resultType, int operation, int nResult) {
            mResults.add(new int[] {resultType, operation, nResult});
        }

        @Override
        public void onDownload(String strPath) {
            mDownloads.add(strPath);
        }

        @Override
        public void onUpdate() {
        }

        @Override
        public void onDownloadProgress(long downloadedBytes) {
        }
    };

    /**
     * The WebStorageAPI singleton and WSDefine's static field outlive a single test, so the Box
     * entry added by eachFileCommandChangesOrReadsTheCloudFolder must go. It is removed at the
     * same index from all five parallel lists so that they stay aligned. WS_BOXNET is set back to
     * -2, and the whole step is skipped when no test added Box.
     */
    @After
    public void unregisterBox() {
        int box = WebStorageAPI.getInstance().WSNameList.indexOf("Box");
        if (box >= 0) {
            WebStorageAPI.getInstance().WSNameList.remove(box);
            WebStorageAPI.getInstance().WSIcon1List.remove(box);
            WebStorageAPI.getInstance().WSActionList.remove(box);
            WebStorageAPI.getInstance().WSUseOauth.remove(box);
            WebStorageAPI.getInstance().WSCloudType.remove(box);
            WSDefine.ServiceType.WS_BOXNET = -2;
        }
    }

    /** The stand-in's folder of the account, with the files (a trailing "/" makes a folder) put in it. */
    private File account(String service, String id, String... files) throws Exception {
        // Each file's content is its own name, so "a.txt" holds the 5 bytes "a.txt". Tests rely on
        // that when they compare downloaded, moved or shared content and when they sum folder
        // sizes.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloud/" + service + "/" + id);
        for (String name : files) {
            File file = new File(dir, name);
            // Parent folders are made first, so a nested name such as "docs/inner.docx" also
            // creates "docs".
            file.getParentFile().mkdirs();
            if (name.endsWith("/")) {
                assertTrue(file.mkdirs());
            } else {
                Files.write(file.toPath(), name.getBytes());
            }
        }
        return dir;
    }

    /** Stores the account of the service's stand-in (type 0 Google Drive, 1 Dropbox) with a token it gave. */
    private void storeAccount(int type, String service, String id) {
        // The token comes from CloudStandInStore's sign-in for this ID, so calls made later with
        // the stored account carry a token the service issued.
        String token = new CloudStandInStore(RuntimeEnvironment.getApplication(), service).signIn(id, "secret");
        // Writes the row straight into the account table that the home reads at start, so this
        // must run before startFromLauncher for the account to show in the navigators.
        WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO account VALUES (?, ?, ?)", new Object[] {type, id, token});
    }

    /** A tap on the account's label in the mini navigator. */
    private void browse(String label) {
        // The storage row is found by the position of its content description in labels(), which
        // relies on labels() and the child views keeping the same order.
        ViewGroup storages = mHome.findViewById(R.id.flNaviMini).findViewById(R.id.llStorage);
        storages.getChildAt(labels(R.id.flNaviMini).indexOf(label)).performClick();
        mHost.run(100);
    }

    /** The local account the OAuth stand-in signs in with. */
    private void oauthAccount(String id) {
        // commit() writes synchronously, so the account is in place before the app's OAuth sign-in
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(CloudStandInStore.SETTINGS, 0).edit().putString("account", id).commit();
    }

    /** Runs the app until the condition holds; the services work on their own threads meanwhile. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // At most 300 rounds, each running the host for 100 and sleeping 20 ms, so a condition
        // gets at least 6 seconds of real time. The final assert fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            mHost.run(100);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads each storage entry of the given navigator by its content description, in child order.
     * This is how tests find the "Dropbox" or "Google Drive" entry.
     */
    private List<String> labels(int navigator) {
        ViewGroup storages = mHome.findViewById(navigator).findViewById(R.id.llStorage);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < storages.getChildCount(); i++) {
            labels.add(storages.getChildAt(i).getContentDescription().toString());
        }
        return labels;
    }

    /**
     * Returns the file names of the rows currently laid out in the file list, top to bottom,
     * including a ".." up row when one is shown.
     */
    private List<String> rows() {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the row's swipeParent, the view that takes the open or enter tap. A name missing from
     * rows() gives index -1, and then the lookup throws.
     */
    private void tap(String row) {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        list.getChildAt(rows().indexOf(row)).findViewById(R.id.swipeParent).performClick();
        mHost.run(100);
    }

    /**
     * The dialog item is picked by the service's index in WSNameList, so this assumes the
     * add-cloud dialog lists services in that list's order.
     */
    private void addCloud(String name) {
        mHome.findViewById(R.id.ibAddCloud).performClick();
        mHost.run(100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(WebStorageAPI.getInstance().WSNameList.indexOf(name));
        mHost.run(100);
    }

    /** The result the listener got last, once it got one more than before. */
    private int[] result(int before) throws Exception {
        waitFor(() -> mResults.size() > before);
        return mResults.get(mResults.size() - 1);
    }

    /**
     * Builds a cloud item from an absolute ID. For "/docs/b.txt" the last slash is at 5, so the
     * path is "/docs" and the name is "b.txt". For "/tmp" the slash is at 0, so the path is "" and
     * the name is "tmp". Folders pass "" instead of WebStorageAPI.cutFileName(id).
     */
    private FmFileItem item(String id, boolean isFolder) {
        FmFileItem item = new FmFileItem();
        item.m_strFileId = id;
        item.m_bIsFolder = isFolder;
        item.mStorageType = FmStorageType.WEBSTORAGE;
        int slash = id.lastIndexOf('/');
        item.m_strPath = id.substring(0, slash);
        item.setName(id.substring(slash + 1), isFolder ? "" : WebStorageAPI.cutFileName(id));
        return item;
    }

    /**
     * The OAuth account is set before start so the Dropbox sign-in started by addCloud finds it.
     * inner.docx is then overwritten with 20000 zero bytes, so the download progress must end at
     * exactly 20000.
     */
    @Test
    public void addingADropboxAccountShowsItInBothNavigatorsBrowsesItAndOpensADocumentFoundBySearch() throws Exception {
        oauthAccount("adder@example.com");
        File dir = account("Dropbox", "adder@example.com", "docs/inner.docx", "a.txt");
        Files.write(new File(dir, "docs/inner.docx").toPath(), new byte[20000]);
        mHome = mHost.startFromLauncher().run(5000).top();

        addCloud("Dropbox");
        waitFor(() -> rows().contains("docs"));
        assertEquals(mHome.getString(R.string.string_accountlist_mainmenu_addaccount_succes), ShadowToast.getTextOfLatestToast());
        assertTrue(labels(R.id.flNaviMini).contains("Dropbox"));
        assertTrue(labels(R.id.flNavi).contains("Dropbox"));
        assertEquals(Arrays.asList("docs", "a.txt"), rows());
        assertEquals("adder@example.com", FmWebStorageAccount.m_strCurrentID);

        // A second add of the same service for the same signed-in account is refused with the
        // overlap toast instead of adding a duplicate.
        addCloud("Dropbox");
        assertEquals(mHome.getString(R.string.err_overlap_cloud_connect), ShadowToast.getTextOfLatestToast());

        tap("docs");
        waitFor(() -> rows().contains("inner.docx"));
        // the search finds the shown cloud folder's document too, and opens it from its result
        SearchView search = mHome.findViewById(R.id.svSearch);
        // The query "INNER" is upper case while the file is "inner.docx", so the check also covers
        // a match that ignores case.
        search.findViewById(android.support.design.R.id.search_button).performClick();
        ((TextView) search.findViewById(android.support.design.R.id.search_src_text)).setText("INNER");
        RecyclerView results = mHome.findViewById(R.id.lvSearch);
        waitFor(() -> results.getChildCount() > 0);
        assertEquals("inner.docx", ((TextView) results.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        results.getChildAt(0).performClick();
        // The progress dialog is taken right after the click, before the editor opens, so its
        // final progress and closed state can be checked afterwards.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> mHost.top() instanceof UxWordEditorActivity);
        assertEquals(20000, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    /**
     * Leaving the home shows the download finished. a.txt holds its 5-byte name, so the cached
     * copy under cache/cloud must be 5 bytes long.
     */
    @Test
    public void aOneDriveAccountIsListedAndDownloadedThroughTheClientsCallbacks() throws Exception {
        oauthAccount("one@example.com");
        account("OneDrive", "one@example.com", "docs/", "a.txt");
        mHome = mHost.startFromLauncher().run(5000).top();
        addCloud("OneDrive");
        waitFor(() -> rows().contains("docs"));
        assertEquals(Arrays.asList("docs", "a.txt"), rows());
        tap("a.txt");
        waitFor(() -> mHost.top() != mHome);
        assertEquals(5, new File(mHome.getCacheDir(), "cloud/a.txt").length());
    }

    @Test
    public void eachFileCommandChangesOrReadsTheCloudFolder() throws Exception {
        // Registers Box by hand in all five parallel lists, which unregisterBox later removes. The
        // account statics are then set directly, so the operator calls act on "boxer" without any
        // UI sign-in.
        mHome = mHost.startFromLauncher().run(5000).top();
        WebStoragePackageInfo box = WebStoragePackageInfo.Box;
        WebStorageAPI.getInstance().WSNameList.add(box.getWSName());
        WebStorageAPI.getInstance().WSIcon1List.add(box.getIconRes());
        WebStorageAPI.getInstance().WSActionList.add(box.getWSAction());
        WebStorageAPI.getInstance().WSUseOauth.add(box.isUseOAuth());
        WebStorageAPI.getInstance().WSCloudType.add(box.getCloudType());
        FmWebStorageAccount.DefineWebStorageServiceType(box.getWSName());
        File dir = account("Box", "boxer", "docs/", "a.txt", "old.txt", "tmp/x.txt", "big.bin");
        Files.write(new File(dir, "big.bin").toPath(), new byte[30000]);
        FmWebStorageAccount.m_nCurrentServiceType = WSDefine.ServiceType.WS_BOXNET;
        FmWebStorageAccount.m_strCurrentID = "boxer";
        FmWebStorageAccount.m_strCurrentAccountToken1 = new CloudStandInStore(mHome, "Box").signIn("boxer", "secret");
        FmWebFileOperatorThread operator = new FmWebFileOperatorThread(mListener);

        // Each operation adds exactly one listener result, so the count passed to result() climbs
        // 0 to 9 across the test. The middle number of each expected triple is the operation's
        // code and changes with the call.
        assertTrue(operator.makeNewFolder(mHome, "/docs", "made", "/docs"));
        assertArrayEquals(new int[] {1, 13, 1}, result(0));
        assertTrue(new File(dir, "docs/made").isDirectory());

        // The rename keeps the file's bytes, so b.txt still holds "a.txt". The move and copy
        // checks below read that content back.
        assertTrue(operator.rename(mHome, "/a.txt", "/a.txt", "b.txt", false));
        assertArrayEquals(new int[] {1, 4, 1}, result(1));
        assertTrue(new File(dir, "b.txt").isFile());
        assertFalse(new File(dir, "a.txt").exists());

        assertTrue(operator.delete(mHome, Arrays.asList(item("/tmp", true))));
        assertArrayEquals(new int[] {1, 3, 1}, result(2));
        assertFalse(new File(dir, "tmp").exists());

        assertTrue(operator.move(mHome, item("/docs", true), new ArrayList<>(Arrays.asList(item("/b.txt", false)))));
        assertArrayEquals(new int[] {1, 1, 1}, result(3));
        assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "docs/b.txt").toPath())));
        assertFalse(new File(dir, "b.txt").exists());

        // The copy into docs/made leaves docs/b.txt in place, unlike the move before it, which
        // removed /b.txt.
        assertTrue(operator.copy(mHome, item("/docs/made", true), new ArrayList<>(Arrays.asList(item("/docs/b.txt", false)))));
        assertArrayEquals(new int[] {1, 1, 1}, result(4));
        assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "docs/made/b.txt").toPath())));
        assertTrue(new File(dir, "docs/b.txt").isFile());

        File local = new File(mHome.getCacheDir(), "up.txt");
        Files.write(local.toPath(), "uploaded".getBytes());
        FmFileItem localItem = new FmFileItem(local, FmStorageType.LOCAL);
        assertTrue(operator.upload(mHome, item("/docs", true), new ArrayList<>(Arrays.asList(localItem))));
        assertArrayEquals(new int[] {1, 11, 1}, result(5));
        assertEquals("uploaded", new String(Files.readAllBytes(new File(dir, "docs/up.txt").toPath())));

        // Reusing the uploaded local item with file ID "/old.txt" makes update replace old.txt's
        // content with "uploaded" in the root folder.
        localItem.m_strFileId = "/old.txt";
        assertTrue(operator.update(mHome, item("/", true), new ArrayList<>(Arrays.asList(localItem))));
        assertArrayEquals(new int[] {1, 49, 1}, result(6));
        assertEquals("uploaded", new String(Files.readAllBytes(new File(dir, "old.txt").toPath())));

        File target = new File(mHome.getCacheDir(), "down.bin");
        long[] progress = new long[1];
        // The listener is swapped so download progress can be captured. Results and download paths
        // are still forwarded to mListener, because otherwise result(7) and mDownloads would never
        // see them.
        operator.setEventListener(new FmWebFileOperatorThread.IWebEventListener() {
            @Override
            public void onResult(int resultType, int operation, int nResult) {
                mListener.onResult(resultType, operation, nResult);
            }

            @Override
            public void onDownload(String strPath) {
                mListener.onDownload(strPath);
            }

            @Override
            public void onUpdate() {
            }

            @Override
            public void onDownloadProgress(long downloadedBytes) {
                progress[0] = downloadedBytes;
            }
        });
        assertTrue(operator.download(mHome, item("/big.bin", false), target.getPath()));
        assertArrayEquals(new int[] {1, 12, 1}, result(7));
        assertEquals(Arrays.asList(target.getPath()), mDownloads);
        assertEquals(30000, target.length());
        assertEquals(30000, progress[0]);

        long[] property = new long[3];
        // The callback packs three counts into one long as folders × 1000000 + files × 1000 +
        // bytes, which stays unambiguous while files and bytes stay under 1000. Here that gives
        // 2003018.
        assertTrue(operator.getProperty(mHome, new ArrayList<>(Arrays.asList(item("/docs", true))),
                (folderCount, fileCount, totalSize) -> property[0] = folderCount * 1000000L + fileCount * 1000 + totalSize));
        assertArrayEquals(new int[] {1, 29, 1}, result(8));
        // docs and made; b.txt twice and up.txt: 5 + 5 + 8 bytes
        assertEquals(2 * 1000000L + 3 * 1000 + 18, property[0]);

        // a cancel while the download runs stops it at the service, and it ends as cancelled
        Files.write(new File(dir, "slow.bin").toPath(), new byte[400000]);
        // The download thread is built and wired by hand with the operator's callbacks for code
        // 12, the same code the download above reported. That way the cancel outcome reaches
        // mListener like any other result.
        DownloadThread thread = (DownloadThread) WebStorageAPI.getInstance().createThreadByType("DOWNLOAD",
                WSDefine.ServiceType.WS_BOXNET, "boxer");
        WebInfoContainer callbacks = operator.getWebInfoObj(12, target.getPath());
        thread.setPostProcess(callbacks.mHandler, callbacks.mRunnableSuccess, callbacks.mRunnableFail, callbacks.mRunnableCancel, mHome);
        thread.setTargetItem(item("/slow.bin", false));
        thread.setTargetPath(target.getPath());
        // The first progress report cancels the thread, and the isCancel check keeps later reports
        // from calling cancel again. The 400000-byte file is large enough for progress to arrive
        // before the download ends.
        thread.setDownloadProgressListener(bytes -> {
            if (!thread.isCancel()) {
                thread.cancel();
            }
        });
        thread.start();
        assertArrayEquals(new int[] {3, 12, -2}, result(9));
        assertTrue(target.length() < 400000);
    }

    @Test
    public void aSearchGivesOnlyItsOwnMatches() throws Exception {
        // The account statics are set directly, with no stored account row, and the API is called
        // on a worker thread. Meanwhile waitFor keeps the host running, and the results array is
        // read only after that thread has ended.
        mHome = mHost.startFromLauncher().run(5000).top();
        account("Google Drive", "finder@example.com", "docs/report.docx", "notes.txt");
        FmWebStorageAccount.m_nCurrentServiceType = WSDefine.ServiceType.WS_GOOGLE;
        FmWebStorageAccount.m_strCurrentID = "finder@example.com";
        FmWebStorageAccount.m_strCurrentAccountToken1 = new CloudStandInStore(mHome, "Google Drive").signIn("finder@example.com", "secret");
        ArrayList<FmFileItem> listed = new ArrayList<>();
        ArrayList<FmFileItem> found = new ArrayList<>();
        int[] results = new int[2];
        Thread requests = new Thread(() -> {
            WebStorageAPI api = WebStorageAPI.getInstance();
            results[0] = api.getFileList(mHome, WSDefine.ServiceType.WS_GOOGLE, "finder@example.com", null, "/", listed);
            // The query "REP" matches report.docx inside docs but not notes.txt, while the root
            // listing holds docs and notes.txt. That is why the counts are 2 listed and 1 found.
            results[1] = api.search(mHome, WSDefine.ServiceType.WS_GOOGLE, "finder@example.com", "REP", "/", found, null);
        });
        requests.start();
        waitFor(() -> !requests.isAlive());
        assertArrayEquals(new int[] {1, 1}, results);
        assertEquals(2, listed.size());
        assertEquals(1, found.size());
        assertEquals("/docs/report.docx", found.get(0).getAbsolutePath());
    }

    @Test
    public void withTwoAccountsATapOnTheFirstListsItsFolderAndASubfolderGoesUpByItsUpRow() throws Exception {
        account("Dropbox", "first@example.com", "docs/inner.txt", "top.txt");
        account("Google Drive", "second@example.com", "other.txt");
        storeAccount(1, "Dropbox", "first@example.com");
        storeAccount(0, "Google Drive", "second@example.com");
        // a Google Drive account stays stored while it is an account of the device
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("second@example.com", "com.google"));
        mHome = mHost.startFromLauncher().run(5000).top();
        // Google Drive is browsed first so the later Dropbox tap has to switch the current
        // account, which is checked through m_strCurrentID.
        browse("Google Drive");
        waitFor(() -> rows().contains("other.txt"));
        browse("Dropbox");
        waitFor(() -> rows().contains("docs"));
        assertEquals("first@example.com", FmWebStorageAccount.m_strCurrentID);
        assertEquals(Arrays.asList("docs", "top.txt"), rows());

        tap("docs");
        waitFor(() -> rows().contains("inner.txt"));
        // Inside a subfolder the list starts with a ".." row, and tapping it returns to the
        // parent's listing.
        assertEquals(Arrays.asList("..", "inner.txt"), rows());
        tap("..");
        waitFor(() -> rows().contains("docs"));
        assertEquals(Arrays.asList("docs", "top.txt"), rows());
    }

    @Test
    public void shareOfACloudDocumentHandsOutItsDownloadedCopy() throws Exception {
        account("Dropbox", "sharer@example.com", "report.docx");
        storeAccount(1, "Dropbox", "sharer@example.com");
        mHome = mHost.startFromLauncher().run(5000).top();
        browse("Dropbox");
        waitFor(() -> rows().contains("report.docx"));
        // the provider keeps the folders of the first test that used it in this JVM: this test's cache is another
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ((RecyclerView) mHome.findViewById(R.id.rvFileList)).getChildAt(0).findViewById(R.id.share_menu).performClick();
        // The share hands an intent to another app through the host. The stream in its
        // EXTRA_INTENT is read back and must give the document's content, its own name
        // "report.docx".
        waitFor(() -> !mHost.otherApps().isEmpty());
        Intent send = mHost.otherApps().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // left open: the host's close of a provider's stream needs java.io opened to it
        assertEquals("report.docx", new BufferedReader(new InputStreamReader(mHome.getContentResolver().openInputStream(stream))).readLine());
    }

    @Test
    public void deletingTheAccountLogsItOutAtTheService() throws Exception {
        // No account folder is created because the test only needs the stored row and the logout.
        storeAccount(1, "Dropbox", "leaver@example.com");
        WebStorageAccountDatabaseAdapter accounts = WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        mHome = mHost.startFromLauncher().run(5000).top();
        DrawerLayout drawer = mHome.findViewById(R.id.dlHome);
        drawer.openDrawer(GravityCompat.START, false);
        mHost.run(100);
        ViewGroup storages = mHome.findViewById(R.id.flNavi).findViewById(R.id.llStorage);
        // A long click on the drawer navigator's Dropbox entry opens the delete confirmation, and
        // performLongClick returns true only when the click is handled.
        assertTrue(storages.getChildAt(labels(R.id.flNavi).indexOf("Dropbox")).performLongClick());
        // The status is reset to 0 before confirming, so the later wait for 1 can only be met by
        // this logout's reply.
        FmFileOperatorStatus.setErrorCode(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the service's reply ends the logout as done (1)
        waitFor(() -> FmFileOperatorStatus.getErrorCode() == 1);
        assertFalse(labels(R.id.flNavi).contains("Dropbox"));
        assertFalse(labels(R.id.flNaviMini).contains("Dropbox"));
        // The adapter's list is rebuilt from the database before counting, so the zero reflects
        // the deleted row and not a cached list.
        accounts.regenerateAccounts();
        assertEquals(0, accounts.getAccounts().size());
    }

    @Test
    public void aSignInOrACallTheServiceRefusesReportsTheFailure() throws Exception {
        mHome = mHost.startFromLauncher().run(5000).top();
        addCloud("Dropbox");
        // no local account is set for the OAuth sign-in: the service refuses it and nothing is added
        waitFor(() -> !WebStorageAPI.getInstance().checkLoginThreadAlive());
        mHost.run(100);
        assertEquals(-2, FmFileOperatorStatus.getErrorCode());
        assertFalse(labels(R.id.flNaviMini).contains("Dropbox"));

        account("Dropbox", "stranger@example.com", "a.txt");
        FmWebStorageAccount.m_nCurrentServiceType = WSDefine.ServiceType.WS_DROPBOX;
        FmWebStorageAccount.m_strCurrentID = "stranger@example.com";
        // The account folder exists, but the current token is not one signIn issued. refresh still
        // returns true, and the refusal reaches the listener as {2, 17, -5}.
        FmWebStorageAccount.m_strCurrentAccountToken1 = "";
        assertTrue(new FmWebFileOperatorThread(mListener).refresh(mHome, null, "/", null, true));
        assertArrayEquals(new int[] {2, 17, -5}, result(0));
    }
}
