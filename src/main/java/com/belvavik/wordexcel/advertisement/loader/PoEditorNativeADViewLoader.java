/*
 * Builds the native ad shown in the document editor. getAdType turns the group's scenario into an
 * ad type, and getAdvertiseInfo describes which views to fill. Each successful load starts the
 * refresh timer. Refresh ticks go to mAdScheduleListener rather than triggering a request here,
 * and each request clears the UI listener of the shared OSSBannerListener after the base request
 * has run.
 */
package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;
import android.view.View;

import ccom.legend.office.viewer.R;

import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.belvavik.wordexcel.advertisement.PoAdLogUtils;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader {

    public PoEditorNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        super.requestAd();

		 // This runs after super.requestAd(), so the listener is cleared only once the base class
		 // has issued its request.
		 OSSBannerListener.getInstance().setUIListener(null);//배너 리스너를 초기화 한다.
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // PoEditorAd picks the layout at call time instead of using a fixed one, and the same set
        // of view IDs below is used with whichever layout it returns.
        int layoutID = PoEditorAd.getAdLayout(mContext);
        return new POAdvertisementInfo.Builder(mContext, getAdType())
        	.setLayoutID(layoutID)
            .setTitleID(R.id.title_text)
            .setSubtitleID(R.id.description_text)
            .setIconImageID(R.id.banner_image)
            .setIconViewContainerID(R.id.image_container)
            .setCallToActionBtnID(R.id.cta_button)
            .setIconPlaceAdBadgeID(R.id.ivAdBadge)
            .setRightPlaceAdBadgeID(R.id.fan_badge)
            .setMediaID(R.id.ad_mediaview_container)
            .setRatingBarID(R.id.ratingBar)
            .setPrivacyImageID(R.id.imagePrivacy)
            .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        if(mAdGroupInfo == null ) {
            return POAdvertisementDefine.AdType.NONE;
        }

        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString() );
        // Only the Editor scenario yields an ad type. Any other scenario falls through to NONE,
        // just like a missing group.
        switch(mAdGroupInfo.scenarioId) {

            case Editor:
                return POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;
        }

        return POAdvertisementDefine.AdType.NONE;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeInterface, View adView) {
        super.onSuccessLoadAd(nativeInterface, adView);
        // startRefresh(true) is called only here, after the base class has handled the loaded
        // view.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        if(mAdScheduleListener != null) {
            // A tick is handed to the schedule listener when one is set. With none set, a tick
            // only logs.
            mAdScheduleListener.OnTick();
        }
    }
}
