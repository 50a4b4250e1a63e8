/*
 * Maps an integer document type to an editor, viewer or file manager activity class, and also
 * finds the file manager launcher and the voice memo screens. Every lookup loads a class by name
 * at run time with Class.forName. If the name is unknown or the class cannot be loaded, the lookup
 * returns null instead of throwing, so callers must check for null.
 */
package com.belvavik.wordexcel.external;

import com.privenex.office.evengine.E;

public class External implements E.EV_DOCEXTENSION_TYPE{

	/**
	 * Only the relative names below get this prefix: the file tree list and the voice memo
	 * screens.
	 */
	private static final String mClassNamePrefix = "com.belvavik.wordexcel.";

	public static Class<?> getActivityClassByExtensionType(int type) {
		String className = null;
		// type is an EV_DOCEXTENSION_TYPE document type value
		switch(type){
		// Several type values fall through to one assignment, so 21 and 43 both resolve to the
		// text editor.
		case 21:
		case 43:
			className = "com.privenex.office.texteditor.UxTextEditorActivity";
			break;
		case 20:
		case 25:
		case 41:
		case 42:
		case 46:
			className = "com.privenex.office.sheet.UxSheetEditorActivity";
			break;
		case 18:
		case 19:
		case 39:
		case 40:
		case 47:
			className = "com.privenex.office.slide.UxSlideEditorActivity";
			break;

		case 26:
		case 36:
			className = "com.privenex.office.slide.UxSlideShowActivity";
			break;
			
		case 4:
		case 24:
		case 37:
		case 38:
		case 45:
		case 49:
			className = "com.privenex.office.word.UxWordEditorActivity";
			break;

		case 11:
		case 30:
		case 31:
			className = "com.privenex.office.hwp.UxHwpEditorActivity";
			break;

		case 17:
			className = "com.privenex.office.viewer.UxPdfViewerActivity";
			break;

		case 23:
			className = mClassNamePrefix + "filemanager.FmFileTreeListActivity";
			break;

		case 50:
		case 51:
			className = "com.privenex.office.voicememo.UxVMemoEditorActivity";
			break;
			
		// An unknown type leaves className null, so no load is attempted and null is returned.
		default :
			className = null;
		}

		Class<?> cls = null;
		
		try {
			if(className != null){
				cls =  Class.forName(className);
			}
		} catch (Exception e) {
			cls = null;
		}
		
		return cls;
	} 
	
	public static Class<?> getFmLauncherClass()
	{
		Class<?> cls = null;
		
		try {
			String clsName = "com.belvavik.wordexcel.filemanager.FmLauncherActivity";
			cls =  Class.forName(clsName);
			
		} catch (Exception e) {	
			cls = null;
		}
		
		return cls;
	}	
	
	/**
	 * bInit takes precedence over type. The relative name gets the prefix, so the recorder becomes
	 * com.belvavik.wordexcel.office.voicememo.UxVoiceRecorderActivity.
	 */
	public static Class<?> getVoiceMemoActivityClass(int type, boolean bInit, boolean isEditMode)
	{
		String className = null;
		if(bInit){
			// UxVoiceRecorderActivity
			className = "office.voicememo.UxVoiceRecorderActivity";	
		}else{
			// When bInit is false, type 50 always gives the player. Type 51 gives the editor in
			// edit mode and the player otherwise.
			if( type == 50 ){
				// UxVMemoPlayerActivity	
				className = "office.voicememo.UxVMemoPlayerActivity";
			}else if( type == 51 ){
				if(isEditMode){
					// UxVMemoEditorActivity 
					className = "office.voicememo.UxVMemoEditorActivity";
				}else{
					// UxVMemoPlayerActivity 	
					className = "office.voicememo.UxVMemoPlayerActivity";
				}
			}	
		}
		className = mClassNamePrefix + className;
		Class<?> cls = null;
		
		try {
			if(className != null){
				cls =  Class.forName(className);
			}
		} catch (Exception e) {
			cls = null;
		}
		
		return cls;
	} 
}
