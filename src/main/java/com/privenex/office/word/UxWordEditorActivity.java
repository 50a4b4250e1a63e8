/*
 * Sets up a Word or ODT editor screen on top of a base editor activity. On create it picks the
 * document type from the file extension, reads the edit-symbol preference, wires the inline popup,
 * editor and find callbacks, sets table border defaults and starts a full-screen ad flow. Load
 * completion arrives in steps (first, legacy, final, total) that hide memo shading and
 * tracked-change markup, then, after 500 ms, restore the saved zoom or fit the width. Until that
 * restore runs, mIsInitOpenMode is false and getCurrentViewMode reports normal view.
 */
package com.privenex.office.word;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import ccom.legend.office.viewer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.privenex.office.uxcontrol.uicontrol.common.UiTraceContentPanelFragment;
import com.privenex.office.uxcontrol.uicontrol.word.UiTrackingSettingDialog;
import com.belvavik.wordexcel.advertisement.generis.aa;
import com.belvavik.wordexcel.advertisement.generis.ck;
import com.belvavik.wordexcel.advertisement.generis.d;
import com.belvavik.wordexcel.advertisement.generis.e;
import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.filemanager.FmFileUtil;

/**
 * The activity registers itself as the surface-change listener in the legacy load step, so
 * onSurfaceChanged can clamp the zoom.
 */
public class UxWordEditorActivity extends UxWordEditBaseActivity implements UxSurfaceView.OnSurfaceChangedListener {

	private final String LOG_CAT = "UxWordEditorActivity";
	// //////////////////////////////////////////////////////////////////
	//
	// Variables
	//
	// //////////////////////////////////////////////////////////////////

	/** Callback **/
	private ICoWordEditorCB m_oWordCB = null;

	/**
	 * Set only by initOpenMode; while false, getCurrentViewMode forces normal view.
	 */
	private boolean mIsInitOpenMode = false;

	// //////////////////////////////////////////////////////////////////
	//
	// Activity LifeCycle
	//
	// //////////////////////////////////////////////////////////////////

	@Override
	public Handler getHandler() {

		return m_oHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CoLog.d(LOG_CAT, "onCreate");

		// Type 1 is set before super.onCreate; m_strFilePath is read only after super.onCreate,
		// and an odt extension switches the type to 9.
		setDocType(1);

		super.onCreate(savedInstanceState);

		// Lower-casing makes the match case-insensitive, so "Report.ODT" gives "odt" and type 9,
		// while "docx" keeps type 1.
		String ext = FmFileUtil.getFileExtFromPath(m_strFilePath).toLowerCase();
		if ( ext.equals("odt") ) {
			setDocType(9);
		}

		// initOpenMode reads the zoom rate from the same "DOC_VIEW_SETTING" file; the edit-symbol
		// flag defaults to false when unset.
		SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE);
		mIsShowEditSymbol = pref.getBoolean("word_edit_symbol", false);

		mInlinePopup = 	new UiInlinePopup(this, mEvEditorObjectProc);
		// One ICoWordEditorCB instance serves as both the Word callback and the generic editor
		// callback, so events through either reach the same object.
		m_oWordCB = new ICoWordEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = m_oWordCB;

		mFindCallback	= new UiWordFindCallback(this);

		// UiTableInfo is a shared instance, so black border, width 25 and line style 0 apply to
		// whatever reads it after onCreate.
		UiTableInfo tableInfo = UiTableInfo.getInstance();
		tableInfo.setBorderColor(Color.BLACK);
		tableInfo.setBorderWidth(25);
		tableInfo.setWordLineStyle(0);
		// The ad flow starts last, after the editor objects above exist.
		fbFullscreenads(UxWordEditorActivity.this);

	}

	@Override
	public boolean isPageLayoutMode() {
		return super.isPageLayoutMode();
	}

	@Override
	public void onHeaderFooterMode(boolean on) {
		super.onHeaderFooterMode(on);
	}

	@Override
	protected void onLoadCompleteFirstStep() {
		super.onLoadCompleteFirstStep();
		CoCoreFunctionInterface.getInstance().hideMemoShade();
		// The helper is built once and reused; update runs on every first-step completion.
		if(m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxWordCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
	}

	@Override
	protected void onLoadCompleteLegacyStep() {
		super.onLoadCompleteLegacyStep();
		// Markup is hidden with (false, 0) here and in the final step; showMemo and addMemo turn
		// it back on with (true, 0).
		CoCoreFunctionInterface.getInstance().setTrackMarkupShowState(false, 0);
		CoCoreFunctionInterface.getInstance().hideMemoShade();
		// Registering here means zoom clamping in onSurfaceChanged begins only once this load step
		// has run.
		m_oSurfaceView.setOnSurfaceChangedListener(this);
	}
	
/** @desc : Full Screen add banner **/
	
	public CountDownTimer TimerBegin;

	/**
	 * Passed to e.bcx, then slid right and hidden 3 s after the waiting dialog is cancelled or
	 * dismissed.
	 */
	public FrameLayout frLayout;

	/**
	 * Null until the ad flow reaches it; destroyInterstitialAds checks for null, so onDestroy
	 * works even when no ad was requested.
	 */
	public InterstitialAd interstitialAd;

	public void destroyInterstitialAds(){
		if(interstitialAd!=null){
			interstitialAd.destroy();
		}
	}

	/**
	 * Runs only when e.ac(activity) returns true. It shows dialogAds, starts an 8 s timer and
	 * loads an interstitial; the timer finish, ad display, dismissal, error or load each close the
	 * dialog, and the isShowing checks stop a second dismiss. Any exception in the flow is printed
	 * and swallowed, so onCreate still completes.
	 */
	public void fbFullscreenads(final Activity activity) {
		try{

			boolean show_fbads=e.ac(activity);
			if(show_fbads){


				try {
					// A failure building the layout is caught here so the dialog and ad load still
					// go ahead.
					frLayout = new FrameLayout(activity);
					frLayout.setVisibility(View.VISIBLE);
					e.bcx(activity, frLayout);
				} catch (Exception e) {
					e.printStackTrace();
				}


				while (d.ax++ < 0) {
					try{
						new ck("");
					}catch(Exception e1){
						continue;
					}
					break;
				}

				d.a("PushInterstitialAd setupads !!");
				// Declared final so the timer and listener callbacks below can capture it.
				final aa dialogAds = new aa(activity);
				// Dismiss the waiting dialog after 8 seconds at the latest
				TimerBegin = new CountDownTimer(8000, 1000) {

					// Ticks are ignored; only onFinish acts.
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						try {
							if (dialogAds != null && dialogAds.isShowing()) {
								dialogAds.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();


				dialogAds.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The 3000 ms delay keeps the container visible briefly after the dialog
						// closes; the 500 ms animation then moves it right by its own width,
						// fillAfter holds that end position, and GONE removes it from layout.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (frLayout != null) {
									TranslateAnimation anim = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
									anim.setDuration(500);
									anim.setFillAfter(true);
									frLayout.startAnimation(anim);
									frLayout.setVisibility(View.GONE);
								}
							}
						}, 3000);
					}
				});

				// Same delayed slide-out as the cancel path.
				dialogAds.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (frLayout != null) {
									TranslateAnimation anim = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
									anim.setDuration(500);
									anim.setFillAfter(true);
									frLayout.startAnimation(anim);
									frLayout.setVisibility(View.GONE);
								}
							}
						}, 3000);
					}
				});

				// Allowing cancel lets the dialog close by user action, which runs the cancel
				// listener above.
				dialogAds.setCancelable(true);
				dialogAds.show();
				interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {
						// Interstitial displayed callback

						if (dialogAds != null && dialogAds.isShowing()) {
							dialogAds.dismiss();
						}


					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// Interstitial dismissed callback
						if (dialogAds != null && dialogAds.isShowing()) {
							dialogAds.dismiss();
						}

					}

					@Override
					public void onError(Ad ad, AdError adError) {
						// Ad error callback
						if (dialogAds != null && dialogAds.isShowing()) {
							dialogAds.dismiss();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						// Show the ad when it's done loading.
						try {
							if (dialogAds != null && dialogAds.isShowing()) {
								dialogAds.dismiss();
							}
							// The dialog is closed before the interstitial shows; a failure in
							// show is caught so the callback does not throw.
							interstitialAd.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}
				});
				// Loading finishes later, and its outcome arrives through the listener set above.
				interstitialAd.loadAd();

			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onLoadCompleteFinalStep() {
		super.onLoadCompleteFinalStep();
		// The final step hides markup again, this time through m_oCoreInterface.
		m_oCoreInterface.setTrackMarkupShowState(false, 0);
		CoCoreFunctionInterface.getInstance().hideMemoShade();
	}

	@Override
	public void onTotalLoadComplete() {
		super.onTotalLoadComplete();

		// The 500 ms post on the surface view defers zoom restoration and the ribbon refresh until
		// after this callback returns.
		m_oSurfaceView.postDelayed(new Runnable(){
			@Override
			public void run() {
				initOpenMode();
				mRibbonProvider.updateRibbonUnitState();
			}
		}, 500);
	}
	
	/**
	 * Setting the flag makes getCurrentViewMode defer to the base class from now on. A stored zoom
	 * of 0 means none: a stored 150 calls setZoom(150) and setScroll(4, 0, 0, 0, 0) with the
	 * zoom-rate display suppressed around both calls, while no stored value falls back to
	 * fitWidthMode.
	 */
	protected void initOpenMode() {
		mIsInitOpenMode = true;
		SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE);
		int zoomRate = pref.getInt("word_zoom_rate", 0);
		if ( zoomRate != 0) {
			setNotShowZoomRate(true);
			m_oCoreInterface.setZoom(zoomRate);
			m_oCoreInterface.setScroll(4, 0, 0, 0, 0);
			setNotShowZoomRate(false);
		} else {
			m_oCoreInterface.fitWidthMode();
		}
	}
	
	@Override
	protected int getCurrentViewMode() {
		if ( mIsInitOpenMode == false ) {
			return UI_VIEW_MODE.NORMAL_VIEW.ordinal();	// 무조건 일반읽기모드..
		} else {
			return super.getCurrentViewMode();
		}		
	}

	// //////////////////////////////////////////////////////////////////
	//
	// Override Methods
	//
	// //////////////////////////////////////////////////////////////////

	// Set Event Listener
	public void setEvListener() {
		// The viewer callback goes first, then the Word callback in two slots; the last three
		// slots are null.
		m_oCoreInterface.setListener(m_oViewerCB, m_oWordCB, m_oWordCB, null, null, null);
	}

	// Set Gesture Detector
	public void setGestureDetector(UxDocViewerBase.GestureStatus status) {

		// Viewer, Editor and FreeDraw get Word-specific detectors, the editor one also taking the
		// caret handler; any other status goes to the base class and returns early, skipping
		// setGestureHandler here.
		switch (status) {

		case Viewer:
			m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView,
					mEvViewerObjectProc, this);
			break;
		case Editor:
			m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler,
					mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
			
		default:
			super.setGestureDetector(status);
			return;
		}

		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}
	
	// ///////////////////////////////////////////////
	// Activity Options
	// ///////////////////////////////////////////////

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only an orientation that differs from the stored m_nOrientation triggers
		// onChangeOrientation.
		if( m_nOrientation != newConfig.orientation){
			m_nOrientation = newConfig.orientation;
			onChangeOrientation(m_nOrientation);
		}
		
		// The first call only records the locale; later calls fire onChangeLocale only when it
		// differs. super runs last, after both hooks.
		if(m_oLocaleType == null)
			m_oLocaleType = newConfig.locale;
		else if(!newConfig.locale.equals(m_oLocaleType)){
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onChangeOrientation(int orientation) {
		// In landscape an open content panel is hidden before the base class handles the rotation.
		if ( orientation == Configuration.ORIENTATION_LANDSCAPE && hasContentPanelView() ) {
			hideContentPanelFragment();
		}

		super.onChangeOrientation(orientation);

	}

	@Override
	protected void onChangeLocale() {
		super.onChangeLocale();
	}

	protected UiTraceContentPanelFragment mTraceContentPanel;

	/**
	 * @brief TraceContentPanel Getter
	 */
	private UiTraceContentPanelFragment getTraceContentPanel() {
		// Created lazily on first request and reused until onDestroy clears the field.
		if ( mTraceContentPanel == null ) {
			mTraceContentPanel = new UiTraceContentPanelFragment();
		}

		return mTraceContentPanel;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu selection first closes an open content panel.
		if ( hasContentPanelView() ) {
			hideContentPanelFragment();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Dropping the panel reference lets a later getTraceContentPanel call build a new one.
		mTraceContentPanel = null;
		destroyInterstitialAds();
		// The 8 s timer stops, and its finish closes the waiting dialog if it still shows.
		if (TimerBegin != null) {
			TimerBegin.cancel();
			TimerBegin.onFinish();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The spell checker is paused before the base pause runs.
		mSpellChecker.onActivityPause();
		super.onPause();
	};

	@Override
	public void onResume() {
		super.onResume();
	};
	
	private void showTraceSettingDialog() {
		new UiTrackingSettingDialog(this).show();
	}
	
	public void setTrackingReviewMode(int nMode) {
		// The current track-mode flag is kept; only the review mode changes.
		m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), nMode);
	}

	@Override
	public void showMemo() {
		super.showMemo();
		m_oCoreInterface.setTrackMarkupShowState(true, 0);
	}
	
	@Override
	public void addMemo() {
		super.addMemo();
		m_oCoreInterface.setTrackMarkupShowState(true, 0);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Tab TabNavigation
	///////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void initRibbonTabNavigationBarEvent() {
		
		// View mode 0 gets the pen button in the third slot; any other mode gets the mobile-view
		// and find buttons.
		if (getViewMode() == 0) {
			phoneTabNavEventEditMode();
		}
		else {
			phoneTabNavEventViewMode();
		}
	}
	
	private void phoneTabNavEventEditMode() {
		
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen,
			new View.OnClickListener() {
				public void onClick(View v) {
					toggleDrawingOnOff();
				}
			},
			new RibbonProvider.OnUpdateNavigationBarStatusListener() {
				@Override
				public void onUpdateNavigationBarStatus(View view) {
					// The pen button is enabled only while header/footer edit mode is 0.
					view.setEnabled(getSurfaceView().getHeaderFooterEditMode() == 0);
				}
			});
	}
	
	private void phoneTabNavEventViewMode() {
		
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_mobileview_selector,
				new View.OnClickListener() {
					public void onClick(View v) {
						
						// Toggles mobile view; only when switching into it does the zoom take the
						// preferred ratio, and the ribbon refresh then updates the button's
						// selected state.
						boolean mobileView = isMobileViewMode();
						setMobileViewMode(!mobileView);
						
						if (false == mobileView) {
							setZoomMobileView(getPrefZoomRatio());
						}						
						mRibbonProvider.updateRibbonUnitState();						
					}
				},
				new RibbonProvider.OnUpdateNavigationBarStatusListener() {
					@Override
					public void onUpdateNavigationBarStatus(View view) {
						view.setSelected(isMobileViewMode());
					}
				},
				true);
		
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find,
				new View.OnClickListener() {
					public void onClick(View v) {
						startFindMode();
					}
				});
	}
	///////////////////////////////////////////////////////////////////////////


	// Propagate screen size change notifications
	@Override
	public void onSurfaceChanged(boolean fromKeyboard, int surfaceWidth, int surfaceHeight){
			// Raises the zoom to the minimum when a resize leaves it below that, e.g. minimum 50
			// and current 40 gives setZoom(50); a current 60 is left alone.
			if( m_oCoreInterface.getMinZoomRatio() > m_oCoreInterface.getCurrentZoomRatio() )
				m_oCoreInterface.setZoom( m_oCoreInterface.getMinZoomRatio() );
	}


	@Override
	public String getEditorId() {
		return null;
	}
}
