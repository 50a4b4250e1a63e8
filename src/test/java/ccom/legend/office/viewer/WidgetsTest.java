/*
 * Robolectric tests of the print manager, the tooltip helper, the storage select spinner and the
 * vertical wheel picker. ShadowPrintService stands in for PrintManager.print and keeps the job
 * name and adapter in static fields. PrintJobRun then plays the print service against that
 * adapter: onStart, a layout on A4 at 300 dpi with no margins, and one write of all pages to a
 * file, with the write's result queued. The print tests make page JPEGs with jpeg and check the
 * written PDF or the copied document. The widget tests drive views with clicks, touches and idle,
 * which advances the paused main looper.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvavik.wordexcel.common.service.PoServiceInterface.PoServiceStorageData;
import com.belvavik.wordexcel.common.service.PoServiceStorageType;
import com.belvavik.wordexcel.common.service.PoStorageSelectSpinner;
import com.belvavik.wordexcel.common.tooltip.UiTooltipHelper;
import com.belvavik.wordexcel.googleservice.print.PoPrintInfo;
import com.belvavik.wordexcel.googleservice.print.poCloudPrintManager;
import com.privenex.office.uxcontrol.customwidget.WheelButtonVertical;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Print, tooltip, storage select spinner and wheel picker (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Gives each test a fresh folder, removed after the test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** The system's print service, as far as the app sees it: it takes the job's name and adapter. */
    @Implements(PrintManager.class)
    public static class ShadowPrintService {
        /**
         * Static, so each print overwrites them. The tests read them right after doPrint.
         */
        static String sJobName;
        static PrintDocumentAdapter sAdapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            sJobName = printJobName;
            sAdapter = documentAdapter;
            // The caller gets no PrintJob back.
            return null;
        }
    }

    private static void idle(long millis) {
        // Runs the tasks that fall due within the span on the main looper, advancing its clock by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JPEG page image, put in place whole as a renderer would. */
    private static byte[] jpeg(File file, int width, int height) throws Exception {
        // Written under a ".part" name and then moved atomically, so code watching the folder
        // never finds a half-written image under the page's name.
        File part = new File(file.getPath() + ".part");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", part);
        byte[] bytes = Files.readAllBytes(part.toPath());
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
        return bytes;
    }

    private static class Printed implements poCloudPrintManager.OnPrintListener {
        /**
         * Records the callbacks in the order they came.
         */
        final List<String> told = new ArrayList<>();

        @Override
        public void onPrintSucceed() {
            told.add("succeed");
        }

        @Override
        public void onPrintFailed() {
            told.add("failed");
        }

        @Override
        public void onPrintCancelled() {
            told.add("cancelled");
        }
    }

    /** The print service's side of a job: layout on A4, then one write of all pages to the file. */
    private static class PrintJobRun {
        /**
         * The write may report from another thread, so the test waits for the result on this queue
         * with a timeout.
         */
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        PrintDocumentInfo info;

        PrintJobRun(File out) throws Exception {
            PrintDocumentAdapter adapter = ShadowPrintService.sAdapter;
            adapter.onStart();
            PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            // No old attributes are given. The callback keeps the document info, and the page
            // count is read from it.
            adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                    info = documentInfo;
                }
            }, new Bundle());
            // Opened for reading and writing, created when missing and truncated, so each run
            // starts with an empty file.
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    results.add(pages);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    results.add("failed");
                }
            });
        }
    }

    @Test
    @Config(shadows = ShadowPrintService.class)
    public void printWritesThePageImagesAsTheyAreMadeAndTellsSuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pages = mFolder.newFolder("pages");
        // Only page 1 exists when the print starts: a 40 by 20 image.
        jpeg(new File(pages, "printimg_0001.jpg"), 40, 20);
        Printed printed = new Printed();
        // A page folder, the job name and 2 pages. The layout then reports a page count of 2.
        poCloudPrintManager manager = new poCloudPrintManager(activity, new PoPrintInfo(pages.getPath(), "report", 2), printed);
        manager.doPrint();
        assertEquals("report", ShadowPrintService.sJobName);

        File out = new File(mFolder.getRoot(), "out.pdf");
        PrintJobRun job = new PrintJobRun(out);
        assertEquals(2, job.info.getPageCount());
        // page 2 is not made yet: the write waits for it
        assertNull(job.results.poll(300, TimeUnit.MILLISECONDS));
        byte[] second = jpeg(new File(pages, "printimg_0002.jpg"), 20, 40);
        // The write continues only after this notice, once the second image is in place.
        manager.notifyPageChanged();
        // Both pages were written, reported as the range 0 to 1.
        assertArrayEquals(new PageRange[] {new PageRange(0, 1)}, (PageRange[]) job.results.poll(5, TimeUnit.SECONDS));
        ShadowPrintService.sAdapter.onFinish();
        // onFinish after a good write reports success.
        assertEquals(Arrays.asList("succeed"), printed.told);

        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets, which the
        // cross-reference check below depends on.
        String pdf = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        PrintAttributes.MediaSize a4 = PrintAttributes.MediaSize.ISO_A4;
        // MediaBox is in points: mils times 72/1000. For example, 8000 mils give 576.00.
        assertTrue(pdf.contains("/Count 2") && pdf.contains(String.format(Locale.US, "/MediaBox [0 0 %.2f %.2f]",
                a4.getWidthMils() * 0.072f, a4.getHeightMils() * 0.072f)));
        // The second page's image dimensions appear in the PDF and its JPEG bytes are embedded
        // unchanged.
        assertTrue(pdf.contains("/Width 20 /Height 40") && pdf.contains(new String(second, StandardCharsets.ISO_8859_1)));
        // each object stands at the offset its cross-reference entry gives
        int xref = Integer.parseInt(pdf.substring(pdf.lastIndexOf("startxref\n") + 10, pdf.lastIndexOf("\n%%EOF")));
        // Split into lines, the table holds "xref", the subsection line and object 0's free entry,
        // so object n's entry is at index 2 + n.
        String[] entries = pdf.substring(xref).split("\n");
        for (int object = 1; object <= 8; object++) {
            // An entry's first 10 chars are its byte offset, where "n 0 obj" must begin. Objects 1
            // to 8 are checked.
            assertTrue(pdf.startsWith(object + " 0 obj", Integer.parseInt(entries[2 + object].substring(0, 10))));
        }
    }

    @Test
    @Config(shadows = ShadowPrintService.class)
    public void printSendsTheDocumentsPdfOrTellsFailureWhenItIsMissing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = mFolder.newFile("doc.pdf");
        Files.write(source.toPath(), "%PDF-1.7 the document".getBytes(StandardCharsets.ISO_8859_1));
        // No page folder but a ready PDF, so the manager sends that file whole. The page count
        // comes from the info: 3.
        PoPrintInfo info = new PoPrintInfo(null, "doc", 3);
        info.pdfPath = source.getPath();
        Printed printed = new Printed();
        new poCloudPrintManager(activity, info, printed).doPrint();
        File out = new File(mFolder.getRoot(), "out.pdf");
        PrintJobRun job = new PrintJobRun(out);
        assertEquals(3, job.info.getPageCount());
        // This path reports ALL_PAGES instead of an explicit range.
        assertArrayEquals(new PageRange[] {PageRange.ALL_PAGES}, (PageRange[]) job.results.poll(5, TimeUnit.SECONDS));
        ShadowPrintService.sAdapter.onFinish();
        // The output is byte for byte the source PDF.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(out.toPath()));

        assertTrue(source.delete());
        new poCloudPrintManager(activity, info, printed).doPrint();
        // With the source deleted, the write fails.
        assertEquals("failed", new PrintJobRun(out).results.poll(5, TimeUnit.SECONDS));
        ShadowPrintService.sAdapter.onFinish();
        // The same listener served both managers, so it holds the first run's success followed by
        // this failure.
        assertEquals(Arrays.asList("succeed", "failed"), printed.told);
    }

    @Test
    public void tooltipShowsBesideItsAnchorTogglesFollowsAndHidesOnATouchOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        Button anchor = new Button(activity);
        // The anchor is 100 by 40 at (30, 50) in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 40);
        params.leftMargin = 30;
        params.topMargin = 50;
        parent.addView(anchor, params);
        activity.setContentView(parent);
        // Lets layout run, so the anchor has its position before the tip measures against it.
        idle(100);
        final List<String> told = new ArrayList<>();
        UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
            @Override
            public void onTooltipClicked() {
                told.add("clicked");
            }

            @Override
            public void onToolTipClosed() {
                told.add("closed");
            }
        });

        UiTooltipHelper.showToolTipView(activity, anchor, parent, parent, Gravity.BOTTOM, UiTooltipHelper.ARROW_ALIGN_LEFT,
                "Tip", Color.WHITE, Color.DKGRAY, false, false, 10, true);
        idle(100);
        // The tip is added to the parent after the anchor, as its second child.
        TextView tip = (TextView) parent.getChildAt(1);
        assertEquals("Tip", tip.getText().toString());
        assertTrue(UiTooltipHelper.isShowToolTip());
        UiTooltipHelper.repositionToolTip();
        assertEquals(30f, tip.getX(), 0.5f);
        // The anchor's bottom is 50 + 40 = 90. With the 10 passed in, the tip stands at 100.
        assertEquals(100f, tip.getY(), 0.5f);
        anchor.setTranslationY(20);
        UiTooltipHelper.repositionToolTip();
        // The anchor's translation of 20 moves the tip with it on reposition: 100 + 20 = 120.
        assertEquals(120f, tip.getY(), 0.5f);

        tip.performClick();
        int[] at = new int[2];
        tip.getLocationOnScreen(at);
        // A touch 1 px inside the tip's top-left corner leaves it shown.
        UiTooltipHelper.hideToolTip(at[0] + 1, at[1] + 1);
        assertSame(parent, tip.getParent());
        // A touch 20 px up and left of the tip removes it and reports "closed" after the earlier
        // "clicked".
        UiTooltipHelper.hideToolTip(at[0] - 20, at[1] - 20);
        assertNull(tip.getParent());
        assertFalse(UiTooltipHelper.isShowToolTip());
        assertEquals(Arrays.asList("clicked", "closed"), told);

        UiTooltipHelper.showToolTipView(activity, anchor, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "Again", Color.WHITE, Color.DKGRAY, true, true, 0, true);
        // The tip is shown again as the parent's second child.
        assertEquals(2, parent.getChildCount());
        UiTooltipHelper.showToolTipView(activity, anchor, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "Again", Color.WHITE, Color.DKGRAY, true, true, 0, true);
        // A repeat call for the same anchor hides that anchor's tip instead of adding another.
        assertEquals(1, parent.getChildCount());
        assertFalse(UiTooltipHelper.isShowToolTip());

        // a tip on a second anchor stays shown and tracked when the first anchor's tip is toggled off
        Button second = new Button(activity);
        // The second button sits at (0, 0), beside the first anchor.
        parent.addView(second, new FrameLayout.LayoutParams(100, 40));
        UiTooltipHelper.showToolTipView(activity, anchor, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "First", Color.WHITE, Color.DKGRAY, false, false, 0, true);
        UiTooltipHelper.showToolTipView(activity, second, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "Second", Color.WHITE, Color.DKGRAY, false, false, 0, true);
        UiTooltipHelper.showToolTipView(activity, anchor, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "First", Color.WHITE, Color.DKGRAY, false, false, 0, true);
        // Toggling the first anchor's tip off left the second's tip showing, and the helper still
        // reports a tip shown.
        assertTrue(UiTooltipHelper.isShowToolTip());
        UiTooltipHelper.showToolTipView(activity, second, parent, parent, Gravity.TOP, UiTooltipHelper.ARROW_ALIGN_CENTER,
                "Second", Color.WHITE, Color.DKGRAY, false, false, 0, true);
        // Toggling the second tip off too leaves only the two buttons.
        assertEquals(2, parent.getChildCount());
    }

    @Test
    public void storageSpinnerListsLocalAndTheStoredCloudAccountAndReportsTheChoice() {
        // One account row with id 1 is written straight into the table the spinner reads.
        WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO account VALUES (?, ?, ?)", new Object[] {1, "me@example.com", ""});
        AppHost host = new AppHost();
        Activity home = host.startFromLauncher().run(5000).top();
        // Built in code with no attribute set.
        PoStorageSelectSpinner spinner = new PoStorageSelectSpinner(home, null);
        final List<PoServiceStorageData> chosen = new ArrayList<>();
        spinner.setOnStorageSelectListener(new PoStorageSelectSpinner.OnStorageSelectListener() {
            @Override
            public void onStorageSelect(PoServiceStorageData type) {
                chosen.add(type);
            }
        });
        ViewGroup content = home.findViewById(android.R.id.content);
        content.addView(spinner);
        host.run(100);
        // Two entries: device storage and the one stored account.
        assertEquals(2, spinner.getAdapter().getCount());
        View cloudRow = spinner.getAdapter().getView(1, null, spinner);
        assertEquals("me@example.com", ((TextView) cloudRow.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Device storage", ((TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.tvTitle)).getText().toString());
        // Attaching the spinner already reports its first entry, local storage, to the listener.
        assertEquals(PoServiceStorageType.LocalStorage, chosen.get(chosen.size() - 1).getServiceStorageType());

        spinner.setSelection(PoServiceStorageType.DropBox, "me@example.com");
        host.run(100);
        // The choice made by code is reported with the type and account id it was given.
        assertEquals(PoServiceStorageType.DropBox, chosen.get(chosen.size() - 1).getServiceStorageType());
        assertEquals("me@example.com", chosen.get(chosen.size() - 1).getStorageAccountId());

        // the five-argument constructor keeps the mode it is given: a drop-down, not a dialog
        PoStorageSelectSpinner dropDown = new PoStorageSelectSpinner(home, null, 0, 0, Spinner.MODE_DROPDOWN);
        content.addView(dropDown);
        host.run(100);
        dropDown.performClick();
        host.run(100);
        // The click opened no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A touch at x 10 and the given y, with the same down and event time.
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    @Test
    public void wheelSendsTheValuesOfButtonsLongPressesAndDragsWithItsSpinType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelButtonVertical wheel = new WheelButtonVertical(activity);
        wheel.initLayout(activity, WheelButtonVertical.TYPE_03_SMALL, 0);
        activity.setContentView(wheel);
        final List<String> sent = new ArrayList<>();
        // Each message is recorded as what:arg1. The 7 given here is the what of every message
        // sent, hence the "7:" prefix below.
        wheel.addHandler(new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what + ":" + msg.arg1)), 7);
        // With these arguments the wheel starts at 12. The sends below show a step of 2 and ends
        // at 8 and 20.
        wheel.addIntData(8, 20, 10, 2, 12, -1);
        idle(300);
        assertEquals(12, wheel.getIntData());
        View minus = wheel.findViewById(R.id.sb_prev);
        View plus = wheel.findViewById(R.id.sb_next);

        // One step up: 12 to 14, sent as "7:14".
        plus.performClick();
        // A long press jumps to the lowest value, 8, sends it and disables the minus button at
        // that edge.
        minus.performLongClick();
        assertFalse(minus.isEnabled());
        // A long press on plus jumps to 20. Plus is disabled at the top edge and minus is enabled
        // again.
        plus.performLongClick();
        assertTrue(minus.isEnabled());
        assertFalse(plus.isEnabled());
        // a selection by code sends nothing, and both edges' buttons follow it
        wheel.setSelection(8);
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());
        View gallery = wheel.findViewById(R.id.sb_gallery);
        // Splits the gallery's height into thirds and uses one third as a row height.
        int itemHeight = gallery.getHeight() / 3;
        // The drag goes from 3 rows down to 1 row down, two rows up, which moves the selection
        // from 8 to 12.
        gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 3 * itemHeight));
        gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, itemHeight));
        gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, itemHeight));
        idle(100);
        // The setSelection(8) is absent from the list: only the clicks, long presses and drag sent
        // messages.
        assertEquals(Arrays.asList("7:14", "7:8", "7:20", "7:12"), sent);
        assertEquals(12, wheel.getIntData());

        wheel.addFloatData(0.5f, 2.0f, 10, 0.5f, 1.5f, R.string.app_name);
        // Float data between 0.5 and 2.0, starting at 1.5. The title resource makes the title view
        // visible.
        assertEquals(1.5f, wheel.getFloatData(), 0f);
        TextView title = wheel.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        plus.performClick();
        idle(100);
        // One step up from 1.5 sends an integer, 20, as arg1.
        assertEquals("7:20", sent.get(sent.size() - 1));
    }

    @Test
    public void wheelSelectsTheFirstItemWhenTheValueIsNotAmongANewLoadsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelButtonVertical wheel = new WheelButtonVertical(activity);
        wheel.initLayout(activity, WheelButtonVertical.TYPE_05, 0);
        activity.setContentView(wheel);
        wheel.addIntData(1, 9, 9, 1, 7, -1);
        // 7 lies among 1 to 9, so it is kept.
        assertEquals(7, wheel.getIntData());
        wheel.addIntData(1, 5, 5, 1, 9, -1);
        // 9 is not among the new items 1 to 5, so the first item, 1, is selected.
        assertEquals(1, wheel.getIntData());
        wheel.addIntData(0, 10, 5, 5, 15, -1);
        // 15 lies beyond 0 to 10, so the first item, 0, is selected.
        assertEquals(0, wheel.getIntData());
    }
}
