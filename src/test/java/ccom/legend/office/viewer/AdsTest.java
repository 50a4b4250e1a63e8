/*
 * Robolectric tests of the ad loaders. They cover how a request falls from one vendor to the next,
 * how a no-fill is remembered, how an ad-free purchase blocks requests, the editor's one-minute
 * refresh schedule and its end on destroy, how a failed reload drops a pending show, and a home
 * screen with no ad views. Listeners are dynamic proxies that log each call into mCalls. Posted
 * and delayed work runs only when the main looper's clock is moved on with idle or AppHost.run.
 */
package ccom.legend.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvavik.wordexcel.advertisement.adinterface.base.InterstitialAdInterface;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.adinterface.implement.POAdvertisementImpFAN;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine.AdType;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine.AdVendor;
import com.belvavik.wordexcel.advertisement.loader.PoEditorNativeADViewLoader;
import com.belvavik.wordexcel.advertisement.loader.PoFileBrowserNativeADViewLoader;
import com.belvavik.wordexcel.advertisement.loader.PoInterstitialAdLoader;
import com.belvavik.wordexcel.advertisement.mediation.PoAdNoFillDataChecker;
import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Each entry is a method name followed by its argument list, for example
     * "onFailLoadInterstitialAd[FAN, NO_FILLED_AD]". JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> mCalls = new ArrayList<>();

    /** A listener of the given type that records each call with its arguments (a vendor by its name). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler returns null for every method, so it fits only listeners whose methods
        // return void or an object. A primitive return type would throw NullPointerException on
        // unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<Object> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                shown.add(arg instanceof POAdvertisementInterface ? ((POAdvertisementInterface) arg).getAdVendor() : arg);
            }
            // Appending a List uses its toString, which gives the "[a, b]" form that the
            // assertions compare.
            mCalls.add(method.getName() + shown);
            return null;
        });
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void requestFallsThroughTheVendorsToTheFailure() {
        PoInterstitialAdLoader interstitial = new PoInterstitialAdLoader(mContext, PoAdShowLocation.EDITOR);
        interstitial.setInterstitialAdResultListener(recorder(POAdvertisementInterface.InterstitialAdResultListener.class));
        interstitial.requestAd();
        idle(100);
        // ADFIT fails first and FAN after it, each failure reported on its own.
        assertEquals(Arrays.asList("onFailLoadInterstitialAd[ADFIT, NOT_IMPLEMENT_ERROR]",
                "onFailLoadInterstitialAd[FAN, NO_FILLED_AD]"), mCalls);

        // the no-fill is recorded: the next request passes the vendor over
        assertTrue(new PoAdNoFillDataChecker(mContext).isNoFillData(AdType.INTERSTITIAL, AdVendor.FAN));
        mCalls.clear();
        interstitial.requestAd();
        idle(100);
        // FAN is now skipped because of the no-fill recorded above, so only ADFIT's failure is
        // reported.
        assertEquals(Collections.singletonList("onFailLoadInterstitialAd[ADFIT, NOT_IMPLEMENT_ERROR]"), mCalls);

        mCalls.clear();
        PoFileBrowserNativeADViewLoader nativeAd = new PoFileBrowserNativeADViewLoader(mContext, PoAdShowLocation.HOME_CARD_TOP);
        nativeAd.setADViewResultListener(recorder(POAdvertisementInterface.NativeAdViewLoadResultListener.class));
        nativeAd.requestAd();
        idle(100);
        // The recorded no-fill was for the interstitial type, so FAN is asked again for the native
        // ad.
        assertEquals(Arrays.asList("onFailLoadNativeAd[ADFIT, NOT_IMPLEMENT_ERROR]", "onFailLoadNativeAd[FAN, NO_FILLED_AD]"), mCalls);
    }

    @Test
    public void adFreeUserMakesNoRequest() {
        // the store's answer as PaymentCheckService records it: bought
        mContext.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_AD_FREE_PURCHASED", true).commit();
        PoInterstitialAdLoader interstitial = new PoInterstitialAdLoader(mContext, PoAdShowLocation.EDITOR);
        interstitial.setInterstitialAdResultListener(recorder(POAdvertisementInterface.InterstitialAdResultListener.class));
        PoFileBrowserNativeADViewLoader nativeAd = new PoFileBrowserNativeADViewLoader(mContext, PoAdShowLocation.LOCAL_LIST_4);
        nativeAd.setADViewResultListener(recorder(POAdvertisementInterface.NativeAdViewLoadResultListener.class));
        interstitial.requestAd();
        nativeAd.requestAd();
        idle(100);
        // Empty means neither a failure nor a success was reported.
        assertEquals(Collections.emptyList(), mCalls);
    }

    @Test
    public void editorRefreshTicksReachTheScheduleListener() {
        PoEditorNativeADViewLoader editorAd = new PoEditorNativeADViewLoader(mContext, PoAdShowLocation.EDITOR);
        List<Long> ticks = new ArrayList<>();
        editorAd.setAdScheduleListener(() -> ticks.add(System.currentTimeMillis()));
        // Calling the success handler directly starts the refresh schedule without any network
        // load.
        editorAd.onSuccessLoadAd(new POAdvertisementImpFAN(mContext), new LinearLayout(mContext));
        // No tick at 59 s and one by 61 s puts the first tick between the two. The next 60 s bring
        // exactly one more.
        idle(59_000);
        assertEquals(0, ticks.size());
        idle(2_000);
        assertEquals(1, ticks.size());
        idle(60_000);
        assertEquals(2, ticks.size());
        editorAd.onDestroy();
        // After onDestroy, two more minutes bring no tick.
        idle(120_000);
        assertEquals(2, ticks.size());
    }

    @Test
    public void failedReloadClearsTheShowAfterLoad() {
        PoInterstitialAdLoader interstitial = new PoInterstitialAdLoader(mContext, PoAdShowLocation.EDITOR);
        InterstitialAdInterface fanAd = (InterstitialAdInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InterstitialAdInterface.class}, (proxy, method, args) -> {
                    mCalls.add(method.getName());
                    // The proxy reports FAN as its vendor and says it is loaded. Every call made
                    // on it lands in mCalls.
                    return method.getName().equals("getAdVendor") ? AdVendor.FAN
                            : method.getName().equals("isInterstitialAdLoaded") ? Boolean.TRUE : null;
                });
        interstitial.onLoadInterstitialAd(fanAd);
        // 61 * 60 * 1000 = 3,660,000 ms are run on the looper clock.
        idle(61 * 60 * 1000L);
        // the ad's cache time is over: showing reloads it and means to show it once loaded
        interstitial.showAd();
        assertTrue(mCalls.contains("requestInterstitialAd"));
        interstitial.onFailLoadInterstitialAd(new POAdvertisementImpFAN(mContext), AdErrorResult.NETWORK_ERROR);
        // a later load, long after, shows nothing by itself
        interstitial.onLoadInterstitialAd(fanAd);
        // mCalls logs every method called on fanAd, so its lack of showInterstitialAd shows the
        // later load did not show the ad.
        assertFalse(mCalls.contains("showInterstitialAd"));
    }

    /** The stand-in network fills no ad: the home asks for its card and list ads, and shows neither. */
    @Test
    public void homeRequestsItsAdsAndShowsNoneWithoutOne() throws Exception {
        // 5000 ms is run as 50 steps of 100 ms, each followed by AppHost's settling of started
        // activities and services.
        AppHost host = new AppHost().startFromLauncher().run(5000);
        Activity home = host.top();
        // Starting the home screen alone has already recorded a no-fill for the card ad type.
        assertTrue(new PoAdNoFillDataChecker(mContext).isNoFillData(AdType.NATIVE_MY_POLARIS_DRIVE, AdVendor.FAN));
        RecyclerView cards = home.findViewById(R.id.rvCard);
        assertTrue(cards.getChildCount() > 0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertEquals(null, cards.getChildAt(i).findViewById(R.id.advertisement_holder));
        }

        for (String name : new String[] {"a.docx", "b.docx", "c.docx", "d.docx", "e.docx"}) {
            File file = new File(POFileDefine.POFileConstants.ROOT_FILE_MANAGER_PATH, name);
            // createNewFile returns false if the file already exists, so the assertion below fails
            // if a file is left from an earlier run.
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        ViewGroup storages = home.findViewById(R.id.flNaviMini).findViewById(R.id.llStorage);
        for (int i = 0; i < storages.getChildCount(); i++) {
            // The storage entry is found by its content description, so the test depends on that
            // text.
            if (storages.getChildAt(i).getContentDescription().toString().equals("Device storage")) {
                storages.getChildAt(i).performClick();
            }
        }
        // One more step lets the chosen storage's file list fill in.
        host.run(100);
        RecyclerView list = home.findViewById(R.id.rvFileList);
        // At least the five files made above; other entries may also appear.
        assertTrue(list.getChildCount() >= 5);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(null, list.getChildAt(i).findViewById(R.id.ad_content));
        }
    }
}
