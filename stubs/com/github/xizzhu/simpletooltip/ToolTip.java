// Stand-in for com.github.xizzhu:simple-tooltip (ToolTip), which can't be had here: not served by Maven Central.
package com.github.xizzhu.simpletooltip;

/**
 * What a tooltip shows and how: text, colours, padding, corner radius and stroke.
 */
public class ToolTip {
    CharSequence mText;
    int mTextColor;
    int mTextSize;
    int mBackgroundColor;
    int[] mPadding = new int[4];
    int mCornerRadius;
    int mStroke;

    public static class Builder {
        private final ToolTip mToolTip = new ToolTip();

        public Builder withText(CharSequence text) {
            mToolTip.mText = text;
            return this;
        }

        public Builder withTextColor(int color) {
            mToolTip.mTextColor = color;
            return this;
        }

        /** In pixels. */
        public Builder withTextSize(int size) {
            mToolTip.mTextSize = size;
            return this;
        }

        public Builder withBackgroundColor(int color) {
            mToolTip.mBackgroundColor = color;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            mToolTip.mPadding = new int[] {left, top, right, bottom};
            return this;
        }

        public Builder withCornerRadius(int radius) {
            mToolTip.mCornerRadius = radius;
            return this;
        }

        /** The width of a border in the text colour. */
        public Builder withStroke(int stroke) {
            mToolTip.mStroke = stroke;
            return this;
        }

        /** A tutorial tip looks like any other here. */
        public Builder withTutorial(boolean tutorial) {
            return this;
        }

        public ToolTip build() {
            return mToolTip;
        }
    }
}
