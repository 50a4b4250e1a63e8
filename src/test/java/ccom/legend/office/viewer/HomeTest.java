/*
 * Robolectric tests of the home screen: its mini and full storage navigators, the file list, the
 * swipe menus of its rows and a stored cloud account. Each test calls start first, which launches
 * the app, sets mHome and creates its own folder of files under the storage root. The test then
 * picks a storage through navigator entries found by content description and drives rows found by
 * their file name text. After each click or touch the host is run for a while, so posted work is
 * done before the asserts. Row helpers locate a row by its index in rows(), so they see only the
 * rows the list currently has as children.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.filemanager.operator.FmFileOperatorStatus;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.daimajia.swipe.SwipeLayout;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host and mHome.
     */
    private final AppHost mHost = new AppHost();
    private Activity mHome;

    /** Starts from the launcher, puts the files (a trailing "/" makes a folder) in a folder of the storage root. */
    private File start(String folder, String... files) throws Exception {
        // Every helper below reads mHome, so start must run before any of them.
        mHome = mHost.startFromLauncher().run(5000).top();
        File dir = new File(POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH, folder);
        for (String name : files) {
            File file = new File(dir, name);
            // Creating the parent first lets a name such as "zz_docs/inner.docx" make its folder
            // on the way; the assert fails if the entry already exists, which is why each test
            // uses a folder name of its own.
            file.getParentFile().mkdirs();
            assertTrue(name.endsWith("/") ? file.mkdirs() : file.createNewFile());
        }
        return dir;
    }

    /** The entries of a navigator: the mini one (R.id.flNaviMini) or the full list (R.id.flNavi). */
    private List<String> labels(int navigator) {
        // Entries are told apart by content description, not by visible text, so the same list
        // serves both navigators.
        ViewGroup storages = mHome.findViewById(navigator).findViewById(R.id.llStorage);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < storages.getChildCount(); i++) {
            labels.add(storages.getChildAt(i).getContentDescription().toString());
        }
        return labels;
    }

    private View storage(int navigator, String label) {
        ViewGroup storages = mHome.findViewById(navigator).findViewById(R.id.llStorage);
        // An unknown label gives index -1, and getChildAt(-1) returns null, so the caller then
        // fails on its next call.
        return storages.getChildAt(labels(navigator).indexOf(label));
    }

    private View storage(String label) {
        return storage(R.id.flNaviMini, label);
    }

    /** Dropbox is the second registered service: its accounts are stored with type 1. */
    private WebStorageAccountDatabaseAdapter addDropboxAccount() {
        WebStorageAccountDatabaseAdapter accounts = WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
        // The row is written straight into the account database before start, so the navigators
        // already find the account when they are built.
        accounts.getWritableDatabase().execSQL("INSERT INTO account VALUES (?, ?, ?)", new Object[] {1, "me@example.com", ""});
        return accounts;
    }

    /** A swipe from the start edge opens the full list. */
    private DrawerLayout openFullList() {
        DrawerLayout drawer = mHome.findViewById(R.id.dlHome);
        // With animation off the drawer is open at once, and the short run lets the full list
        // settle.
        drawer.openDrawer(GravityCompat.START, false);
        mHost.run(100);
        return drawer;
    }

    private void choose(String label) {
        storage(label).performClick();
        mHost.run(100);
    }

    private List<String> rows() {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    private void tap(String row, int id) {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        // The id chooses what is clicked inside the row: swipeParent is the row's surface, while
        // delete_menu, favorite_menu, info_menu and share_menu are its swipe menu buttons.
        list.getChildAt(rows().indexOf(row)).findViewById(id).performClick();
        mHost.run(100);
    }

    /** A finger on the row: down at the first x, moves through the others, up at the last. */
    private void touch(String row, float... xs) {
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        View view = list.getChildAt(rows().indexOf(row));
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 50 ms apart at the row's vertical middle; touch(row, end, end / 2, 5, 5)
            // gives DOWN at end, MOVE at end / 2 and at 5, then UP at 5, and two equal xs give a
            // plain tap.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, xs[i], view.getHeight() / 2f, 0));
        }
        mHost.run(100);
    }

    @Test
    public void navigatorListsTheStoragesAndAStoredCloudAccount() throws Exception {
        addDropboxAccount();
        start("nav");
        // The mini navigator lists the storages and the account, without the "Add cloud" and
        // "Settings" entries of the full list.
        assertEquals(Arrays.asList("Recent", "Favorite", "All documents", "Device storage", "Dropbox"), labels(R.id.flNaviMini));
        assertTrue(storage("Recent").isSelected());

        // A long click on a cloud account is consumed and toasts its account name; on a local
        // storage it is not consumed.
        assertTrue(storage("Dropbox").performLongClick());
        assertEquals("me@example.com", ShadowToast.getTextOfLatestToast());
        assertFalse(storage("Device storage").performLongClick());

        choose("Dropbox");
        assertTrue(storage("Dropbox").isSelected());
        assertFalse(storage("Recent").isSelected());
        // The cloud storage shows an empty file list here.
        assertEquals(0, rows().size());
    }

    @Test
    public void fullListListsTheStoragesAndATapShowsOne() throws Exception {
        addDropboxAccount();
        start("full", "a.txt");
        DrawerLayout drawer = openFullList();
        assertEquals(Arrays.asList("Recent", "Favorite", "All documents", "Device storage", "Dropbox", "Add cloud", "Settings"),
                labels(R.id.flNavi));
        assertTrue(storage(R.id.flNavi, "Recent").isSelected());

        storage(R.id.flNavi, "Device storage").performClick();
        mHost.run(500);
        assertTrue(storage(R.id.flNavi, "Device storage").isSelected());
        assertTrue(storage("Device storage").isSelected());
        assertTrue(rows().contains("full"));
        // Choosing an entry selects it in both navigators, lists the storage root and closes the
        // drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void longTapOnACloudAccountDeletesItAfterYes() throws Exception {
        WebStorageAccountDatabaseAdapter accounts = addDropboxAccount();
        start("cloud", "b.txt");
        openFullList();
        assertTrue(storage(R.id.flNavi, "Dropbox").performLongClick());
        // The negative button keeps the account; regenerateAccounts reloads the list from the
        // database before it is counted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mHost.run(100);
        accounts.regenerateAccounts();
        assertEquals(1, accounts.getAccounts().size());

        // Resetting the code makes the wait below end only on a code set after this deletion.
        FmFileOperatorStatus.setErrorCode(0);
        storage(R.id.flNavi, "Dropbox").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.run(500);
        assertFalse(labels(R.id.flNavi).contains("Dropbox"));
        assertFalse(labels(R.id.flNaviMini).contains("Dropbox"));
        // With the account gone, the selection moves to Device storage, whose list shows this
        // test's folder.
        assertTrue(storage("Device storage").isSelected());
        assertTrue(rows().contains("cloud"));
        assertEquals(mHome.getString(R.string.deletecomplete), ShadowToast.getTextOfLatestToast());
        // the service refuses the logout of an account stored without a token (-5)
        for (int i = 0; i < 50 && FmFileOperatorStatus.getErrorCode() == 0; i++) {
            mHost.run(100);
            Thread.sleep(100);
        }
        assertEquals(-5, FmFileOperatorStatus.getErrorCode());
    }

    @Test
    public void backOnAStoragesListShowsTheHomeViewAndBackThereLeaves() throws Exception {
        start("back", "memo.txt");
        choose("Device storage");
        assertTrue(mHome.findViewById(R.id.rvFileList).isShown());
        // The first Back leaves the file list for the card view and reselects Recent; the second
        // finishes the activity.
        mHome.onBackPressed();
        mHost.run(100);
        assertTrue(mHome.findViewById(R.id.rvCard).isShown());
        assertFalse(mHome.findViewById(R.id.rvFileList).isShown());
        assertTrue(storage("Recent").isSelected());
        mHome.onBackPressed();
        assertTrue(mHome.isFinishing());
    }

    @Test
    public void deviceStorageListsFoldersFirstAndOpensAFolder() throws Exception {
        start("browse", "zz_docs/inner.docx", "aa.txt");
        choose("Device storage");
        tap("browse", R.id.swipeParent);
        // The folder comes before the file although "zz_docs" sorts after "aa.txt" by name, and a
        // ".." row leads back up.
        assertEquals(Arrays.asList("..", "zz_docs", "aa.txt"), rows());
        tap("zz_docs", R.id.swipeParent);
        assertEquals(Arrays.asList("..", "inner.docx"), rows());
        tap("..", R.id.swipeParent);
        // The first ".." returns to "browse" and the second to the storage root, where no ".." row
        // is shown.
        tap("..", R.id.swipeParent);
        assertTrue(rows().contains("browse"));
        assertFalse(rows().contains(".."));
    }

    @Test
    public void tappingADocxOpensTheWordEditorAndRecentListsIt() throws Exception {
        File dir = start("open", "report.docx", "notes.zip");
        choose("All documents");
        tap("open", R.id.swipeParent);
        // A zip is not opened: the home stays the top activity.
        tap("notes.zip", R.id.swipeParent);
        assertEquals(mHome, mHost.top());
        tap("report.docx", R.id.swipeParent);
        Activity editor = mHost.run(1500).top();
        assertTrue(editor instanceof UxWordEditorActivity);
        // The editor gets the file's absolute path in the "key_filename" extra.
        assertEquals(new File(dir, "report.docx").getAbsolutePath(), editor.getIntent().getStringExtra("key_filename"));

        editor.finish();
        mHost.run(500);
        choose("Recent");
        // Recent now holds only the document that was opened.
        assertEquals(Arrays.asList("report.docx"), rows());
    }

    @Test
    public void aTapAtTheRightEndOfAClosedRowOpensItAndAMenuActionClosesItsRow() throws Exception {
        start("swipe", "c-sheet.docx", "d-memo.txt");
        choose("Device storage");
        tap("swipe", R.id.swipeParent);
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        float end = list.getWidth() - 5;
        // A drag from 5 px before the right edge to x = 5 swipes the closed row open.
        touch("d-memo.txt", end, end / 2, 5, 5);
        SwipeLayout row = (SwipeLayout) list.getChildAt(rows().indexOf("d-memo.txt"));
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
        // on the open row the right end is the delete menu's; its action closes the row
        touch("d-memo.txt", end, end);
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
        // The delete confirmation is answered with No, so the file stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // On a closed row the same tap reaches the row itself and opens the document.
        touch("c-sheet.docx", end, end);
        assertTrue(mHost.run(1500).top() instanceof UxWordEditorActivity);
    }

    @Test
    public void recentListsTheLastOpenedFirstAndItsDeleteKeepsTheFile() throws Exception {
        File dir = start("recent", "first.docx", "second.txt");
        FmLocalRecentFileOperator.addRecentFile(mHome, new File(dir, "first.docx").getPath());
        // The pause gives the two recent entries different times, and Recent lists the newer one
        // first.
        Thread.sleep(5);
        FmLocalRecentFileOperator.addRecentFile(mHome, new File(dir, "second.txt").getPath());
        choose("Recent");
        assertEquals(Arrays.asList("second.txt", "first.docx"), rows());
        tap("first.docx", R.id.swipeParent);
        mHost.run(1500).top().finish();
        mHost.run(500);
        // Opening first.docx makes it the newest entry, so it moves to the top.
        assertEquals(Arrays.asList("first.docx", "second.txt"), rows());

        tap("second.txt", R.id.delete_menu);
        // Deleting from Recent removes the entry only; the file stays on disk.
        assertTrue(new File(dir, "second.txt").exists());
        assertEquals(Arrays.asList("first.docx"), rows());
    }

    @Test
    public void favouriteMarksAFileAndFavoriteListsItUntilUnmarked() throws Exception {
        start("fav", "star.txt", "plain.txt");
        choose("Device storage");
        tap("fav", R.id.swipeParent);
        tap("star.txt", R.id.favorite_menu);
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        // The star icon is shown only on the row marked as favourite.
        assertEquals(View.VISIBLE, list.getChildAt(rows().indexOf("star.txt")).findViewById(R.id.ivStarredDoc).getVisibility());
        assertEquals(View.GONE, list.getChildAt(rows().indexOf("plain.txt")).findViewById(R.id.ivStarredDoc).getVisibility());

        choose("Favorite");
        assertEquals(Arrays.asList("star.txt"), rows());
        tap("star.txt", R.id.favorite_menu);
        // Unmarking on the Favorite list drops the row at once.
        assertEquals(0, rows().size());
    }

    @Test
    public void deleteRemovesTheFileOnlyAfterTheConfirm() throws Exception {
        File dir = start("del", "gone.txt", "kept.txt");
        choose("Device storage");
        tap("del", R.id.swipeParent);
        tap("gone.txt", R.id.delete_menu);
        // No keeps the file; the second delete below is confirmed with Yes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(dir, "gone.txt").exists());

        tap("gone.txt", R.id.delete_menu);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.run(100);
        assertFalse(new File(dir, "gone.txt").exists());
        // The list is rebuilt inside the folder, so ".." still comes first and only the kept file
        // follows.
        assertEquals(Arrays.asList("..", "kept.txt"), rows());
        assertEquals(mHome.getString(R.string.deletecomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFileAndInfoShowsItsDetails() throws Exception {
        File dir = start("share", "memo.txt");
        // the app keeps the storage root of the first run in this JVM; the share provider reads it now
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH));
        choose("Device storage");
        tap("share", R.id.swipeParent);
        tap("memo.txt", R.id.info_menu);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        String details = shadowOf(info).getMessage().toString();
        // The details name the file, its size (0 B for the empty file) and its folder; the message
        // is also the assert's failure text.
        assertTrue(details, details.contains("memo.txt") && details.contains("0 B") && details.contains(dir.getPath()));
        info.dismiss();

        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        list.getChildAt(rows().indexOf("memo.txt")).findViewById(R.id.share_menu).performClick();
        // The started intent carries the SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(mHome).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The file is passed as a content URI whose path ends in its folder and name, not as a
        // file path.
        assertTrue(stream.getPath().endsWith("/share/memo.txt"));
    }
}
