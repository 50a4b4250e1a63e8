/*
 * Pairs each ad place with the scenario it belongs to. The constructor copies the place's scenario
 * into a public final field, so callers read both values straight from the object. Each of the
 * twelve places has its own scenario.
 */
package com.belvavik.wordexcel.common.polink;

/**
 * An ad place of the app and the scenario it belongs to; the scenario decides the kind of ad.
 */
public class PoAdvertisementGroupInfo {

    /**
     * The scenarios and the places map one to one: every scenario is named by exactly one
     * PoAdShowLocation below.
     */
    public enum ScenarioId {
        Editor,
        Home_Card_TOP,
        Home_Card_BOTTOM,
        My_Polaris_Drive_List_4,
        My_Polaris_Drive_List_10,
        Recent_Document_List_4,
        Recent_Document_List_10,
        Share_Document_List_4,
        Favorite_Document_List_4,
        Cloud_Document_List_4,
        Local_Document_List_4,
        SettingBanner,
    }

    /** The places an ad shows in, each with its scenario. */
    public enum PoAdShowLocation {
        EDITOR(ScenarioId.Editor),
        HOME_CARD_TOP(ScenarioId.Home_Card_TOP),
        HOME_CARD_BOTTOM(ScenarioId.Home_Card_BOTTOM),
        DRIVE_LIST_4(ScenarioId.My_Polaris_Drive_List_4),
        DRIVE_LIST_10(ScenarioId.My_Polaris_Drive_List_10),
        RECENT_LIST_4(ScenarioId.Recent_Document_List_4),
        RECENT_LIST_10(ScenarioId.Recent_Document_List_10),
        SHARE_LIST_4(ScenarioId.Share_Document_List_4),
        FAVORITE_LIST_4(ScenarioId.Favorite_Document_List_4),
        CLOUD_LIST_4(ScenarioId.Cloud_Document_List_4),
        LOCAL_LIST_4(ScenarioId.Local_Document_List_4),
        SETTING_BANNER(ScenarioId.SettingBanner);

        /**
         * Private, yet the outer class's constructor reads it directly, because Java lets a
         * top-level class reach its nested types' private members.
         */
        private final ScenarioId mScenarioId;

        PoAdShowLocation(ScenarioId scenarioId) {
            mScenarioId = scenarioId;
        }
    }

    public final ScenarioId scenarioId;
    public final PoAdShowLocation showLocation;

    public PoAdvertisementGroupInfo(PoAdShowLocation showLocation) {
        this.showLocation = showLocation;
        // A null showLocation throws NullPointerException here. Example: HOME_CARD_TOP gives
        // scenarioId Home_Card_TOP.
        this.scenarioId = showLocation.mScenarioId;
    }
}
