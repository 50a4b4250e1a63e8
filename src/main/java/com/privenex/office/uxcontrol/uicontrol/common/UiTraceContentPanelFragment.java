package com.privenex.office.uxcontrol.uicontrol.common;

import android.support.v4.app.Fragment;

/** The content panel of tracked changes. */
public class UiTraceContentPanelFragment extends Fragment {
}
