package com.belvavik.wordexcel.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.common.polink.UIOuterAppData;
import com.belvavik.wordexcel.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;

/**
 * Asks for the app passcode. The right code returns RESULT_PASS_SUCCESS with the outer data it was
 * given; a wrong code is refused and the screen stays; back returns RESULT_PASS_CANCEL with it.
 */
public class ActPOPasscode extends Activity {
    private EditText mEtPasscode;
    private TextView mTvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_po_passcode);
        mEtPasscode = findViewById(R.id.etPasscode);
        mTvMessage = findViewById(R.id.tvMessage);
        findViewById(R.id.btnConfirm).setOnClickListener(v -> checkPasscode());
        // Back returns the cancel result with its data too, so that the launcher asks again.
        setResult(PoPasscodeResult.RESULT_PASS_CANCEL.ordinal(), resultData());
    }

    private Intent resultData() {
        Intent data = new Intent();
        data.putExtra("KEY_OUTER_DATA", (UIOuterAppData) getIntent().getParcelableExtra("KEY_OUTER_DATA"));
        return data;
    }

    private void checkPasscode() {
        if (!mEtPasscode.getText().toString().equals(CommonContext.getAppPassManager().getPasscode())) {
            mEtPasscode.setText("");
            mTvMessage.setText(R.string.passcode_wrong);
            return;
        }
        setResult(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), resultData());
        finish();
    }
}
