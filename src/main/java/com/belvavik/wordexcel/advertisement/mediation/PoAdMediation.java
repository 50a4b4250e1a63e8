package com.belvavik.wordexcel.advertisement.mediation;

import android.content.Context;

import com.belvavik.wordexcel.advertisement.adinterface.base.POAdvertisementInterface;
import com.belvavik.wordexcel.advertisement.adinterface.implement.POAdvertisementImpADFIT;
import com.belvavik.wordexcel.advertisement.adinterface.implement.POAdvertisementImpFAN;
import com.belvavik.wordexcel.advertisement.info.POAdvertisementDefine;
import com.belvavik.wordexcel.globaldefine.GD;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the ad network for a request: the vendors in AdVendor order, each asked once per request.
 * After a failure the loader asks again without the vendor that failed, and gets the one after it;
 * a vendor with a recent no-fill for the type is passed over.
 */
public class PoAdMediation {
    private final List<POAdvertisementInterface> mAdNetworks;
    private final PoAdNoFillDataChecker mNoFillDataChecker;

    public PoAdMediation(Context context, PoAdNoFillDataChecker noFillDataChecker) {
        mAdNetworks = Arrays.asList(new POAdvertisementImpADFIT(context), new POAdvertisementImpFAN(context));
        mNoFillDataChecker = noFillDataChecker;
    }

    /** The next network to ask after withoutAdInterface (null: the first), or null when none is left. */
    public POAdvertisementInterface mediationAdNetwork(POAdvertisementInterface withoutAdInterface, POAdvertisementDefine.AdType adType) {
        if (adType == POAdvertisementDefine.AdType.NONE) {
            return null;
        }
        for (int i = mAdNetworks.indexOf(withoutAdInterface) + 1; i < mAdNetworks.size(); i++) {
            POAdvertisementInterface adNetwork = mAdNetworks.get(i);
            if (!mNoFillDataChecker.isNoFillData(adType, adNetwork.getAdVendor())) {
                return adNetwork;
            }
        }
        return null;
    }

    /** The vendor had no ad of the type, or can't serve it: another vendor may. */
    public boolean isAvailableErrorForMediation(POAdvertisementDefine.AdErrorResult errorResult) {
        return GD.KDW.USE_AD_NETWORK_MEDIATION && (errorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD
                || errorResult == POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
    }

    public void onDestroy() {
        for (POAdvertisementInterface adNetwork : mAdNetworks) {
            adNetwork.onDestroy();
        }
    }
}
