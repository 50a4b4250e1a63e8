/*
 * Lists the app's tutorials and keeps a boolean "shown" flag for each one in the app preference
 * store named PO_LINK_TUTORIAL. Each constant builds its preference key from its own string value,
 * so the reader and the writer always use the same entry, and clearTutorialIsShown resets the flag
 * of every constant to false.
 */
package com.belvavik.wordexcel.common.constants;

import android.content.Context;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.util.PreferencesUtil;

public enum ETutorialType {

    Unknown("Unknown"),
    NEW_USER_GUIDE("NEW_USER_GUIDE"),
    EDITOR_CHANGE_MODE("EDITOR_CHANGE_MODE"),
    EDITOR_EDIT_MODE("EDITOR_EDIT_MODE"),
    EDITOR_VIEW_MODE("EDITOR_VIEW_MODE"),
    EDITOR_INSERT_EDIT("EDITOR_INSERT_EDIT"),
    EDITOR_MOBILE_VIEW("EDITOR_MOBILE_VIEW"),
    EDITOR_FAVORITE_GUIDE("EDITOR_FAVORITE_GUIDE"),
    FB_NAVI_MY_DOC("FB_NAVI_MY_DOC"),
    FB_NAVI_RECENT_DOC("FB_NAVI_RECENT_DOC"),
    FB_NAVI_SHARE_DOC("FB_NAVI_SHARE_DOC"),
    FB_SEARCH("FB_SEARCH"),
    FB_LONG_PRESS("FB_LONG_PRESS"),
    FB_UPLOAD_DOC("FB_UPLOAD_DOC"),
    CHROME_CAST("CHROME_CAST"),
    SHARE_PRESET("SHARE_PRESET"),
    SHARE_PRESET_SPECIFIC_USER("SHARE_PRESET_SPECIFIC_USER"),
    SHARE_PRESET_ANONYMOUS_USER("SHARE_PRESET_ANONYMOUS_USER"),
    SHARE_PRESET_CUSTOM_MODE("SHARE_PRESET_CUSTOM_MODE"),
    CREATE_NEW_DOC("CREATE_NEW_DOC"),
    EDITOR_DOCUMENT_FUNCTION("EDITOR_DOCUMENT_FUNCTION"),
    EDITOR_EDIT_MODE_CHANGE("EDITOR_EDIT_MODE_CHANGE"),
    ;

    /**
     * This string is returned by toString and also forms the preference key, so changing it means
     * flags stored under the old key are no longer read.
     */
    private String mType;
    private static final String PREF_NAME = "PO_LINK_TUTORIAL";

    private ETutorialType(final String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        return mType;
    }

    /**
     * With no application context this returns false, so a tutorial counts as not shown; otherwise
     * the stored flag is returned.
     */
    public boolean isTutorialShown() {
        String key = getTutorialIsShownPrefKey();
        Context context = CommonContext.getApplicationContext();
        if (context != null) {
            return PreferencesUtil.getAppPreferencesBool(context, PREF_NAME, key);
        } else {
            return false;
        }
    }

    /**
     * Writes under the same key that isTutorialShown reads.
     */
    public void setTutorialIsShown(final boolean b) {
        String key = getTutorialIsShownPrefKey();
        PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), PREF_NAME, key, b);
    }

    /**
     * For example, NEW_USER_GUIDE maps to the key NEW_USER_GUIDE_IS_SHOWN.
     */
    private String getTutorialIsShownPrefKey() {
        return toString() + "_IS_SHOWN";
    }

    public static void clearTutorialIsShown() {
        for (ETutorialType type : ETutorialType.values()) {
            type.setTutorialIsShown(false);
        }
    }
}
