/*
 * Carries one native ad request's settings from the caller to the ad network. The Builder writes
 * the type and view ids into a single instance. The network reads the type to pick its placement
 * and the ids to find, in the inflated layout, the views it fills with the ad's texts. The type is
 * fixed at construction; every id can be set in any order before the request.
 */
package com.belvavik.wordexcel.advertisement.info;

import android.content.Context;

/**
 * What a native ad request needs: its ad type and the layout that shows the ad, with the ids of
 * the views in it that the ad network fills. An id left unset is 0.
 */
public class POAdvertisementInfo {
    /**
     * Fixed at construction; the vendor maps it to its placement id.
     */
    private final POAdvertisementDefine.AdType mAdType;
    private int mLayoutID;
    private int mTitleID;
    private int mSubtitleID;
    private int mIconImageID;
    private int mIconViewContainerID;
    private int mCallToActionBtnID;
    private int mIconPlaceAdBadgeID;
    private int mRightPlaceAdBadgeID;
    private int mMediaID;
    private int mRatingBarID;
    private int mPrivacyImageID;
    private int mAdCloseID;

    /**
     * Private, so instances come only from the Builder.
     */
    private POAdvertisementInfo(POAdvertisementDefine.AdType adType) {
        mAdType = adType;
    }

    public POAdvertisementDefine.AdType getAdType() {
        return mAdType;
    }

    public int getLayoutID() {
        return mLayoutID;
    }

    public int getTitleID() {
        return mTitleID;
    }

    public int getSubtitleID() {
        return mSubtitleID;
    }

    public int getCallToActionBtnID() {
        return mCallToActionBtnID;
    }

    public int getAdCloseID() {
        return mAdCloseID;
    }

    /**
     * Each setter writes straight into the one instance and returns the builder, so calls chain.
     * create hands out that same instance, so a setter called after create still changes it.
     */
    public static class Builder {
        private final POAdvertisementInfo mInfo;

        /** The ad network inflates the layout with its own context. */
        public Builder(Context context, POAdvertisementDefine.AdType adType) {
            mInfo = new POAdvertisementInfo(adType);
        }

        /**
         * The layout resource that is inflated for the ad; the other ids name views inside it.
         */
        public Builder setLayoutID(int id) {
            mInfo.mLayoutID = id;
            return this;
        }

        public Builder setTitleID(int id) {
            mInfo.mTitleID = id;
            return this;
        }

        public Builder setSubtitleID(int id) {
            mInfo.mSubtitleID = id;
            return this;
        }

        public Builder setIconImageID(int id) {
            mInfo.mIconImageID = id;
            return this;
        }

        public Builder setIconViewContainerID(int id) {
            mInfo.mIconViewContainerID = id;
            return this;
        }

        public Builder setCallToActionBtnID(int id) {
            mInfo.mCallToActionBtnID = id;
            return this;
        }

        public Builder setIconPlaceAdBadgeID(int id) {
            mInfo.mIconPlaceAdBadgeID = id;
            return this;
        }

        public Builder setRightPlaceAdBadgeID(int id) {
            mInfo.mRightPlaceAdBadgeID = id;
            return this;
        }

        public Builder setMediaID(int id) {
            mInfo.mMediaID = id;
            return this;
        }

        public Builder setRatingBarID(int id) {
            mInfo.mRatingBarID = id;
            return this;
        }

        public Builder setPrivacyImageID(int id) {
            mInfo.mPrivacyImageID = id;
            return this;
        }

        public Builder setAdCloseID(int id) {
            mInfo.mAdCloseID = id;
            return this;
        }

        public POAdvertisementInfo create() {
            return mInfo;
        }
    }
}
