/*
 * Holds the navigation bar's second and third buttons, found by id when the provider is made, and
 * lets an editor set each button's icon, click listener and status listener. Setting a button
 * shows it and at once runs every status listener. updateRibbonUnitState runs them again when the
 * editor's state changes, as UxDocViewerBase does on header/footer mode and on the pen toggle. The
 * provider must be made after the activity's layout is set, or the ids are not found.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import ccom.legend.office.viewer.R;

/**
 * The editors' navigation bar: its second and third buttons, each shown once it is set, with a
 * listener that updateRibbonUnitState asks to bring the button's state up to date.
 */
public class RibbonProvider {
    public interface OnUpdateNavigationBarStatusListener {
        void onUpdateNavigationBarStatus(View view);
    }

    /**
     * Index 0 is the second button and 1 the third; mStatusListeners uses the same indexes.
     */
    private final ImageButton[] mButtons = new ImageButton[2];
    private final OnUpdateNavigationBarStatusListener[] mStatusListeners = new OnUpdateNavigationBarStatusListener[2];

    public RibbonProvider(Activity activity) {
        mButtons[0] = activity.findViewById(R.id.nav_second);
        mButtons[1] = activity.findViewById(R.id.nav_third);
    }

    public void setSecondButton(int icon, View.OnClickListener listener, OnUpdateNavigationBarStatusListener status, boolean show) {
        setButton(0, icon, listener, status);
        // Visibility is applied after setButton, so show false hides the button that setButton has
        // just made visible.
        mButtons[0].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setThirdButton(int icon, View.OnClickListener listener, OnUpdateNavigationBarStatusListener status) {
        setButton(1, icon, listener, status);
    }

    public void setThirdButton(int icon, View.OnClickListener listener) {
        setButton(1, icon, listener, null);
    }

    /**
     * A button whose status listener is null is left as it is.
     */
    public void updateRibbonUnitState() {
        for (int i = 0; i < mButtons.length; i++) {
            if (mStatusListeners[i] != null) {
                mStatusListeners[i].onUpdateNavigationBarStatus(mButtons[i]);
            }
        }
    }

    private void setButton(int index, int icon, View.OnClickListener listener, OnUpdateNavigationBarStatusListener status) {
        mButtons[index].setImageResource(icon);
        mButtons[index].setOnClickListener(listener);
        mButtons[index].setVisibility(View.VISIBLE);
        mStatusListeners[index] = status;
        // Refreshes both buttons, not only the one just set.
        updateRibbonUnitState();
    }
}
