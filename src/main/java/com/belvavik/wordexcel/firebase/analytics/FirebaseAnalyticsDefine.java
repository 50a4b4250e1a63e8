/*
 * Holds string constants used as analytics event names, parameter keys and action values; the
 * nested Param and Event classes group the keys by role.
 */
package com.belvavik.wordexcel.firebase.analytics;

public class FirebaseAnalyticsDefine {

    public static final String TAP = "tap";
    public static final String SHOW = "show";
    public static final String CLOSE = "close";
    public static final String EDIT = "edit";
    public static final String OPENED = "opened";
    public static final String OPEN_URL = "open_url";

    public static class Param {
        /**
         * The protected constructor stops outside code from creating instances of these constant
         * holders, except from subclasses.
         */
        protected Param() {}
        public static final String MENU = "menu";
        public static final String TOOLTIP = "tooltip";
    }

    public static class Event {
        protected Event() {}
        public static final String SAAS_CROSS_PROMOTION = "saas_cross_promotion";
    }
}
