/*
 * Starts document editors, either from a ready intent built inside the app or from a bare file
 * path sent by another app. For a path, the extension is run through DocumentLauncherUtil for a
 * type code, a support check and a target activity, in that order, and an int result tells the
 * caller which step stopped it.
 */
package com.belvavik.wordexcel.service.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.common.CoLog;
import com.belvavik.wordexcel.common.constants.POFileDefine;
import com.belvavik.wordexcel.util.PoLinkServiceUtil;

public class DocumentLauncher {
	
	Context mContext; 
	public DocumentLauncher(Context context){
		mContext = context;
	}
	

	
	/**
	 * A null file name skips the temp-path check and goes straight to launching.
	 */
	public void launchDocumentInApp(Intent intent){
		String openingFileName = intent.getStringExtra("key_filename");
		
		if(openingFileName != null
				&& openingFileName.contains(POFileDefine.POFileConstants.ENGINE_TEMP_PATH)){
			Toast.makeText(mContext, mContext.getText(R.string.po_already_open), Toast.LENGTH_SHORT).show();
		}else{
			// closes an already open editor before launching
			boolean isMulitpleDoc = checkMultipleDoc();
			if(!isMulitpleDoc){
				mContext.startActivity(intent);
			}
		}
	}
	
	/**
	 * Returns 2 when the path has no dot or an unknown or unsupported extension, 1 when no
	 * activity class matches, and 0 once started; for example "a.PPSX" gives ".ppsx", type 40,
	 * UxSlideShowActivity and key_pps true.
	 */
	public int launchDocumentByOtherApp(String documentPath){
		int index = documentPath.lastIndexOf(".");
		if(index < 0){
			return 2;
		}
		// Keeps the dot and lowercases, so "report.tar.DOCX" yields ".docx" from the last dot
		// only.
		String extension = documentPath.substring(index).toLowerCase();
		int type = DocumentLauncherUtil.getFileTypeByExtension(extension);
		
		if(type < 0){
			return 2;
		}
		
		CoLog.d("POLAUNCHER", String.valueOf(type)) ;
		
		// An extension can pass the type test yet fail here: ".rtf" gets type 37, then shows the
		// toast and returns 2.
		if(!DocumentLauncherUtil.isSupportFileTypeEv(extension)){
			Toast.makeText(mContext, mContext.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
			return 2;
		}
		
		
		Class<?> activityClass = DocumentLauncherUtil.getActivityClassByExtension(extension);
		if(activityClass == null) {
			return 1;
		}
		CoLog.d("POLAUNCHER", activityClass.getName());
		
		Intent intent = new Intent(mContext, activityClass);
		intent.putExtra("key_filename", documentPath);
		intent.putExtra("file_type", type);
		intent.putExtra("Doc_open_mode", 0);
		if(extension == null){
			intent.putExtra("key_pps", false);
		}else if(extension.equals(".pps") || extension.equals(".ppsx")){
			intent.putExtra("key_pps", true);
		}
		// add by_other_app flag
		intent.putExtra("by_other_app", true);
		
		// When this flag is set the context must be an Activity, because the launch goes through
		// startActivityForResult with request code 16000.
		if(PoLinkServiceUtil.mOneTimeAdfree) {
			((Activity) mContext).startActivityForResult(intent, 16000);
		}else {
			mContext.startActivity(intent);
		}
		
		return 0;
	}
	

	/**
	 * check muliple document
	 * @return
	 */
	private boolean checkMultipleDoc() {
		Activity editorActivity = CommonContext.getEditViewer();

		if (editorActivity != null) {
			editorActivity.finish();
		}
		// Always false, so launchDocumentInApp always starts its intent once any open editor has
		// been finished.
		return false;
	}
}
