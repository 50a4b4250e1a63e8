/*
 * Vertical spin control: a scrolling value wheel between up and down arrow buttons, which reports
 * the chosen value to a Handler. initLayout must run first. It inflates the layout, finds the
 * wheel and buttons, and sets font sizes and the visible row count from the type. addIntData or
 * addFloatData then fill the wheel with an arithmetic sequence, with floats kept as ints in
 * tenths. Button clicks and wheel scrolls reach sendMessage through onItemScroll, which posts the
 * selected value to the handler given by addHandler. The m_bSendMsg flag lets a programmatic
 * selection skip the next such message, and finalizeWheelButtonVertical detaches the listeners and
 * drops the context and handler.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.ribbon.unit.CommonControl;
import com.belvavik.wordexcel.akaribbon.util.Utils;

import java.util.ArrayList;

/**
 * The control is its own click and long-click listener on both arrow buttons and its own select
 * and scroll listener on the wheel, so user changes funnel through the callbacks below.
 */
public class WheelButtonVertical extends LinearLayout implements View.OnClickListener , View.OnLongClickListener, WheelScrollVertical.OnItemScrollListener, WheelScrollVertical.OnItemSelectListener {

	private WheelScrollVertical mGallery;
	private ImageButton mDecButton, mInsButton;

	private Context mContext;
	private Handler mHandler;

	private int mType;

	/**
	 * initLayout fills in the row count and both font sizes from the layout type, and the shorter
	 * add overloads pass them on as defaults.
	 */
	private int mVisibleViews;
	private int mFontSizeCenter;
	private int mFontSizeSide;
	/**
	 * Becomes the what field of each message sent to mHandler, so one handler can tell several
	 * spin controls apart.
	 */
	private int mSpinType;
	public static final int TYPE_03_SMALL = 2;
	public static final int TYPE_03_WIDE = 3;
	public static final int TYPE_03_PANEL = 4;
	public static final int TYPE_05 = 5;
	private int m_nWheelType;
	/**
	 * Step handed to goLeft and goRight on a single click. It stays 1 unless an addIntData
	 * overload taking buttonUnit changes it.
	 */
	private int mButtonUnit;
	private int mCurrentSelection; //현재 셀렉션
	private boolean mEnd = false;
	private int m_nTitle;
	/**
	 * One-shot mute: a programmatic selection sets it false so its scroll callback sends nothing,
	 * and sendMessage then sets it back to true; clicks set it true beforehand.
	 */
	private boolean m_bSendMsg;
	/**
	 * Clamping bounds in the same units as the wheel data, which means tenths for float data.
	 */
	private int m_nMax;
	private int m_nMin;
	static final int DATA_INT = 0;
	static final int DATA_FLOAT = 1;
	static final int DATA_FLOAT2 = 2;

	public WheelButtonVertical(Context context) {
		super(context);
		mContext = context;
		mButtonUnit = 1;
		m_nTitle = -1;
		m_bSendMsg = true;
		m_bUseKeypad = true;
	}

	public WheelButtonVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mButtonUnit = 1;
		m_nTitle = -1;
		m_bSendMsg = true;
		m_bUseKeypad = true;
	}

	private boolean m_bUseKeypad = true;
	public void setUseKeypad(boolean bUse) {
		m_bUseKeypad = bUse;
	}

	/**
	 * A resource id of -1 means no title, and the title view is then left untouched.
	 */
	public void setTitle(int nResId) {
		if(-1 == nResId)
			return;

		TextView txtView = findViewById(R.id.title);
		// The title view is shown only once a real title arrives.
		if(txtView.getVisibility() == GONE) {
			txtView.setVisibility(VISIBLE);
		}
		txtView.setText(nResId);
	}

	/**
	 * Must run before any call that touches mGallery or the buttons, since those fields stay null
	 * until the findViewById calls here.
	 */
	public void initLayout(Context context, int type, int nWheelType) {
		mContext = context;
		m_nWheelType = nWheelType;
		mType = type;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ccom.legend.office.viewer.R.layout.wheel_button_vertical, this, true);

		// setBackground exists only from API 16, so older releases fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			{
				this.setBackgroundDrawable(mContext.getResources().getDrawable(ccom.legend.office.viewer.R.drawable.bg_common_spin_control));
			}
		} else {
			this.setBackground(mContext.getResources().getDrawable(ccom.legend.office.viewer.R.drawable.bg_common_spin_control));
		}

		mDecButton = findViewById(ccom.legend.office.viewer.R.id.sb_prev);
		mInsButton = findViewById(ccom.legend.office.viewer.R.id.sb_next);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// The cast means the context must be an Activity, or initLayout throws
			// ClassCastException.
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, ccom.legend.office.viewer.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, ccom.legend.office.viewer.R.drawable.p7_pop_btn_spin_arrow_down));
		} else {
			mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, ccom.legend.office.viewer.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, ccom.legend.office.viewer.R.drawable.p7_pop_btn_spin_arrow_down));
		}

		mGallery = findViewById(ccom.legend.office.viewer.R.id.sb_gallery);
		mGallery.setOnKeyListener(mBTkeyListener);
		ViewGroup.LayoutParams param = mGallery.getLayoutParams();

		// All listed types use the same font sizes, and only TYPE_05 differs by showing five rows
		// instead of three. Any other type value leaves sizes and row count at zero.
		if(mType == TYPE_05) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0F);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0F);
			mVisibleViews = 5;
		} else if(mType == TYPE_03_PANEL) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0F);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0F);
			mVisibleViews = 3;
		}else if(mType == TYPE_03_SMALL) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0F);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0F);
			mVisibleViews = 3;
		} else if(mType == TYPE_03_WIDE) {
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0F);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0F);
			mVisibleViews = 3;
		}

		// The params are read and written back unchanged.
		mGallery.setLayoutParams(param);
		// There is no handler until addHandler is called, so earlier scrolls send nothing.
		mHandler = null;

		mGallery.setVerticalScrollBarEnabled(false);
		mGallery.setHorizontalScrollBarEnabled(false);

		mDecButton.setOnClickListener(this);
		mInsButton.setOnClickListener(this);
		mInsButton.setOnLongClickListener(this);
		mDecButton.setOnLongClickListener(this);
		mInsButton.setOnKeyListener(mBTkeyListener);
	}

	/**
	 * Clears every listener set in initLayout and the add methods, so the control stops reacting
	 * to input and releases its context and handler.
	 */
	public void finalizeWheelButtonVertical(){
		if(mGallery != null){
			mGallery.setOnItemSelectListener(null);
			mGallery.setOnItemScrollListener(null);
			mGallery.setOnKeyListener(null);
		}
		if(mInsButton != null){
			mInsButton.setOnKeyListener(null);
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
		}
		if(mDecButton != null){
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
		}
		if( mContext != null){
			mContext = null;
		}
		if(mHandler != null){
			mHandler = null;
		}
	}

	/**
	 * On prev / next button click event. Scrolls the gallery by the button unit
	 * up or down depending on which button is clicked.
	 */
	public void onClick(final View v) {
		// Setting the flag first makes sure the scroll this click causes is reported, even if a
		// programmatic selection left the flag muted.
		m_bSendMsg = true;
		final int id = v.getId();
		if (id == ccom.legend.office.viewer.R.id.sb_prev) {
			mGallery.goLeft( mButtonUnit );
		} else if (id == ccom.legend.office.viewer.R.id.sb_next) {
			mGallery.goRight( mButtonUnit );
		}
		buttonEnable();
	}

	/**
	 * Returning true consumes the long press, so the plain click handler does not also fire.
	 */
	public boolean onLongClick(final View v) {
		m_bSendMsg = true;
		final int id = v.getId();
		if (id == ccom.legend.office.viewer.R.id.sb_prev) {
			mGallery.goStart();
		} else if (id == ccom.legend.office.viewer.R.id.sb_next) {
			mGallery.goEnd();
		}
		buttonEnable();
		return true;
	}

	/**
	 * Selects the gallery item holding the given value, clamped to the range,
	 * without sending a message.
	 *
	 * @param n
	 *            : value to select
	 */
	public void setSelectionDirect(int n) {
		// With min 8 and max 20, a request of 25 becomes 20 and 3 becomes 8, and getIndex then
		// maps the value to a wheel position.
		if( n < m_nMin)	n = m_nMin;
		if( n > m_nMax)	n = m_nMax;

		int position = mGallery.getIndex(n);

		// Unlike setSelection, this does not refresh the button states.
		m_bSendMsg = false;
		mGallery.setSelectionDirect(position);
	}

	/**
	 * When the view is disabled this does nothing. At an edge that edge's button is disabled and
	 * the other one enabled. Otherwise both buttons are enabled.
	 */
	private void buttonEnable(int position)
	{
		// Takes the position from the caller, whereas the overload below reads it from the wheel
		// and ignores isEnabled. The middle branch enables only buttons that are currently
		// disabled.
		if(isEnabled()){
			if (position == 0) {
				mDecButton.setEnabled( false);
				mInsButton.setEnabled(true);
			} else if (mGallery.getMaxDataIndex() ==  position) {
				mDecButton.setEnabled(true);
				mInsButton.setEnabled(false);
			} else {
				if(!mDecButton.isEnabled())
					mDecButton.setEnabled(true);
				if(!mInsButton.isEnabled())
					mInsButton.setEnabled(true);
			}
		}
	}
	/**
	 * Do Check if reach the border or not to enable/disable the button prev
	 * /next depend on border case.
	 */
	private void buttonEnable() {
		// Clears any pressed look left over from a click before the states are recomputed.
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);
		final int position = mGallery.getSelectedItemPosition();

		// With seven items, position 0 disables the prev button and position 6 disables the next
		// one. With a single item only the first branch matches, so prev is disabled and next
		// stays enabled.
		if (position == 0) {
			mDecButton.setEnabled( false);
			mInsButton.setEnabled(true);
		} else if (mGallery.getMaxDataIndex() ==  position) {
			mDecButton.setEnabled(true);
			mInsButton.setEnabled(false);
		} else {
			mDecButton.setEnabled(true);
			mInsButton.setEnabled(true);
		}
	}

	/**
	 * Same clamping and mute as setSelectionDirect(int), plus a button refresh for the new
	 * position.
	 */
	public void setSelection(int n) {
		if( n < m_nMin)	n = m_nMin;
		if( n > m_nMax)	n = m_nMax;

		int position = mGallery.getIndex(n);

		m_bSendMsg = false;
		mGallery.setSelectionDirect(position);
		buttonEnable(position);
	}

	/**
	 * Example: 1.5 becomes 15, is clamped against the tenths bounds and is then looked up with
	 * getIndex(15).
	 */
	public void setSelection(float f) {
		// bounds are stored scaled by 10
		int n = (int) (f * 10);
		if( n < m_nMin)	n = m_nMin;
		if( n > m_nMax)	n = m_nMax;

		int position = mGallery.getIndex(n);

		m_bSendMsg = false;
		mGallery.setSelectionDirect(position);
		buttonEnable(position);
	}

	public void setSelectionDirect(float f) {
		// bounds are stored scaled by 10
		int n = (int) (f * 10);
		if( n < m_nMin)	n = m_nMin;
		if( n > m_nMax)	n = m_nMax;

		int position = mGallery.getIndex(n);

		m_bSendMsg = false;
		mGallery.setSelectionDirect(position);
	}

	/**
	 * Returns the stored item, not the index; for float data this is the tenths value, for example
	 * 15 for 1.5. A negative position (nothing selected) yields 0.
	 */
	public int getIntData() {
		int position = mGallery.getSelectedItemPosition();
		if(position < 0) {
			return 0;
		}

		return mGallery.getData(position);
	}

	/**
	 * Divides by 10 to undo the scaling, so a stored 15 returns 1.5; a negative position gives 0.
	 */
	public Float getFloatData() {
		int position = mGallery.getSelectedItemPosition();
		if(position < 0)
			return 0.0f;

		return (float)mGallery.getData(position) / 10;

	}

	/**
	 * The shorter overloads record mEnd, and optionally the click step, then delegate with the
	 * defaults initLayout computed.
	 */
	public void addIntData(int min, int max, int count, int unit, int selectedValue, int nTitleId, boolean bEnd){
		mEnd = bEnd;
		addIntData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	public void addIntData(int min, int max, int count, int unit, int selectedValue, int nTitleId){
		mEnd = false;
		addIntData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}

	public void addIntData(int min, int max, int count, int unit, int selectedValue, int buttonUnit, int nTitleId, boolean bEnd){
		mEnd = bEnd;
		mButtonUnit = buttonUnit;
		addIntData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}

	public void addIntData(int min, int max, int count, int unit, int selectedValue, int buttonUnit, int nTitleId){
		mEnd = false;
		mButtonUnit = buttonUnit;
		addIntData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}

	public void addIntData(int min, int max, int count, int unit, int selectedValue, int nTitleId, int fontSizeCenter, int fontSizeSide, int visibleViews)
	{
		m_nTitle = nTitleId;
		setTitle(m_nTitle);

		m_nMin = min;
		m_nMax = max;

		ArrayList<Integer> items = new ArrayList<Integer>();
		// If selectedValue is not among the items, the first item is selected.
		mCurrentSelection = 0;
		for(int i = 0; i < count; i++) {
			// Items run min, min+unit, ... and stop at the first value above max, so count is only
			// an upper bound. With min 8, max 20, unit 2 and count 10, the items are 8 to 20
			// (seven items).
			int nData = min + i * unit;
			if(nData > max)
				break;

			if(nData == selectedValue)
				mCurrentSelection = i;

			items.add(nData);
		}
		mGallery.initView(getContext(), items, true, fontSizeCenter, fontSizeSide, visibleViews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		// The flag is muted before the initial selection, so any scroll callback it causes reaches
		// no handler.
		m_bSendMsg = false;
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		mGallery.setSelectionDirect(mCurrentSelection);
		// buttonEnable(int) does nothing while the view is disabled.
		buttonEnable(mCurrentSelection);
		setEnd();
	}

	public void addFloatData(float min, float max, int count, float unit, float selectedValue, int nTitleId, boolean bEnd){
		mEnd = bEnd;
		addFloatData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}

	public void addFloatData(float min, float max, int count, float unit, float selectedValue, int nTitleId){
		mEnd = false;
		addFloatData(min, max, count, unit, selectedValue, nTitleId, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}

	public void addFloatData(float min, float max, int count, float unit, float selectedValue, int nTitleId, int fontSizeCenter, int fontSizeSide, int visibleViews)
	{
		m_nTitle = nTitleId;
		setTitle(m_nTitle);

		// Float ranges are kept as ints scaled by ten and truncated toward zero. With min 0.5, max
		// 2.0 and unit 0.5, the items are 5, 10, 15, 20, and 1.25 would become 12.
		m_nMin = (int)(min * 10);
		m_nMax = (int)(max * 10);

		// Selection is matched on truncated tenths, so selectedValue must reduce to the same int
		// as an item; otherwise the first item stays selected.
		int nSelected = (int) (selectedValue * 10);
		int nDist 	= 	(int)(unit * 10);

		ArrayList<Integer> items = new ArrayList<Integer>();

		mCurrentSelection = 0;
		for(int i = 0; i < count; i++) {
			int nData = m_nMin + i * nDist;
			if(nData > m_nMax)
				break;

			if(nData == nSelected)
				mCurrentSelection = i;

			items.add(nData);
		}
		mGallery.initView(getContext(), items, false, fontSizeCenter, fontSizeSide, visibleViews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		m_bSendMsg = false;
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		mGallery.setSelectionDirect(mCurrentSelection);
		buttonEnable(mCurrentSelection);
		setEnd();
	}

	private void setEnd() {
	}

	/**
	 * Only records the id; unlike setTitle(int), it does not update the title view.
	 */
	public void setTitle(int title, int levelUsageIndex) {
		if(-1 == title)
			return;

		m_nTitle = title;
	}

	/**
	 * No value is reported until this is called, and spinType becomes the message's what field.
	 */
	public void addHandler(final Handler handler, final int spinType) {
		mHandler = handler;
		mSpinType = spinType;
	}

	/**
	 * While muted, this call only re-arms the flag and returns, so just the first callback after a
	 * programmatic selection is swallowed.
	 */
	private void sendMessage(final int position) {
		if(!m_bSendMsg) {
			m_bSendMsg = true;
			return;
		}

		if (mHandler != null && m_bSendMsg) {
			final Message message = Message.obtain();

			message.what = mSpinType;
			// arg1 carries the item value, not its index: with items 8, 10, …, 20, position 2
			// sends 12, and float data sends tenths.
			message.arg1 = mGallery.getData(position);
			mHandler.sendMessage(message);
			// The buttons are refreshed here only when a message actually goes out.
			buttonEnable();
		}

	}

	/**
	 * This method will be called by Gallery when value is selected.
	 *
	 * @param position
	 *            : index of current selected value.
	 */
	public void onItemSelect(final int position) {
		if(isEnabled() && m_bUseKeypad) {
			getIntData();
		}
	}

	/**
	 * This method will be called by Gallery when scroll the gallery
	 *
	 * @param pos
	 *            : index of pos which scrolled too
	 */
	public void onItemScroll(final int pos) {
		// Each scroll goes through sendMessage, which decides whether the handler hears about it.
		sendMessage(pos);
	}

	@Override
	public void setEnabled(final boolean bEnabled) {
		super.setEnabled(bEnabled);
		mDecButton.setEnabled(bEnabled);
		mInsButton.setEnabled(bEnabled);
		mGallery.setEnabled(bEnabled);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(w, h, oldWidth, oldHeight);

		// Skipped until initLayout and an add method have created the wheel and its view.
		if( mGallery == null || mGallery.getView() == null )
			return;

		mDecButton.setPressed( false);
		mInsButton.setPressed( false);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				int value = getIntData();
				setSelection(value);
			}
		}, 200);
	}


	private View.OnKeyListener mBTkeyListener = null;
}
