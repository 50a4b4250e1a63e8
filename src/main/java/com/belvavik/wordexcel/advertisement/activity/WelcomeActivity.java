/*
 * Shows a splash screen that tries to load and show a full-screen interstitial ad before opening
 * ActLauncher. onCreate calls displayAds, which starts an 8-second fallback timer and loads the
 * ad. The ad listener and the timer all end in startIntent, which cancels the timer and any
 * delayed launch so ActLauncher starts once. If the ad loads, it is shown and the launch waits
 * until it is dismissed. On a load error, the launch comes after a 3-second delay or when the
 * timer ends, whichever is first.
 */
package com.belvavik.wordexcel.advertisement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import ccom.legend.office.viewer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belvavik.wordexcel.advertisement.generis.ck;
import com.belvavik.wordexcel.advertisement.generis.d;
import com.belvavik.wordexcel.advertisement.generis.e;
import com.belvavik.wordexcel.service.launcher.ActLauncher;

public class WelcomeActivity extends Activity {
    /**
     * Delay in milliseconds before the launch when abx is called with true.
     */
    private int SPLASH_TIME_OUT = 3000;
    private InterstitialAd interstitialAd;
    /**
     * Set once the ad has loaded and shown, so the timer's onFinish does not leave the screen
     * while the ad is up.
     */
    boolean isLoad = false;
    /**
     * Created by displayAds; startIntent cancels it, so displayAds must run before startIntent.
     */
    public CountDownTimer TimerBegin;
    /**
     * Holds the delayed launch posted by abx(true); startIntent clears every pending callback on
     * it.
     */
    private final Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        displayAds();
    }

    /**
     * Depending on e.ac for this activity, either loads the ad again or schedules the delayed
     * launch.
     */
    public void acx(){
        while (d.ax++ < 0) {
            try {
                new ck("");
            }catch (Exception e){
                continue;
            }
            break;
        }
        d.a("WelcomeActivity! acx !!");
        if (e.ac(WelcomeActivity.this)) {
            displayAds();
        }else {
            abx(true);
        }
    }

    /**
     * With true, the launch waits SPLASH_TIME_OUT (3000 ms); with false, it happens at once.
     */
    public void abx(final boolean isWait ){
        if(isWait){
            // This method will be executed once the timer is over
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Start your app main activity
                    startIntent();
                }
            }, SPLASH_TIME_OUT);
        }else {
            startIntent();
        }
        while (d.ax++ < 0) {
            try {
                new ck("");
            }catch (Exception e){
                continue;
            }
            break;
        }
        d.a("WelcomeActivity! init !!");

    }

    public void displayAds(){
        try {
            while (d.ax++ < 0) {
                try {
                    new ck("displayAds");
                }catch (Exception e){
                    continue;
                }
                break;
            }
            d.a("WelcomeActivity! displayAds ");
            // 8000 ms in total; the one-second ticks do nothing.
            TimerBegin = new CountDownTimer(8000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // Example: if the ad loads at 2 s, the timer is cancelled; if it never
                        // loads, the launch happens at 8 s.
                        if (!isLoad)
                            startIntent();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The user closed the ad, so there is no further wait.
                    abx(false);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The timer keeps running, so the earlier event wins: an error at 6 s
                    // schedules a launch at 9 s, but the timer's launch at 8 s cancels it.
                    abx(true);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // If show throws, isLoad stays false and the timer still launches at 8 s.
                        interstitialAd.show();
                        isLoad = true;
                        TimerBegin.cancel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loads without blocking; the outcome arrives through the listener above.
            interstitialAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void startIntent(){
        // Stops the fallback timer and drops a delayed launch, so neither can start ActLauncher a
        // second time.
        TimerBegin.cancel();
        // A null token removes all pending runnables and messages on this handler.
        mHandler.removeCallbacksAndMessages(null);
        Intent mainIntent = new Intent(WelcomeActivity.this, ActLauncher.class);
        startActivity(mainIntent);
        // Removes the splash screen from the back stack.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    public void destroyInterstitialAds() {
        // Null when displayAds failed before creating the ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyInterstitialAds();
    }

}
