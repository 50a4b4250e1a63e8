package com.privenex.office.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.EvObjectProc;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;

import java.util.Locale;

/**
 * Base of the document viewers and editors. onCreate reads the document (extra key_filename),
 * registers this activity as the open editor and sets up the surface, navigation bar and engine
 * callback; once the subclass's onCreate has made its own callbacks, onPostCreate sets the
 * listeners, the gesture detector and the navigation bar buttons and asks the engine to open the
 * file. The engine's load steps then reach onLoadCompleteFirstStep, onLoadCompleteLegacyStep,
 * onLoadCompleteFinalStep and onTotalLoadComplete in that order; a load error is shown and closes
 * the activity.
 */
public abstract class UxDocViewerBase extends AppCompatActivity {
    public enum GestureStatus {
        Viewer, Editor, FreeDraw
    }

    public enum UI_VIEW_MODE {
        NORMAL_VIEW, MOBILE_VIEW
    }

    /** The tag a content panel fragment is shown under. */
    public static final String CONTENT_PANEL_TAG = "content_panel";

    protected Handler m_oHandler;
    protected String m_strFilePath;
    protected CoCoreFunctionInterface m_oCoreInterface;
    protected UxSurfaceView m_oSurfaceView;
    public RibbonProvider mRibbonProvider;
    protected EvListener.ViewerListener m_oViewerCB;
    protected UxGestureDetector m_oGestureDetector;
    protected EvObjectProc mEvViewerObjectProc;
    protected int m_nOrientation;
    protected Locale m_oLocaleType;
    private int m_nDocType;
    private boolean mNotShowZoomRate;
    private boolean mMobileView;
    private boolean mDrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonContext.setEditViewer(this);
        m_strFilePath = getIntent().getStringExtra("key_filename");
        m_oHandler = new Handler();
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
        mEvViewerObjectProc = new EvObjectProc();
        m_nOrientation = getResources().getConfiguration().orientation;

        setContentView(R.layout.ux_doc_viewer);
        m_oSurfaceView = findViewById(R.id.surface_view);
        mRibbonProvider = new RibbonProvider(this);
        m_oViewerCB = new EvListener.ViewerListener() {
            @Override
            public void OnLoadComplete(int step) {
                if (step == 1) {
                    onLoadCompleteFirstStep();
                } else if (step == 2) {
                    onLoadCompleteLegacyStep();
                } else {
                    onLoadCompleteFinalStep();
                    onTotalLoadComplete();
                }
            }

            @Override
            public void OnLoadFail(int error) {
                Toast.makeText(UxDocViewerBase.this, R.string.po_err_open_document, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void OnZoomChanged(int zoom) {
                if (!mNotShowZoomRate) {
                    Toast.makeText(UxDocViewerBase.this, zoom + "%", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setEvListener();
        setGestureDetector(getViewMode() == 0 ? GestureStatus.Editor : GestureStatus.Viewer);
        initRibbonTabNavigationBarEvent();
        m_oCoreInterface.openDocument(m_strFilePath, m_nDocType, getCurrentViewMode());
    }

    @Override
    protected void onDestroy() {
        if (CommonContext.getEditViewer() == this) {
            CommonContext.setEditViewer(null);
        }
        super.onDestroy();
    }

    public Handler getHandler() {
        return m_oHandler;
    }

    protected void setDocType(int docType) {
        m_nDocType = docType;
    }

    public void setEvListener() {
        m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, null);
    }

    public void setGestureDetector(GestureStatus status) {
        m_oGestureDetector = new UxGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
        m_oSurfaceView.setGestureHandler(m_oGestureDetector);
    }

    /** The navigation bar buttons are the subclass's; the base shows none. */
    protected void initRibbonTabNavigationBarEvent() {
    }

    protected void onLoadCompleteFirstStep() {
    }

    protected void onLoadCompleteLegacyStep() {
    }

    protected void onLoadCompleteFinalStep() {
    }

    public void onTotalLoadComplete() {
    }

    protected void onChangeOrientation(int orientation) {
    }

    protected void onChangeLocale() {
    }

    public void showMemo() {
    }

    public void addMemo() {
    }

    public String getEditorId() {
        return null;
    }

    /** 0 opens the document for editing, any other value for viewing. */
    public int getViewMode() {
        return getIntent().getIntExtra("Doc_open_mode", 0);
    }

    protected int getCurrentViewMode() {
        return (mMobileView ? UI_VIEW_MODE.MOBILE_VIEW : UI_VIEW_MODE.NORMAL_VIEW).ordinal();
    }

    public boolean isPageLayoutMode() {
        return !mMobileView;
    }

    public boolean isMobileViewMode() {
        return mMobileView;
    }

    public void setMobileViewMode(boolean mobileView) {
        mMobileView = mobileView;
        m_oCoreInterface.setViewMode(getCurrentViewMode());
    }

    public int getPrefZoomRatio() {
        return getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE).getInt("mobile_view_zoom_rate", 100);
    }

    public void setZoomMobileView(int zoomRatio) {
        m_oCoreInterface.setZoom(zoomRatio);
    }

    /** While set, a zoom change is not shown as a rate. */
    protected void setNotShowZoomRate(boolean notShow) {
        mNotShowZoomRate = notShow;
    }

    public void onHeaderFooterMode(boolean on) {
        m_oSurfaceView.mHeaderFooterEditMode = on ? 1 : 0;
        mRibbonProvider.updateRibbonUnitState();
    }

    /** The pen: free drawing on, or back to the gestures of the open mode. */
    public void toggleDrawingOnOff() {
        mDrawing = !mDrawing;
        setGestureDetector(mDrawing ? GestureStatus.FreeDraw
                : getViewMode() == 0 ? GestureStatus.Editor : GestureStatus.Viewer);
        mRibbonProvider.updateRibbonUnitState();
    }

    public UxSurfaceView getSurfaceView() {
        return m_oSurfaceView;
    }

    public void startFindMode() {
        View findBar = findViewById(R.id.find_bar);
        findBar.setVisibility(View.VISIBLE);
        findBar.requestFocus();
    }

    protected boolean hasContentPanelView() {
        return getSupportFragmentManager().findFragmentByTag(CONTENT_PANEL_TAG) != null;
    }

    protected void hideContentPanelFragment() {
        Fragment panel = getSupportFragmentManager().findFragmentByTag(CONTENT_PANEL_TAG);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commit();
        }
    }
}
