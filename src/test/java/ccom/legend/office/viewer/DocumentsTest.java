/*
 * Opens files through the app the way another app would, by starting it with an ACTION_VIEW intent
 * for a file URI. Each test then checks which activity came to the top, the extras it was started
 * with, and what it shows or reports. The last two tests call DocumentLauncher and External
 * directly for the launch rules that an intent cannot reach. Test files are written under the
 * app's files directory with the content each case needs.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.advertisement.generis.aa;
import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.external.External;
import com.belvavik.wordexcel.service.activity.ActNHome;
import com.belvavik.wordexcel.service.launcher.DocumentLauncher;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Writes the text as UTF-8, so the text-editor test can compare non-ASCII characters exactly.
     */
    private static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    private static AppHost open(File file) {
        // Runs the host for 1500 after start, so the launch and the opened activity's load have
        // settled before a test reads top().
        return new AppHost().start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).run(1500);
    }

    @Test
    public void docxFromOtherAppOpensWordEditorAndRunsItsLoadSteps() throws Exception {
        // The zoom rate is committed before the document opens so the editor's load picks up 10.
        // The later resize then checks that the zoom is raised to the engine's minimum.
        RuntimeEnvironment.getApplication().getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE)
                .edit().putInt("word_zoom_rate", 10).commit();
        // Only the two bytes "PK" are written, and the file extension alone is enough to route the
        // file to the word editor.
        File doc = file("report.docx", "PK");
        Activity editor = open(doc).top();
        assertTrue(editor instanceof UxWordEditorActivity);
        assertEquals(doc.getAbsolutePath(), editor.getIntent().getStringExtra("key_filename"));
        assertEquals(18, editor.getIntent().getIntExtra("file_type", -1));
        assertTrue(editor.getIntent().getBooleanExtra("by_other_app", false));
        assertEquals(editor, CommonContext.getEditViewer());
        // edit mode: the pen; the interstitial gate's waiting dialog closed on the ad error
        assertEquals(View.VISIBLE, editor.findViewById(R.id.nav_third).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof aa);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // total load: the saved zoom; legacy step: a new surface size raises it to the minimum
        CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
        assertEquals(10, core.getCurrentZoomRatio());
        // Laying out the surface at 300 × 200 gives it a new size, which triggers the step that
        // moves the zoom to getMinZoomRatio().
        editor.findViewById(R.id.surface_view).layout(0, 0, 300, 200);
        assertEquals(core.getMinZoomRatio(), core.getCurrentZoomRatio());
    }

    @Test
    public void slideShowOpensThroughTheViewerBase() throws Exception {
        Activity show = open(file("talk.ppsx", "PK")).top();
        assertTrue(show instanceof UxSlideShowActivity);
        assertTrue(show.getIntent().getBooleanExtra("key_pps", false));
        assertFalse(show.isFinishing());
    }

    @Test
    public void textFileShowsItsTextInTheTextEditor() throws Exception {
        StringBuilder text = new StringBuilder();
        // Lines are appended until the text reaches at least 40000 characters. Each line mixes
        // German, Korean and the euro sign, so the editor must show the whole long text unchanged.
        for (int i = 0; text.length() < 40000; i++) {
            text.append("Zeile ").append(i).append(": groß, 한국어 €\n");
        }
        Activity editor = open(file("notes.txt", text.toString())).top();
        assertTrue(editor instanceof UxTextEditorActivity);
        assertEquals(text.toString(), ((EditText) editor.findViewById(R.id.text)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) editor.findViewById(R.id.ribbon)).getChildCount());
    }

    @Test
    public void missingFileReportsTheLoadError() {
        // The file is never created, so the app stays on the home with the open-error toast and
        // records no edit viewer.
        AppHost host = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.docx"));
        assertTrue(host.top() instanceof ActNHome);
        assertEquals(host.top().getString(R.string.po_err_open_document), ShadowToast.getTextOfLatestToast());
        assertNull(CommonContext.getEditViewer());
    }

    @Test
    public void unsupportedAndEngineTempPathsGiveTheirToasts() throws Exception {
        // A .dotx file is refused with the not-supported toast while the home stays on top.
        AppHost host = open(file("form.dotx", "PK"));
        Activity home = host.top();
        assertTrue(home instanceof ActNHome);
        assertEquals(home.getString(R.string.po_msg_not_support_app), ShadowToast.getTextOfLatestToast());

        // A filename under ENGINE_TEMP_PATH is refused with the already-open toast, and no new
        // activity is started.
        new DocumentLauncher(home).launchDocumentInApp(new Intent(home, UxPdfViewerActivity.class)
                .putExtra("key_filename", POFileDefine.POFileConstants.ENGINE_TEMP_PATH + "a.pdf"));
        host.run(500);
        assertEquals(home, host.top());
        assertEquals(home.getString(R.string.po_already_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchInAppClosesTheOpenEditorFirst() throws Exception {
        AppHost host = open(file("first.docx", "PK"));
        Activity word = host.top();
        String pdf = file("second.pdf", "%PDF").getAbsolutePath();
        // Launching from an open word editor destroys it before the PDF viewer starts, and the
        // viewer then becomes the edit viewer.
        new DocumentLauncher(word).launchDocumentInApp(new Intent(word, UxPdfViewerActivity.class).putExtra("key_filename", pdf));
        host.run(500);
        assertTrue(word.isDestroyed());
        assertTrue(host.top() instanceof UxPdfViewerActivity);
        assertEquals(host.top(), CommonContext.getEditViewer());
    }

    @Test
    public void externalMapsEngineTypesToLoadedClasses() {
        // Types 4 and 21 map to loaded activity classes, while 50 and 23 map to none. The launcher
        // and voice-memo lookups also return null.
        assertEquals(UxWordEditorActivity.class, External.getActivityClassByExtensionType(4));
        assertEquals(UxTextEditorActivity.class, External.getActivityClassByExtensionType(21));
        assertNull(External.getActivityClassByExtensionType(50));
        assertNull(External.getActivityClassByExtensionType(23));
        assertNull(External.getFmLauncherClass());
        assertNull(External.getVoiceMemoActivityClass(50, false, false));
    }
}
