/*
 * Builds the native ad for home cards, document lists and the settings banner from the fixed
 * ad_list_item layout, mapping each scenario to one ad type. A successful load starts the refresh
 * timer, and each tick issues a new request from this loader itself.
 */
package com.belvavik.wordexcel.advertisement.loader;

import android.content.Context;
import android.view.View;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.advertisement.PoAdLogUtils;
import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementInfo;
import com.belvavik.wordexcel.common.polink.PoAdvertisementGroupInfo;

public class PoFileBrowserNativeADViewLoader extends PoADNativeViewLoader {
    public static final String TAG = "PoFileBrowserNativeADViewLoader";

    public PoFileBrowserNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Unlike the editor loader, this layout has an ad close button (ibAdClose), and the
        // right-side badge ID is the one marked for FAN ads.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(R.layout.ad_list_item)
                .setTitleID(R.id.tvBtitle)
                .setSubtitleID(R.id.tvBsubhead)
                .setIconImageID(R.id.ivIcon)
                .setIconViewContainerID(R.id.rlIcon)
                .setAdCloseID(R.id.ibAdClose)
                .setCallToActionBtnID(R.id.CallToActionBtn)
                .setMediaID(R.id.ad_mediaview_container)
                .setIconPlaceAdBadgeID(R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(R.id.ivFANAdBadge)       //  for FAN ad
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        if(mAdGroupInfo == null ) {
            return POAdvertisementDefine.AdType.NONE;
        }

        // For example, Recent_Document_List_10 or Home_Card_TOP yields NATIVE_MY_POLARIS_DRIVE and
        // SettingBanner yields BANNER. Any scenario not listed gets NONE.
        switch(mAdGroupInfo.scenarioId) {

            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                return POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE;

            case SettingBanner:
                return POAdvertisementDefine.AdType.BANNER;
        }

        return POAdvertisementDefine.AdType.NONE;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeInterface, View adView) {
        super.onSuccessLoadAd(nativeInterface, adView);
        // As in the editor loader, refresh starts only after the base class has taken the loaded
        // view.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
		// The tick calls requestAd directly, instead of forwarding to a schedule listener as the
		// editor loader does.
		requestAd();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
