/*
 * Drives the app's start chain in Robolectric, from a launcher start or a view intent for a
 * document, through the splash and an optional passcode screen to the home or a word editor. Each
 * test builds an AppHost, starts it, runs it for set spans of milliseconds and checks which
 * activity top() returns. lockWithPasscode stores a passcode in shared preferences before the
 * start, so the tests that call it meet the passcode screen first. ShadowLateAd replaces the
 * interstitial ad's loading for the one test that needs a late ad error.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.filemanager.operator.FmLocalRecentFileOperator;
import com.belvavik.wordexcel.service.activity.ActNHome;
import com.belvavik.wordexcel.service.activity.ActPOPasscode;
import com.belvavik.wordexcel.util.PoLinkServiceUtil;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /** An ad network that answers, with no fill, only 6 s after it is asked: while the splash's 8 s timer runs. */
    @Implements(InterstitialAd.class)
    public static class ShadowLateAd {
        /**
         * The shadowed ad itself, passed back as the error's source so the listener gets the same
         * ad it was registered on.
         */
        @RealObject
        private InterstitialAd mAd;
        private InterstitialAdListener mListener;

        @Implementation
        protected void setAdListener(InterstitialAdListener listener) {
            // Kept so that loadAd can call it later; the chain must set the listener before it
            // loads, or the posted call would find no listener.
            mListener = listener;
        }

        @Implementation
        protected void loadAd() {
            // Nothing here ever reports a loaded ad. The only answer is this no-fill error, posted
            // on the main looper 6000 ms after the load.
            new Handler(Looper.getMainLooper()).postDelayed(() -> mListener.onError(mAd, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill")), 6000);
        }
    }

    /** The app asks for the passcode 1234 as it starts. */
    private static void lockWithPasscode() {
        // The file and key names must match the ones the passcode check reads. commit writes
        // synchronously, so the code is stored before the app is started.
        RuntimeEnvironment.getApplication().getSharedPreferences("PO_PASSCODE_PREF", Context.MODE_PRIVATE)
                .edit().putString("KEY_PASSCODE", "1234").commit();
    }

    @Test
    public void launcherIconGoesThroughSplashAndLauncherToHome() {
        AppHost host = new AppHost().startFromLauncher();
        assertEquals("WelcomeActivity", host.top().getClass().getSimpleName());
        // After 2000 ms of run the splash is still on top. The further 3000 ms, 5000 in all, are
        // enough for it to hand over to the home.
        host.run(2000);
        assertEquals("WelcomeActivity", host.top().getClass().getSimpleName());
        host.run(3000);
        assertTrue(host.top() instanceof ActNHome);
        // A launcher start carries no outer-app data, so the home has no document to open.
        assertEquals(null, host.top().getIntent().getParcelableExtra("KEY_OUTER_APP_DATA"));
        // the launcher had the store asked for the ad-free product: nothing bought, so the ads stay
        assertTrue(host.top().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).getLong("LAST_CHECK_PURCHASE_TIME", 0) > 0);
        assertFalse(PoLinkServiceUtil.isAdFreeUser(host.top()));
    }

    @Test
    @Config(shadows = ShadowLateAd.class, instrumentedPackages = "com.facebook.ads")
    public void aLateAdErrorLeavesTheSplashOnce() {
        // 8800 ms covers both the ad error at 6 s and the splash's 8 s timer, so both ways out of
        // the splash have fired by now.
        AppHost host = new AppHost().startFromLauncher().run(8800);
        Activity home = host.top();
        assertTrue(home instanceof ActNHome);
        // Two more seconds give any second hand-off time to show. assertSame proves the home was
        // not replaced, so the splash moved on only once.
        host.run(2000);
        assertSame(home, host.top());
    }

    @Test
    public void viewIntentOfDocumentReachesHomeWithItsPathAndRecentRecordsIt() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
        // An empty file is enough: the chain goes by its path and extension.
        doc.createNewFile();
        // 2500 ms lets the view intent pass the splash and the home and reach the word editor.
        AppHost host = new AppHost().start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).run(2500);
        assertTrue(host.top() instanceof UxWordEditorActivity);
        // Closing the editor shows the home beneath it, which the view intent's chain started with
        // outer-app data.
        host.top().finish();
        host.run(500);
        assertTrue(host.top() instanceof ActNHome);
        UIOuterAppData data = host.top().getIntent().getParcelableExtra("KEY_OUTER_APP_DATA");
        assertEquals(1, data.getAction());
        // The home's data holds the file's absolute path, taken from the intent's file URI.
        assertEquals(doc.getAbsolutePath(), data.getDocumentPath());
        FmLocalRecentFileOperator recent = new FmLocalRecentFileOperator(host.top(), false);
        recent.makeFileList("");
        // The document just opened is the first entry of the recent list, so opening it through
        // the view intent recorded it.
        assertEquals(doc.getAbsolutePath(), recent.getFileList().get(0).getAbsolutePath());

        // a recreated home (a rotation) opens the document no second time
        host.recreateTop().run(500);
        // After the recreation the home is still on top; a second editor would have covered it.
        assertTrue(host.top() instanceof ActNHome);
    }

    @Test
    public void passcodeScreenRefusesWrongCodeAndLetsRightCodeThrough() {
        lockWithPasscode();
        // With a passcode stored, the same 5000 ms end on the passcode screen instead of the home.
        AppHost host = new AppHost().startFromLauncher().run(5000);
        Activity passcode = host.top();
        assertTrue(passcode instanceof ActPOPasscode);

        ((EditText) passcode.findViewById(R.id.etPasscode)).setText("9999");
        passcode.findViewById(R.id.btnConfirm).performClick();
        host.run(500);
        // A wrong code keeps the same activity instance and shows the wrong-passcode text in its
        // message view.
        assertEquals(passcode, host.top());
        assertEquals(passcode.getString(R.string.passcode_wrong),
                ((TextView) passcode.findViewById(R.id.tvMessage)).getText().toString());

        ((EditText) passcode.findViewById(R.id.etPasscode)).setText("1234");
        passcode.findViewById(R.id.btnConfirm).performClick();
        host.run(500);
        // The stored code 1234 lets the chain go on to the home.
        assertTrue(host.top() instanceof ActNHome);
    }

    @Test
    public void backOnThePasscodeScreenShowsItAgain() {
        lockWithPasscode();
        AppHost host = new AppHost().startFromLauncher().run(5000);
        Activity passcode = host.top();
        passcode.onBackPressed();
        host.run(500);
        assertTrue(host.top() instanceof ActPOPasscode);
        // Back does not leave the app: a new passcode activity takes the old one's place.
        assertNotSame(passcode, host.top());
    }

    @Test
    public void passcodeBeforeAViewIntentOpensItsDocumentAndAgainReturnsToTheOpenEditor() throws Exception {
        lockWithPasscode();
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "locked.docx");
        doc.createNewFile();
        // One host serves both rounds, so the second start finds the editor from the first round
        // still open.
        AppHost host = new AppHost();
        // the second time, the document's editor is open already: the launcher closes back to it
        for (int time = 0; time < 2; time++) {
            // A view intent also meets the passcode first, within 1000 ms.
            host.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).run(1000);
            Activity passcode = host.top();
            assertTrue(passcode instanceof ActPOPasscode);
            ((EditText) passcode.findViewById(R.id.etPasscode)).setText("1234");
            passcode.findViewById(R.id.btnConfirm).performClick();
            host.run(2500);
            assertTrue(host.top() instanceof UxWordEditorActivity);
            // The editor gets the document's path under "key_filename".
            assertEquals(doc.getAbsolutePath(), host.top().getIntent().getStringExtra("key_filename"));
        }
        // closed, so that no later start finds an editor open
        host.top().finish();
        // Lets the finish take effect before the test ends.
        host.run(100);
    }
}
