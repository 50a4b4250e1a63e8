/*
 * Lets a fragment set a result code, optionally with a Bundle, and receive results keyed by
 * request code, in the manner of activity results.
 */
package com.belvavik.wordexcel.service.fragment;

import android.os.Bundle;

public interface IMsgFragmentDataDeliver
{
	public void setResult(int resultCode);
	public void setResult(int resultCode, Bundle data);
	public void OnFragmentResult(int requestCode, int resultCode, Bundle data);
	
	public class FragmentResultCode
	{
		public static final int RESULT_NONE = -2;
		/**
		 * Same values as Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
		 */
		public static final int RESULT_OK = -1;
		public static final int RESULT_CANCELED = 0;
		public static final int RESULT_GROUP_LEAVE = -100;
		public static final int RESULT_OK_SHARE_SELECT_GROUP = -101;
		public static final int RESULT_OK_SHARE_CREATE_GROUP = -102;
	}
}
