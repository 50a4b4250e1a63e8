/*
 * Checks the home screen's card list: a header, a card per kind of document (recent, shared) or an
 * offline card, and a footer. Documents are made as empty files in external storage and recorded
 * as opened before the home starts, because the cards are built at start. cards() names each card
 * by which of its views exist, and files() and file() read a card's rows by file name, so tests
 * can act on a row or on a card's own controls. Some tests then follow a card into the file list
 * through the mini navigator.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    private final AppHost mHost = new AppHost();
    private Activity mHome;

    /** Puts the documents in a folder of the external storage and records them as opened, the first last. */
    private File openedBefore(String folder, String... names) throws Exception {
        // Every name becomes an empty file in the named folder of external storage, and is
        // recorded through FmLocalRecentFileOperator.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            assertTrue(file.createNewFile());
            FmLocalRecentFileOperator.addRecentFile(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
            // The 2 ms pause gives each recorded file a later time than the one before, so the
            // newest-first order is fixed: names given as "a", "b" show as "b", "a".
            Thread.sleep(2);
        }
        return dir;
    }

    private void start() {
        mHome = mHost.startFromLauncher().run(5000).top();
    }

    private RecyclerView cardList() {
        return mHome.findViewById(R.id.rvCard);
    }

    /** Each card on screen: header, offline, footer, or the title of a file card. */
    private List<String> cards() {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < cardList().getChildCount(); i++) {
            // A card is told apart by the view only it has: ivLogo for the header, status for
            // offline, footer_logo for the footer. Any other card is a file card, and its title
            // text is used.
            View card = cardList().getChildAt(i);
            cards.add(card.findViewById(R.id.ivLogo) != null ? "header" : card.findViewById(R.id.status) != null ? "offline"
                    : card.findViewById(R.id.footer_logo) != null ? "footer"
                    : ((TextView) card.findViewById(R.id.tvContentTitle)).getText().toString());
        }
        return cards;
    }

    private View card(String title) {
        // Finds the card by its position in cards(), which reads the same child order.
        return cardList().getChildAt(cards().indexOf(title));
    }

    private List<String> files(String title) {
        ViewGroup rows = card(title).findViewById(R.id.llFileList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    private View file(String title, String name) {
        // The row is found by the position of its file name within that card's rows.
        return ((ViewGroup) card(title).findViewById(R.id.llFileList)).getChildAt(files(title).indexOf(name));
    }

    @Test
    public void twoRecentDocumentsGiveTheRecentCardBetweenHeaderAndFooter() throws Exception {
        openedBefore("cards", "first.docx", "second.txt");
        start();
        assertEquals(Arrays.asList("header", "Recent", "footer"), cards());
        // The later-recorded second.txt is listed first, and the header counts the 2 recent
        // documents.
        assertEquals(Arrays.asList("second.txt", "first.docx"), files("Recent"));
        TextView count = card("header").findViewById(R.id.tvDesc);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2 documents opened recently", count.getText().toString());
        assertEquals(View.VISIBLE, card("footer").findViewById(R.id.footer_logo).getVisibility());
    }

    @Test
    public void tappingAFileInTheCardOpensIt() throws Exception {
        File dir = openedBefore("tap", "report.docx", "other.txt");
        start();
        file("Recent", "report.docx").performClick();
        Activity editor = mHost.run(1500).top();
        assertTrue(editor instanceof UxWordEditorActivity);
        assertEquals(new File(dir, "report.docx").getAbsolutePath(), editor.getIntent().getStringExtra("key_filename"));
    }

    @Test
    public void infoShowsTheFileAndMoveToSelectsRecent() throws Exception {
        File dir = openedBefore("info", "memo.txt");
        start();
        file("Recent", "memo.txt").findViewById(R.id.info_menu).performClick();
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is passed as the assertion text, so a failure shows the actual info dialog
        // content.
        assertTrue(details, details.contains("memo.txt") && details.contains(dir.getPath()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Move-to from the Recent card selects the first navigator entry, hides the card list and
        // shows the recent file in the file list.
        card("Recent").findViewById(R.id.rlMoveTo).performClick();
        mHost.run(100);
        ViewGroup navigator = mHome.findViewById(R.id.flNaviMini).findViewById(R.id.llStorage);
        assertTrue(navigator.getChildAt(0).isSelected());
        assertFalse(cardList().isShown());
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        assertEquals("memo.txt", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
    }

    @Test
    public void atMostFiveFilesAndTheHeaderFadesWithTheScroll() throws Exception {
        openedBefore("many", "1.txt", "2.txt", "3.txt", "4.txt", "5.txt", "6.txt");
        start();
        // Six files are recorded but the card lists only the newest five, while the header still
        // counts all six.
        assertEquals(Arrays.asList("6.txt", "5.txt", "4.txt", "3.txt", "2.txt"), files("Recent"));
        assertEquals("6 documents opened recently", ((TextView) card("header").findViewById(R.id.tvDesc)).getText().toString());

        View logo = card("header").findViewById(R.id.ivLogo);
        // A 40-pixel scroll moves the header logo by −20, half the scroll, and lowers its alpha
        // below 1.
        cardList().scrollBy(0, 40);
        mHost.run(100);
        assertEquals(-20f, logo.getTranslationY(), 0.01f);
        assertTrue(logo.getAlpha() < 1f);
    }

    @Test
    public void sharedDocumentGivesTheSharedCard() throws Exception {
        File dir = openedBefore("shared", "sent.txt");
        start();
        card("Recent").findViewById(R.id.rlMoveTo).performClick();
        mHost.run(100);
        RecyclerView list = mHome.findViewById(R.id.rvFileList);
        // Sharing from the file list starts an activity for result. The home is then finished and
        // started again so the new card list can show the shared document.
        list.getChildAt(0).findViewById(R.id.share_menu).performClick();
        assertTrue(shadowOf(mHome).getNextStartedActivityForResult() != null);
        mHome.finish();
        mHost.run(100);

        start();
        // After the restart the shared card comes third, right after Recent, and its move-to
        // selects "All documents", the third navigator entry.
        assertEquals(Arrays.asList("header", "Recent", "Shared documents"), cards().subList(0, 3));
        assertEquals(Arrays.asList("sent.txt"), files("Shared documents"));
        card("Shared documents").findViewById(R.id.rlMoveTo).performClick();
        mHost.run(100);
        ViewGroup navigator = mHome.findViewById(R.id.flNaviMini).findViewById(R.id.llStorage);
        assertEquals("All documents", navigator.getChildAt(2).getContentDescription().toString());
        assertTrue(navigator.getChildAt(2).isSelected());
        assertTrue(mHome.findViewById(R.id.rvFileList).isShown());
    }

    @Test
    public void withTheNetworkOffTheNetworkOffCardShows() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the home show the offline card in place of any file card.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        assertEquals(Arrays.asList("header", "offline", "footer"), cards());
        TextView title = card("offline").findViewById(R.id.tvTitle);
        assertEquals(mHome.getString(R.string.string_filemanager_network_not_available), title.getText().toString());
    }

    @Test
    public void theHeaderSearchBoxOpensTheSearch() throws Exception {
        start();
        // Tapping the header's search box expands the search view and shows the search container.
        card("header").findViewById(R.id.llSearch).performClick();
        mHost.run(100);
        assertFalse(((SearchView) mHome.findViewById(R.id.svSearch)).isIconified());
        assertTrue(((View) mHome.findViewById(R.id.rlSearchTopContainer).getParent()).isShown());
    }
}
