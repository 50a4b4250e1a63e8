/*
 * Tests the app's WebDAV storage against a lighttpd server that each test starts on loopback with
 * its own folder, config and random credentials. startServer then launches the home and appends
 * WebDAV to WebStorageAPI's five parallel lists at index mType; stopServer removes that index,
 * resets the static current-account fields and stops the server. login adds the account through
 * the home's dialogs and waits until the served "docs" folder is listed. The tests call
 * WebStorageAPI on worker threads through run, which also keeps the app running and turns a
 * WebStorageException's message into the result code. Each test checks both the returned code and
 * the files on disk under mRoot.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmWebStorageAccount;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.WebStorageException;
import com.belvavik.wordexcel.filemanager.webstorage.WebStoragePackageInfo;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebFileProperty;
import com.belvavik.wordexcel.filemanager.webstorage.objects.WebStorageData;
import com.belvavik.wordexcel.filemanager.webstorage.service.WebStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * The WebDAV service against a real WebDAV server on loopback: lighttpd with mod_webdav (.ci/run
 * installs it), started for each test on 127.0.0.1, on the port of the setting webdav.port (a free
 * one when unset), with a user and password made for the run, serving a folder under target/ that
 * the test fills. The account is added in the home, through its add dialog, and signs in through
 * CloudLoginManager; each request goes out as the app sends it, an intent from WebStorageData to
 * WSWebDAVService, and its reply comes back through WebStorageDataReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDAVTest {
    /**
     * Supplies the running test's method name, which gives each test its own folder under
     * target/webdav.
     */
    @Rule
    public final TestName mTestName = new TestName();
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host.
     */
    private final AppHost mHost = new AppHost();
    /**
     * Set only once the home has started. stopServer takes a non-null value as the sign that the
     * lists were extended and must be trimmed.
     */
    private Activity mHome;
    private File mRoot;
    private Process mServer;
    private String mUser;
    private String mUrl;
    private String mPassword;
    /**
     * The user and the server URL joined with "<>". Accounts and storage data are looked up by
     * this id together with mType.
     */
    private String mLoginId;
    /**
     * The size of WSActionList before WebDAV is appended, so it is both WebDAV's index in all five
     * lists and the type number passed to every call.
     */
    private int mType;

    @Before
    public void startServer() throws Exception {
        File lighttpd = new File("/usr/sbin/lighttpd");
        // Fails early with an install hint if the server binary or its WebDAV module is missing.
        assertTrue("the tests need lighttpd and lighttpd-mod-webdav (apt-get install lighttpd lighttpd-mod-webdav)",
                lighttpd.canExecute() && new File("/usr/lib/lighttpd/mod_webdav.so").exists());
        File dir = new File("target/webdav/" + mTestName.getMethodName()).getAbsoluteFile();
        // Clears whatever an earlier run of the same test left behind.
        deleteAll(dir);
        mRoot = new File(dir, "root");
        assertTrue(mRoot.mkdirs());
        // Reads the system property webdav.port; 0 when it is unset.
        int port = Integer.getInteger("webdav.port", 0);
        if (port == 0) {
            // Binding port 0 lets the system pick a free port. The socket is closed again at once
            // so that lighttpd can bind that port.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = socket.getLocalPort();
            }
        }
        // "u" plus the first 8 characters of a UUID as the user name, and a whole UUID as the
        // password, both new for each test.
        mUser = "u" + UUID.randomUUID().toString().substring(0, 8);
        mPassword = UUID.randomUUID().toString();
        File users = new File(dir, "users");
        // One user:password line, the format of lighttpd's plain auth backend.
        write(users, mUser + ":" + mPassword + "\n");
        File conf = new File(dir, "lighttpd.conf");
        // The config serves mRoot on loopback with WebDAV and basic auth for any user in the file.
        // With the stat cache off, each request looks at the files afresh, so the folder contents
        // the test writes show in the next listing.
        write(conf, "server.document-root = \"" + mRoot + "\"\n"
                + "server.bind = \"127.0.0.1\"\nserver.port = " + port + "\n"
                + "server.modules = (\"mod_webdav\", \"mod_auth\", \"mod_authn_file\")\n"
                + "server.errorlog = \"" + new File(dir, "error.log") + "\"\n"
                + "webdav.activate = \"enable\"\nserver.stat-cache-engine = \"disable\"\n"
                + "auth.backend = \"plain\"\nauth.backend.plain.userfile = \"" + users + "\"\n"
                + "auth.require = (\"\" => (\"method\" => \"basic\", \"realm\" => \"webdav\", \"require\" => \"valid-user\"))\n");
        // -D keeps lighttpd in the foreground, so this Process is the server itself and destroy
        // stops it. Its output goes to server.log in the test's folder.
        mServer = new ProcessBuilder(lighttpd.getPath(), "-D", "-f", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
        // Polls for a connection every 50 ms. It fails after 101 tries (about 5 s) or at once if
        // the process has died.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i == 100 || !mServer.isAlive()) {
                    fail("lighttpd did not start on 127.0.0.1:" + port + ", see " + dir);
                }
                Thread.sleep(50);
            }
        }
        mUrl = "http://127.0.0.1:" + port;
        mLoginId = mUser + "<>" + mUrl;

        // the clouds as the home registers them, then WebDAV after them
        mHome = mHost.startFromLauncher().run(5000).top();
        WebStorageAPI api = WebStorageAPI.getInstance();
        // The five lists are read by index, so each gets exactly one entry here to keep them the
        // same length.
        mType = api.WSActionList.size();
        WebStoragePackageInfo dav = WebStoragePackageInfo.WebDAV;
        api.WSNameList.add(dav.getWSName());
        api.WSIcon1List.add(dav.getIconRes());
        api.WSActionList.add(dav.getWSAction());
        api.WSUseOauth.add(dav.isUseOAuth());
        api.WSCloudType.add(dav.getCloudType());
        FmWebStorageAccount.DefineWebStorageServiceType(dav.getWSName());
    }

    @After
    public void stopServer() throws Exception {
        if (mHome != null) {
            WebStorageAPI api = WebStorageAPI.getInstance();
            for (List<?> list : new List<?>[] {api.WSNameList, api.WSIcon1List, api.WSActionList, api.WSUseOauth, api.WSCloudType}) {
                // mType is an int, so this calls remove(int index) and drops the entry at that
                // index from every list, keeping them aligned for the next test.
                list.remove(mType);
            }
            // Puts the static WebDAV type back to -2 and the current-account fields back to local
            // storage with an empty id and token.
            WSDefine.ServiceType.WS_WEBDAV = -2;
            FmWebStorageAccount.m_nCurrentServiceType = WSDefine.ServiceType.WS_LOCAL;
            FmWebStorageAccount.m_strCurrentID = "";
            FmWebStorageAccount.m_strCurrentAccountToken1 = "";
        }
        if (mServer != null) {
            mServer.destroy();
            // Waiting for the process to end frees the port before the next test starts its own
            // server.
            mServer.waitFor();
        }
    }

    /** Runs the app until the condition holds; the services work on their own threads meanwhile. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Gives up after 30 s of wall time. Each round runs the app for 100 ms and sleeps 5 ms of
        // real time, so the service threads can progress between rounds.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            mHost.run(100);
            Thread.sleep(5);
        }
        // Fails the test if the time ran out before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the request on a thread of its own, as the app's operation threads do, while the app runs. */
    private int run(Callable<Integer> request) throws Exception {
        // MIN_VALUE stays as the result if the request throws anything but a WebStorageException.
        // That exception ends the thread, and the caller's assertion on the code then fails.
        final int[] result = {Integer.MIN_VALUE};
        Thread thread = new Thread(() -> {
            try {
                result[0] = request.call();
            } catch (WebStorageException e) {
                // The exception's message is the numeric result code, for example -2 for a refused
                // request.
                result[0] = Integer.parseInt(e.getMessage());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        // The app keeps running while the thread waits, because replies come back through the
        // app's receiver.
        waitFor(() -> !thread.isAlive());
        return result[0];
    }

    /** Adds the WebDAV account in the home: the add button, WebDAV, then its dialog filled and confirmed. */
    private void addAccount(String password) {
        mHome.findViewById(R.id.ibAddCloud).performClick();
        mHost.run(100);
        // Picks the item at mType in the storage list dialog, which relies on the dialog listing
        // the clouds in the order of the lists.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mType);
        mHost.run(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        String[] values = {mUrl, mUser, password};
        // The dialog's first three children are taken as the URL, user and password fields, in
        // that order.
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The rows of the home's file browser. */
    private List<String> rows() {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as children, not every item of its
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    /** Adds the account in the home, which then shows its folder "docs" that each test fills. */
    private WebStorageData login() throws Exception {
        addAccount(mPassword);
        // The account is signed in and browsing once the root's "docs" folder shows in the home's
        // list.
        waitFor(() -> rows().contains("docs"));
        return WebStorage.getInstance().getData(mType, mLoginId);
    }

    private List<FmFileItem> list(String path) throws Exception {
        ArrayList<FmFileItem> items = new ArrayList<>();
        // getFileList returns 1 on success and fills items. Any other code fails the assertion.
        assertEquals(1, run(() -> WebStorageAPI.getInstance().getFileList(mApp, mType, mLoginId, null, path, items)));
        return items;
    }

    private FmFileItem item(String folder, String name) throws Exception {
        for (FmFileItem item : list(folder)) {
            if (item.getFullFileName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name + " is not listed in " + folder);
    }

    private List<String> names(String path) throws Exception {
        List<String> names = new ArrayList<>();
        for (FmFileItem item : list(path)) {
            // Folders get a trailing "/", as in fill, and the sort makes the order independent of
            // the server's.
            names.add(item.getFullFileName() + (item.m_bIsFolder ? "/" : ""));
        }
        names.sort(null);
        return names;
    }

    /** Fills the served folder: a name that ends in "/" is a folder, else a file with that text. */
    private void fill(String... entries) throws Exception {
        // File entries come in pairs, a name and then its text, and i skips past the text. For
        // example, fill("docs/a.txt", "a", "docs/sub/") makes a.txt holding "a" and an empty
        // folder sub.
        for (int i = 0; i < entries.length; i++) {
            File file = new File(mRoot, entries[i]);
            if (entries[i].endsWith("/")) {
                assertTrue(file.mkdirs());
            } else {
                // Parents are made as needed. The result is ignored because the parent may already
                // exist.
                file.getParentFile().mkdirs();
                write(file, entries[++i]);
            }
        }
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there before the delete.
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        file.delete();
    }

    @Test
    public void anAccountAddedInTheHomeSignsInWithThePasswordAtTheServer() throws Exception {
        // The folder lets login's wait on "docs" succeed later in the test.
        fill("docs/");
        // a wrong password: the server refuses it, the home says so and stores nothing
        addAccount("wrong");
        String refused = mHome.getString(R.string.cm_err_invalid_account);
        // String.valueOf turns a missing message into "null", so the wait keeps polling instead of
        // failing on a null.
        waitFor(() -> refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // -1: no account was stored for the refused sign-in.
        assertEquals(-1, FmWebStorageAccount.findAccountIndex(mHome, mLoginId, mType));

        WebStorageData data = login();
        // The password is kept as the data's first token and the account is stored at index 0.
        assertEquals(mPassword, data.authToken1);
        assertEquals(0, FmWebStorageAccount.findAccountIndex(mHome, mLoginId, mType));
        // Both the mini and the full navigator list a storage whose content description is
        // "WebDAV".
        for (int navigator : new int[] {R.id.flNaviMini, R.id.flNavi}) {
            ViewGroup storages = mHome.findViewById(navigator).findViewById(R.id.llStorage);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < storages.getChildCount(); i++) {
                labels.add(storages.getChildAt(i).getContentDescription().toString());
            }
            assertTrue(labels.contains("WebDAV"));
        }
    }

    @Test
    public void listsTheFolderTheTestFilled() throws Exception {
        // Pairs of name and text, except the folder "docs/sub/", which stands alone.
        fill("docs/a.docx", "abc", "docs/b c.txt", "hello", "docs/sub/", "top.txt", "x");
        login();
        assertEquals(Arrays.asList("docs/", "top.txt"), names("/"));
        assertEquals(Arrays.asList("a.docx", "b c.txt", "sub/"), names("/docs"));
        FmFileItem item = item("/docs", "b c.txt");
        assertEquals("/docs/b c.txt", item.getAbsolutePath());
        // "hello" is 5 bytes.
        assertEquals(5, item.m_nSize);
        assertTrue(item.m_nUpdateTime > 0);
        // a search, which WebDAV does not offer, fails at once
        assertEquals(-2, run(() -> WebStorageAPI.getInstance().search(mApp, mType, mLoginId, "a", "/docs", new ArrayList<>(), null)));
    }

    @Test
    public void makesANewFolder() throws Exception {
        fill("docs/");
        login();
        // Returns 1, and the folder appears both on disk and in the listing.
        assertEquals(1, run(() -> WebStorageAPI.getInstance().createFolder(mApp, mType, mLoginId, "/docs", "/docs", "new one")));
        assertTrue(new File(mRoot, "docs/new one").isDirectory());
        assertEquals(Arrays.asList("new one/"), names("/docs"));
        // the same name again: the server refuses it
        assertEquals(-2, run(() -> WebStorageAPI.getInstance().createFolder(mApp, mType, mLoginId, "/docs", "/docs", "new one")));
    }

    @Test
    public void uploadsAndUpdatesAFile() throws Exception {
        fill("docs/");
        login();
        // The local file lies beside the served root, not in it, so it can reach the server only
        // through the upload.
        File local = new File(mRoot.getParentFile(), "report.txt");
        write(local, "first");
        FmFileItem docs = item("/", "docs");
        assertEquals(1, run(() -> WebStorageAPI.getInstance().upload(mApp, mType, mLoginId, docs, local.getPath(), null)));
        assertEquals("first", read(new File(mRoot, "docs/report.txt")));
        // The static uploadFileItem describes the uploaded file: its server path and its size, 5
        // bytes for "first".
        assertEquals("/docs/report.txt", WebStorageAPI.uploadFileItem.getAbsolutePath());
        assertEquals(5, WebStorageAPI.uploadFileItem.m_nSize);

        write(local, "second version");
        FmFileItem update = new FmFileItem(local, null);
        // update with an item for the same local file replaces the content of docs/report.txt on
        // the server.
        assertEquals(1, run(() -> WebStorageAPI.getInstance().update(mApp, mType, mLoginId, docs, update, null)));
        assertEquals("second version", read(new File(mRoot, "docs/report.txt")));
    }

    @Test
    public void downloadsAFileWithProgress() throws Exception {
        StringBuilder text = new StringBuilder();
        // 20000 numbered lines make 108890 bytes (20 + 270 + 3600 + 45000 + 60000), a body large
        // enough to download in several chunks.
        for (int i = 0; i < 20000; i++) {
            text.append(i).append('\n');
        }
        fill("docs/big.txt", text.toString());
        login();
        FmFileItem item = item("/docs", "big.txt");
        File local = new File(mRoot.getParentFile(), "big.txt");
        AtomicLong progress = new AtomicLong();
        // progress::set keeps only the last count reported, which must be the whole file's length.
        assertEquals(1, run(() -> WebStorageAPI.getInstance().download(mApp, mType, mLoginId, item, local.getPath(), null, progress::set)));
        assertEquals(text.toString(), read(local));
        assertEquals(local.length(), progress.get());

        new File(mRoot, "docs/big.txt").delete();
        // The file is gone from the server, so the stale item's download returns -2 and no local
        // file is left behind.
        assertEquals(-2, run(() -> WebStorageAPI.getInstance().download(mApp, mType, mLoginId, item, local.getPath() + "2", null, null)));
        assertFalse(new File(local.getPath() + "2").exists());
    }

    @Test
    public void renamesAFileAndAFolder() throws Exception {
        fill("docs/a.txt", "a", "docs/dir/in.txt", "in", "docs/b.txt", "b");
        login();
        assertEquals(1, run(() -> WebStorageAPI.getInstance().rename(mApp, mType, mLoginId, "/docs/a.txt", "/docs/a.txt", "z.txt", false, null)));
        // The boolean marks the folder rename. The folder's content moves with it.
        assertEquals(1, run(() -> WebStorageAPI.getInstance().rename(mApp, mType, mLoginId, "/docs/dir", "/docs/dir", "folder", true, null)));
        assertEquals(Arrays.asList("b.txt", "folder/", "z.txt"), names("/docs"));
        assertEquals("in", read(new File(mRoot, "docs/folder/in.txt")));
        // onto a name that is taken: nothing is overwritten
        assertEquals(-2, run(() -> WebStorageAPI.getInstance().rename(mApp, mType, mLoginId, "/docs/b.txt", "/docs/b.txt", "z.txt", false, null)));
        // The refused rename left z.txt with its earlier text "a".
        assertEquals("a", read(new File(mRoot, "docs/z.txt")));
    }

    @Test
    public void movesAFileIntoAFolder() throws Exception {
        fill("docs/a.txt", "a", "other/");
        login();
        FmFileItem file = item("/docs", "a.txt");
        FmFileItem target = item("/", "other");
        assertEquals(1, run(() -> WebStorageAPI.getInstance().move(mApp, mType, mLoginId, file, target, null)));
        assertEquals(Arrays.<String>asList(), names("/docs"));
        // The file left /docs and arrived under /other with its content.
        assertEquals("a", read(new File(mRoot, "other/a.txt")));
    }

    @Test
    public void copiesAFileAndAFolder() throws Exception {
        fill("docs/a.txt", "a", "docs/dir/in.txt", "in", "other/");
        WebStorageData data = login();
        // copy returns nothing. 4000 only shows that it ended without an exception, since a
        // WebStorageException would yield its code instead.
        assertEquals(4000, run(() -> {
            data.copy(mApp, "/docs/a.txt", "/docs/a.txt", 1, "/other", "/other/a.txt");
            return 4000;
        }));
        // After the copy, copyFileInfo's id is the new file's server path.
        assertEquals("/other/a.txt", data.copyFileInfo.getFileInfo().id);
        assertEquals(4000, run(() -> {
            // A folder copied into /docs under the name "dir copy" brings in.txt along.
            data.copy(mApp, "/docs/dir", "/docs/dir", 0, "/docs", "dir copy");
            return 4000;
        }));
        // The sources are still in place, so these were copies and not moves.
        assertEquals("a", read(new File(mRoot, "docs/a.txt")));
        assertEquals("a", read(new File(mRoot, "other/a.txt")));
        assertEquals("in", read(new File(mRoot, "docs/dir copy/in.txt")));
    }

    @Test
    public void deletesAFileAndAFolder() throws Exception {
        fill("docs/a.txt", "a", "docs/dir/in.txt", "in", "docs/b.txt", "b");
        login();
        for (String name : new String[] {"a.txt", "dir"}) {
            FmFileItem item = item("/docs", name);
            // delete returns 1 for a plain file and for a folder with content alike.
            assertEquals(1, run(() -> WebStorageAPI.getInstance().delete(mApp, mType, mLoginId, item, null)));
        }
        assertEquals(Arrays.asList("b.txt"), names("/docs"));
        assertFalse(new File(mRoot, "docs/dir").exists());
    }

    @Test
    public void propertyCountsAFolderAndAllBelowIt() throws Exception {
        // Below /docs: folders dir, deeper and empty (3), files a.txt, in.txt and x (3), and 5 + 3
        // + 2 = 10 bytes.
        fill("docs/a.txt", "12345", "docs/dir/in.txt", "123", "docs/dir/deeper/", "docs/dir/deeper/x", "12", "docs/empty/");
        login();
        WebFileProperty property = new WebFileProperty();
        assertEquals(1, run(() -> WebStorageAPI.getInstance().getProperty(mApp, mType, mLoginId, "/docs", "/docs", property, null)));
        assertArrayEquals(new long[] {3, 3, 10}, new long[] {property.folderCount, property.fileCount, property.size});

        WebFileProperty file = new WebFileProperty();
        assertEquals(1, run(() -> WebStorageAPI.getInstance().getProperty(mApp, mType, mLoginId, "/docs/a.txt", "/docs/a.txt", file, null)));
        // A file counts itself: no folders, one file and its 5 bytes.
        assertArrayEquals(new long[] {0, 1, 5}, new long[] {file.folderCount, file.fileCount, file.size});
    }
}
