/*
 * Holds, in one process-wide instance, the border colour, border width and line style set for new
 * tables. Callers only set these values here.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

/** The border a new table gets. */
public class UiTableInfo {
    private static UiTableInfo sInstance;
    private int mBorderColor;
    private int mBorderWidth;
    private int mWordLineStyle;

    /**
     * The instance is made lazily; synchronized makes sure two threads calling at once get the
     * same instance.
     */
    public static synchronized UiTableInfo getInstance() {
        if (sInstance == null) {
            sInstance = new UiTableInfo();
        }
        return sInstance;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
    }

    public void setWordLineStyle(int style) {
        mWordLineStyle = style;
    }
}
