/*
 * Customizes the support SearchView's look. init swaps in the app's search and cancel icons and
 * backgrounds, and styles the text field. It also builds a hint that begins with a faded search
 * icon. setOnCloseButtonClickListener and clearSearchTextViewFocus act on views that init looks
 * up, and they do nothing until init has found them.
 */
package com.belvavik.wordexcel.service.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.R;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class POSearchView extends SearchView {
    ImageView mCloseButton;
    AutoCompleteTextView mAutoComplete;
    /**
     * Start padding of the text field, read in init on API 17 and later just before it is set to
     * zero; it stays 0 on older versions.
     */
    protected int  leftPadding ;


    public POSearchView(Context context) {
        super(context);
    }

    public POSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void init()
    {
        // Turns off the full-screen extract editor and makes the keyboard's action key show
        // search.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        // Each child view is looked up by its support-library id and changed only if it is found.
        ImageView iv = findViewById(android.support.design.R.id.search_go_btn);
        if (iv != null)
        {
            iv.setImageResource(ccom.legend.office.viewer.R.drawable.cmd_navi_ico_search);
        }
        mCloseButton = findViewById(android.support.design.R.id.search_close_btn);
        if (mCloseButton != null)
        {
            mCloseButton.setImageResource(ccom.legend.office.viewer.R.drawable.cmd_navi_ico_cancel);
            mCloseButton.setBackgroundDrawable(getResources().getDrawable(ccom.legend.office.viewer.R.drawable.btn_action_bg));
        }
        View v = findViewById(android.support.design.R.id.search_edit_frame);
        if ( v != null )
        {
            v.setBackgroundDrawable(getResources().getDrawable(ccom.legend.office.viewer.R.drawable.cmd_navi_textfield));
        }

        mAutoComplete = findViewById(android.support.design.R.id.search_src_text);

        if (mAutoComplete != null) {

             mAutoComplete.setDropDownBackgroundDrawable(getContext().getResources().getDrawable(android.support.design.R.drawable.abc_popup_background_mtrl_mult));
            mAutoComplete.setTextColor(getResources().getColor(ccom.legend.office.viewer.R.color.actionbar_title_text));
            mAutoComplete.setHintTextColor(getResources().getColor(ccom.legend.office.viewer.R.color.actionbar_search_hint_text));
            mAutoComplete.setThreshold(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Saves the start padding, then zeroes it so the text begins at the field's start
                // edge.
                leftPadding = mAutoComplete.getPaddingStart();
                mAutoComplete.setPaddingRelative(0, mAutoComplete.getPaddingTop(), mAutoComplete.getPaddingRight(), mAutoComplete.getPaddingBottom());
            }
            try {
                // Any exception in this block, such as a missing class, method or field, is
                // printed and stops the remaining steps.
                Class searchAutoCompleteClass = Class.forName("android.widget.SearchView$SearchAutoComplete");

                String searchHintText = getResources().getString(ccom.legend.office.viewer.R.string.searchHint);
                // Of the three leading spaces, the icon span replaces the middle one (index 1 to
                // 2), and the hint text starts at index 3.
                SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
                ssb.append(searchHintText);

                Drawable searchDrawable = getResources().getDrawable(ccom.legend.office.viewer.R.drawable.cmd_navi_ico_search_n).mutate();
                // Alpha 70 out of 255 fades the icon.
                searchDrawable.setAlpha(70);

                Method getTextSizeMethod = searchAutoCompleteClass.getMethod("getTextSize");
                float rawsize = (Float) getTextSizeMethod.invoke(mAutoComplete);
                // The icon is 1.5 times the text size; for example, 40 px text gives a 60 px
                // square.
                int drawableSize = (int) ((double)rawsize * 1.5f);

                searchDrawable.setBounds(0, 0, drawableSize, drawableSize);
                ImageSpan imgSpan = new ImageSpan(searchDrawable);
                ssb.setSpan(imgSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.argb(178, 255, 255, 255)); //alpha 70%
                // The colour span covers exactly the hint text, from index 3 to 3 plus its length,
                // for example 3 to 9 for a six-letter hint; 178 out of 255 is about 70% opaque
                // white.
                ssb.setSpan(fcs, 3, searchHintText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Method setHintMethod = searchAutoCompleteClass.getMethod("setHint", CharSequence.class);
                setHintMethod.invoke(mAutoComplete, ssb);

                // Writes 0 into TextView's private cursor drawable resource field through
                // reflection.
                Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableResField.setAccessible(true);
                mCursorDrawableResField.set(mAutoComplete, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setOnCloseButtonClickListener(OnClickListener clickListener)
    {
        // Does nothing if init did not find the close button.
        if ( mCloseButton != null )
        {
            mCloseButton.setOnClickListener(clickListener);
        }
    }

    public void clearSearchTextViewFocus() {
        if(mAutoComplete == null) return;

        // Drops focus and then requests it again on the same field.
        mAutoComplete.clearFocus();
        mAutoComplete.requestFocus();
    }
}
