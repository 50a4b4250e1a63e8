/*
 * Static lookups that map a file extension, written with its leading dot and in any letter case,
 * to an editor activity class, to a numeric file-type code and to a support flag. DocumentLauncher
 * checks all three in turn: the type code must be non-negative, the support flag true and the
 * class non-null before a document opens. The three lookups cover different sets of extensions;
 * for example .dotx, .xltx and .potx get both a class and a type code but fail the support check.
 * Each method compares whole strings, so an extension given without its dot matches nothing.
 */
package com.belvavik.wordexcel.service.launcher;

import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.belvavik.wordexcel.common.util.CMLog;

public class DocumentLauncherUtil {

	/**
	 * Returns null for any unlisted extension, including "pdf" without the dot, since
	 * equalsIgnoreCase compares the whole string.
	 */
	public static Class<?> getActivityClassByExtension(String a_strExtension) {
		CMLog.w("LC", "FmLauncherActivity - getActivityClassByExtension() - a_strExtension : [" + a_strExtension + "]");

		if (a_strExtension.equalsIgnoreCase(".pdf")) {			
			return UxPdfViewerActivity .class;
		} else if (a_strExtension.equalsIgnoreCase(".hwp")
				|| a_strExtension.equalsIgnoreCase(".csv")
				|| a_strExtension.equalsIgnoreCase(".rtf")) {
			// Three different formats, .hwp, .csv and .rtf, share this one activity class.
			return UxHwpEditorActivity.class;
		} else if (a_strExtension.equalsIgnoreCase(".doc") || a_strExtension.equalsIgnoreCase(".docx")
				|| a_strExtension.equalsIgnoreCase(".dot") ||a_strExtension.equalsIgnoreCase(".dotx")
				|| a_strExtension.equalsIgnoreCase(".odt")
        ) {
			return UxWordEditorActivity.class;
        }
        else if (a_strExtension.equalsIgnoreCase(".xls") || a_strExtension.equalsIgnoreCase(".xlsx")
        		|| a_strExtension.equalsIgnoreCase(".xlt") || a_strExtension.equalsIgnoreCase(".xltx")
        ) {
            return UxSheetEditorActivity.class;
        }
        else if (a_strExtension.equalsIgnoreCase(".ppt") || a_strExtension.equalsIgnoreCase(".pptx")
        		|| a_strExtension.equalsIgnoreCase(".pot") || a_strExtension.equalsIgnoreCase(".potx")
        ) {
				return UxSlideEditorActivity.class;
		} else if (a_strExtension.equalsIgnoreCase(".pps") || a_strExtension.equalsIgnoreCase(".ppsx")) {
				// Only .pps and .ppsx reach this show activity; .ppt and .pptx were already sent
				// to the slide editor above.
				return UxSlideShowActivity.class;
		} else if (a_strExtension.equalsIgnoreCase(".txt") ) {
			return UxTextEditorActivity.class;
		} else {
			return null;
		}		
	}
	
	/**
	 * Tests run top to bottom and the first match wins; for example ".DOCX" matches the .docx test
	 * and returns 18, and ".odt" falls through to its own branch near the end and returns 0.
	 */
	public static int getFileTypeByExtension(String a_strExtension) {
		CMLog.w("LC", "FmLauncherActivity - getFileTypeByExtension() - a_strExtension : [" + a_strExtension + "]");
		
		if (a_strExtension.equalsIgnoreCase(".pdf")) {
			return 6;
			
		} else if (a_strExtension.equalsIgnoreCase(".hwp")) {
			return 3;
			
		} else if (a_strExtension.equalsIgnoreCase(".txt")) {
			return 12;
			
		} else if (a_strExtension.equalsIgnoreCase(".doc") || a_strExtension.equalsIgnoreCase(".dot")) {
			return 2;
		} else if (a_strExtension.equalsIgnoreCase(".docx") || a_strExtension.equalsIgnoreCase(".dotx")) {
			return 18;
			
		} else if (a_strExtension.equalsIgnoreCase(".xls") || a_strExtension.equalsIgnoreCase(".xlt")) {
			return 5;
		} else if (a_strExtension.equalsIgnoreCase(".xlsx") || a_strExtension.equalsIgnoreCase(".xltx")) {
			return 20;
			
		} else if (a_strExtension.equalsIgnoreCase(".ppt") || a_strExtension.equalsIgnoreCase(".pot")) {
			return 1;
		} else if (a_strExtension.equalsIgnoreCase(".pptx") || a_strExtension.equalsIgnoreCase(".potx")) {
			return 19;
			
		} else if (a_strExtension.equalsIgnoreCase(".pps")) {
			return 39;
		} else if (a_strExtension.equalsIgnoreCase(".ppsx")) {
			return 40;

		} else if (a_strExtension.equalsIgnoreCase(".csv")) {
			return 38;
		} else if (a_strExtension.equalsIgnoreCase(".rtf")) {
			return 37;
		} else if (a_strExtension.equalsIgnoreCase(".dot")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".dotx")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".xlt")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".xltx")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".pot")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".potx")) {
			return 0;
		} else if (a_strExtension.equalsIgnoreCase(".odt")) {
			return 0;
		} else {
			// DocumentLauncher treats any negative result as an unknown type and returns 2 without
			// opening anything.
			return -1;
		}
		
	}
	
	/**
	 * Accepts exactly thirteen extensions; .rtf and the template forms .dot, .dotx, .xlt, .xltx,
	 * .pot and .potx are not among them, so DocumentLauncher refuses those even though the other
	 * two lookups give them a type code and a class.
	 */
	public static boolean isSupportFileTypeEv(String a_strExtension) {
		
		if(a_strExtension.equalsIgnoreCase(".pdf")
				|| a_strExtension.equalsIgnoreCase(".hwp")
				|| a_strExtension.equalsIgnoreCase(".txt")
				|| a_strExtension.equalsIgnoreCase(".doc")
				|| a_strExtension.equalsIgnoreCase(".docx")
				|| a_strExtension.equalsIgnoreCase(".xls")
				|| a_strExtension.equalsIgnoreCase(".xlsx")
				|| a_strExtension.equalsIgnoreCase(".ppt")
				|| a_strExtension.equalsIgnoreCase(".pptx")
				|| a_strExtension.equalsIgnoreCase(".pps")
				|| a_strExtension.equalsIgnoreCase(".ppsx")
				|| a_strExtension.equalsIgnoreCase(".odt")
				|| a_strExtension.equalsIgnoreCase(".csv") ){
			return true;
		} else {
			return false;
		}
	}
	
}
