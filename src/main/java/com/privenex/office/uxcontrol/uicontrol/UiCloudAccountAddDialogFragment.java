/*
 * Builds an AlertDialog with URL, id and password fields for the service type stored in the
 * fragment's arguments. OK sends the entered values to the listener. Cancel, back or a touch
 * outside all reach onCancel, which reports OnAccountCancel. The listener is kept only in a field,
 * not in the arguments, so each new instance needs setOnAccountAddListener before its callbacks
 * can be delivered.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.webstorage.WebStorageAPI;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

/**
 * Asks for the id and password of a new account of a service that signs in with them. A WebDAV
 * account also gives its server's address; its id is then "user<>url".
 */
public class UiCloudAccountAddDialogFragment extends DialogFragment {
    public static final String TAG = UiCloudAccountAddDialogFragment.class.getSimpleName();
    private static final String KEY_SERVICE_TYPE = "KEY_SERVICE_TYPE";

    public interface OnAccountAddListener {
        void OnAccountAdded(int nServiceType, String strLoginId, String strPassWord, boolean bUseOauth);

        void OnAccountCancel();
    }

    private OnAccountAddListener mListener;

    public static UiCloudAccountAddDialogFragment newInstance(int serviceType) {
        UiCloudAccountAddDialogFragment fragment = new UiCloudAccountAddDialogFragment();
        Bundle args = new Bundle();
        // Keeping the type in the arguments lets onCreateDialog read it again when the system
        // remakes the fragment.
        args.putInt(KEY_SERVICE_TYPE, serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAccountAddListener(OnAccountAddListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int serviceType = getArguments().getInt(KEY_SERVICE_TYPE);
        final boolean isWebDAV = serviceType == WSDefine.ServiceType.WS_WEBDAV;
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText url = field(fields, R.string.cloud_account_url, InputType.TYPE_TEXT_VARIATION_URI);
        // The URL field is built for every service, but it is shown, and its text used, only for
        // WebDAV.
        url.setVisibility(isWebDAV ? EditText.VISIBLE : EditText.GONE);
        final EditText id = field(fields, R.string.cloud_account_id, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = field(fields, R.string.cloud_account_password, InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(getActivity())
                .setTitle(WebStorageAPI.getInstance().WSNameList.get(serviceType))
                .setView(fields)
                .setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
                    String loginId = id.getText().toString().trim();
                    if (isWebDAV) {
                        // For example, id "user" and URL "server" give the login id
                        // "user<>server".
                        loginId = loginId + "<>" + url.getText().toString().trim();
                    }
                    if (mListener != null) {
                        mListener.OnAccountAdded(serviceType, loginId, password.getText().toString(), false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.OnAccountCancel();
        }
    }

    private EditText field(LinearLayout fields, int hint, int variation) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        field.setSingleLine();
        // The text class plus a variation. The password variation masks the input, and the URI and
        // email variations change the keyboard.
        field.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        fields.addView(field);
        return field;
    }
}
