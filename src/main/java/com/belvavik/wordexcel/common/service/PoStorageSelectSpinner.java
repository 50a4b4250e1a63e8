/*
 * Spinner that lists where a document can be stored: device storage, then SD card and USB when
 * present, then one entry per saved cloud account. The list in mAvailableStorageTypes is built by
 * one of the two init methods. StorageAdapter reads it to draw rows, and onItemSelected reads it
 * to hand the chosen entry, with its account id, to the registered listener. setSaveMode only
 * stores a flag that the init methods read, so it has to be called before the list is rebuilt for
 * it to take effect.
 */
package com.belvavik.wordexcel.common.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.CloudFileUtil;
import com.belvavik.wordexcel.util.EditorUtil;

import java.util.ArrayList;
import java.util.List;

public class PoStorageSelectSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

	private Context mContext;
	/**
	 * Read only by the init methods; the constructors build the first list while it is still
	 * false.
	 */
	private boolean mIsMakeDuplicateMode = false;

    /**
     * Backing list shared by the adapter, both setSelection helpers and onItemSelected; an index
     * in it is a spinner position.
     */
    private ArrayList<PoServiceInterface.PoServiceStorageData> mAvailableStorageTypes = new ArrayList<PoServiceInterface.PoServiceStorageData>();
    private OnStorageSelectListener mListener;

    public interface OnStorageSelectListener {
        void onStorageSelect(PoServiceInterface.PoServiceStorageData type);
    }
    
	public PoStorageSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
        initUI(context);
	}

    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        initUI(context);
    }

    @TargetApi(21)
    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
        initUI(context);
    }

    public void setOnStorageSelectListener(OnStorageSelectListener listener) {
        mListener = listener;
    }

    /**
     * Builds the full list before attaching the adapter, so the first layout already sees every
     * entry; the spinner is its own selection listener.
     */
    private void initUI(Context context) {
        mContext = context;
        initAvailableStorageTypes();
        setAdapter(new StorageAdapter());
        setOnItemSelectedListener(this);
    }

    public void setSaveMode(boolean isMakeDuplicateMode) {
        mIsMakeDuplicateMode = isMakeDuplicateMode;
    }

    /**
     * Device storage always comes first; in duplicate mode it is the only entry, otherwise SD
     * card, USB and cloud accounts follow in that order.
     */
    public void initAvailableStorageTypes() {
        mAvailableStorageTypes.clear();

        PoServiceInterface.PoServiceStorageData data = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage);
        mAvailableStorageTypes.add(data);
        if (!mIsMakeDuplicateMode) {
            if (FmFileUtil.isExistSDCard()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
            }

            if (FmFileUtil.isExistUSB()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
            }

            checkShowCloudList();
        }
    }

    /**
     * Same order as initAvailableStorageTypes, but in duplicate mode the list is left empty
     * instead of holding device storage.
     */
    public void initSaveAsAvailableStorageTypes() {
        mAvailableStorageTypes.clear();
        if (!mIsMakeDuplicateMode) {
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));

            if (FmFileUtil.isExistSDCard()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
            }

            if (FmFileUtil.isExistUSB()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
            }

            checkShowCloudList();
        }
    }

    /**
     * Adds entries in the order the account store returns them; each keeps its account id, so two
     * accounts of one service become two entries of the same type.
     */
    private void checkShowCloudList() {
        List<Account> accounts = loadAccount();
        for (Account account : accounts) {
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(account.getType()), account.getId()));
        }
    }
    
    /**
     * Selects the first entry of this type, which is the earliest account when a service has
     * several; a type not in the list leaves the selection unchanged.
     */
    public void setSelection(PoServiceStorageType storageType) {
    	for (int pos = 0; pos < mAvailableStorageTypes.size(); pos++) {
    		PoServiceInterface.PoServiceStorageData data = mAvailableStorageTypes.get(pos);
        	if (data.getServiceStorageType() == storageType) {
                setSelection(pos);
                break;
            }
        }
    }

    /**
     * Tells apart accounts of the same service by also matching the stored account id.
     */
    public void setSelection(PoServiceStorageType storageType, String accountId) {
        for (int pos = 0; pos < mAvailableStorageTypes.size(); pos++) {
            PoServiceInterface.PoServiceStorageData data = mAvailableStorageTypes.get(pos);
            if (data.getServiceStorageType() == storageType && data.getStorageAccountId().equals(accountId)) {
                setSelection(pos);
                break;
            }
        }
    }

    private class StorageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAvailableStorageTypes.size();
        }

        /**
         * Returns only the storage type, not the whole entry; the account id has to be read from
         * mAvailableStorageTypes directly, as getView does.
         */
        @Override
        public PoServiceStorageType getItem(int position) {
            return mAvailableStorageTypes.get(position).getServiceStorageType();
        }

        @Override
        public long getItemId(int position) {
        	// The id is the enum ordinal, so entries for different accounts of the same service
        	// share an id.
        	return mAvailableStorageTypes.get(position).getServiceStorageType().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.storage_spinner_item, null, false);
            }

            final TextView title = convertView.findViewById(R.id.tvTitle);
            PoServiceStorageType storageType = getItem(position);
            // Cloud rows use the account id as their title when one is set and fall back to the
            // service's string resource otherwise; every other row uses the string resource.
            if (storageType.isCloudStorage()) {
                String accountId = mAvailableStorageTypes.get(position).getStorageAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    title.setText(accountId);
                } else {
                    title.setText(storageType.getStrId());
                }
            } else {
                title.setText(storageType.getStrId());
            }

            ImageView premium = convertView.findViewById(R.id.premium);
            // The premium marker is visible only on the External row; both other branches hide it.
            if (storageType == PoServiceStorageType.External) {
                premium.setVisibility(View.VISIBLE);
            } else if (storageType == PoServiceStorageType.LocalStorage) {
                premium.setVisibility(View.GONE);
            } else {
                premium.setVisibility(View.GONE);
            }

            final ImageView ivIcon = convertView.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(storageType.getDrawableId());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Hides the soft keyboard each time a drop-down row is built.
            EditorUtil.hideIme(mContext, getWindowToken());
            return super.getDropDownView(position, convertView, parent);
        }
    }

    private List<Account> loadAccount() {
        // Regenerates the stored accounts before reading them, so each rebuild of the list sees
        // the current set.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).getAccounts();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Passes the full entry so the listener gets the account id along with the type; position
        // changes made through setSelection also arrive here.
        if (mListener != null) {
            mListener.onStorageSelect(mAvailableStorageTypes.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
