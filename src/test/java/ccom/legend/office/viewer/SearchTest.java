/*
 * Robolectric tests of the search view over the files under the storage root. start creates files
 * whose modification times rise one minute per name, so newest-first order is known in advance.
 * search opens the search field if needed, types the keyword and waits until the progress view
 * hides, since the search runs on a thread of its own. The helpers then read result rows by file
 * name, the result count text, star icons and the highlight span of a name. The remaining tests
 * drive swipe menus, input filtering, opening a result and deleting one.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.daimajia.swipe.SwipeLayout;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final AppHost mHost = new AppHost();
    private Activity mHome;

    /** Starts from the launcher and puts the files, each newer than the one before, under the storage root. */
    private File[] start(String... names) throws Exception {
        mHome = mHost.startFromLauncher().run(5000).top();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH, names[i]);
            files[i].getParentFile().mkdirs();
            assertTrue(files[i].createNewFile());
            // Each file is i minutes newer than the first: the third name gets the base plus
            // 120000 ms.
            files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        return files;
    }

    private EditText field() {
        return mHome.findViewById(android.support.design.R.id.search_src_text);
    }

    /** Runs the app until the condition holds: the search runs on a thread of its own. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of a 20 ms sleep and a host run; the final assert reports a condition
        // that never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            mHost.run(100);
        }
        // One more run lets views that follow the result settle before the caller reads them.
        mHost.run(100);
        assertTrue(condition.getAsBoolean());
    }

    private boolean shown(int id) {
        return mHome.findViewById(id).isShown();
    }

    /** A tap on the search icon of the action bar, then the keyword typed in its field. */
    private void search(String keyword) throws Exception {
        SearchView searchView = mHome.findViewById(R.id.svSearch);
        // Only a collapsed search view needs its icon clicked; a later search reuses the open
        // field.
        if (searchView.isIconified()) {
            searchView.findViewById(android.support.design.R.id.search_button).performClick();
        }
        field().setText(keyword);
        waitFor(() -> !shown(R.id.rlProgress));
    }

    private View row(String name) {
        RecyclerView list = mHome.findViewById(R.id.lvSearch);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView fileName = list.getChildAt(i).findViewById(R.id.tvFileName);
            // Children without a tvFileName view are skipped.
            if (fileName != null && fileName.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Null when no row has the name, so a caller's next call on it fails.
        return null;
    }

    private List<String> rows() {
        RecyclerView list = mHome.findViewById(R.id.lvSearch);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView fileName = list.getChildAt(i).findViewById(R.id.tvFileName);
            if (fileName != null) {
                names.add(fileName.getText().toString());
            }
        }
        return names;
    }

    private String count() {
        return ((TextView) mHome.findViewById(R.id.tvSearchResult)).getText().toString();
    }

    private boolean starred(String name) {
        return row(name).findViewById(R.id.ivStarredDoc).getVisibility() == View.VISIBLE;
    }

    /** How many views of the Home view's cards show the text, such as a file's row in the Recent card. */
    private int onCards(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only inside the card view, so rows of the search list are not counted.
        mHome.findViewById(R.id.rvCard).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** A drag from the row's end to its start opens its swipe menu. */
    private void swipeOpen(String name) {
        SwipeLayout row = (SwipeLayout) row(name);
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() - 1;
        float y = row.getHeight() / 2f;
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 40},
                {MotionEvent.ACTION_MOVE, x - 60}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            // Each event is 10 ms after the one before; the finger moves 40 px, then 60 px, then
            // to x = 0, where it lifts.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) step[0], step[1], y, 0));
        }
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
    }

    @Test
    public void keywordFindsTheFilesOfTwoFoldersNewestFirstWithTheCountAndFavourites() throws Exception {
        File[] files = start("alpha/plan_QV7.docx", "beta/sub/qv7-notes.txt", "beta/other.txt", "gamma/qv.txt");
        // The first file is marked favourite in the database before the search, so its result row
        // shows the star.
        new PoFavoriteDBManager(mHome).addItem(new FmFileItem(files[0], FmStorageType.LOCAL));
        search("qv7");
        // The match ignores case and reaches a nested folder, while "qv.txt" lacks the full
        // keyword; the newer notes file comes first.
        assertEquals(Arrays.asList("qv7-notes.txt", "plan_QV7.docx"), rows());
        assertTrue(shown(R.id.rlSearchTopContainer));
        assertEquals("2 found", count());
        assertTrue(starred("plan_QV7.docx"));
        assertTrue(!starred("qv7-notes.txt"));

        Spanned name = (Spanned) ((TextView) row("plan_QV7.docx").findViewById(R.id.tvFileName)).getText();
        ForegroundColorSpan mark = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        // In "plan_QV7.docx" the characters at 5, 6 and 7 are "QV7", so the colour span runs from
        // 5 to 8.
        assertEquals(5, name.getSpanStart(mark));
        assertEquals(8, name.getSpanEnd(mark));
    }

    @Test
    public void keywordWithNoMatchShowsTheEmptyStateAlsoWhenARowWasOpen() throws Exception {
        start("delta/memo_zk4.txt");
        search("zk4");
        assertEquals(Arrays.asList("memo_zk4.txt"), rows());

        // the swipe menu's favourite reaches the home, which searches again and marks the row
        swipeOpen("memo_zk4.txt");
        row("memo_zk4.txt").findViewById(R.id.favorite_menu).performClick();
        waitFor(() -> starred("memo_zk4.txt"));
        // After favourite the row is closed again.
        assertEquals(SwipeLayout.Status.Close, ((SwipeLayout) row("memo_zk4.txt")).getOpenStatus());

        // the list is rebuilt only after the open row has closed: the count and empty state follow it
        swipeOpen("memo_zk4.txt");
        search("zk4x");
        assertTrue(shown(R.id.rlEmpty));
        assertTrue(!shown(R.id.lvSearch));
        assertEquals(mHome.getString(R.string.searchEmpty), ((TextView) mHome.findViewById(R.id.tvEmpty)).getText().toString());
        assertEquals("0 found", count());
    }

    @Test
    public void refusedCharactersAndBytesNeverReachTheQuery() throws Exception {
        start("eta/budget24.txt");
        search("budget");
        // a paste of part of a longer text: only "2*4:" of it is inserted, "*" and ":" are refused
        field().getText().replace(6, 6, "x_2*4:", 2, 6);
        waitFor(() -> !shown(R.id.rlProgress));
        assertEquals("budget24", ((SearchView) mHome.findViewById(R.id.svSearch)).getQuery().toString());
        // The refused characters raise a toast with this string.
        assertEquals(mHome.getString(R.string.string_err_regist_email_value), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("budget24.txt"), rows());

        char[] tooLong = new char[101];
        Arrays.fill(tooLong, 'a');
        field().setText(new String(tooLong));
        // 101 typed characters are cut to 100.
        assertEquals(100, field().getText().length());
    }

    @Test
    public void tapOnAResultOpensIt() throws Exception {
        File[] files = start("theta/tapme_r5.docx");
        search("tapme_r5");
        row("tapme_r5.docx").performClick();
        Activity editor = mHost.run(1500).top();
        assertTrue(editor instanceof UxWordEditorActivity);
        // The editor gets the result's absolute path in "key_filename".
        assertEquals(files[0].getAbsolutePath(), editor.getIntent().getStringExtra("key_filename"));
    }

    @Test
    public void deleteOnAResultOpenedFromTheHomeViewAsksAndDeletesTheFileAndBackClosesTheSearch() throws Exception {
        File file = start("iota/annual_x9.pdf")[0];
        search("annual_x9");
        // opened once, the document is on the Recent card
        row("annual_x9.pdf").performClick();
        mHost.run(1500).top().finish();
        mHost.run(500);
        assertEquals(1, onCards("annual_x9.pdf"));
        ImageView icon = row("annual_x9.pdf").findViewById(R.id.delete_icon);
        // The row's delete icon is created from this drawable resource.
        assertEquals(R.drawable.fb_ico_swipe_delete, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row("annual_x9.pdf").findViewById(R.id.delete_menu).performClick();
        mHost.run(100);
        // Nothing is deleted before the dialog's positive button.
        assertTrue(file.exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the deletion the search runs again, and its count drops to zero.
        waitFor(() -> count().equals("0 found"));
        assertFalse(file.exists());

        // Back closes the search over the Home view, whose Recent card no longer lists the file; Back again leaves
        mHome.onBackPressed();
        mHost.run(100);
        assertTrue(((SearchView) mHome.findViewById(R.id.svSearch)).isIconified());
        assertFalse(shown(R.id.lvSearch));
        // The first Back only closes the search; the activity keeps running.
        assertFalse(mHome.isFinishing());
        assertEquals(0, onCards("annual_x9.pdf"));
        mHome.onBackPressed();
        assertTrue(mHome.isFinishing());
    }
}
