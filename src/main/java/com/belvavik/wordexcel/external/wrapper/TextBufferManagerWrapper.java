/*
 * Wraps a text buffer manager that is loaded by name and driven only through reflection. The
 * constructor builds the manager for a path and copies its print size values into static fields
 * shared by all wrappers. Each other method looks up the same-named method on every call and
 * forwards its argument. With no manager they return false, null or 0. Any reflective failure is
 * logged and rethrown as UnsupportedOperationException.
 */
package com.belvavik.wordexcel.external.wrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.belvavik.wordexcel.common.CoLog;

public class  TextBufferManagerWrapper
{
	private final static String TAG = "TextBufferManagerWrapper";
	private final static String DECLARED_CLASS_NAME = "com.privenex.office.texteditor.manager.TextBufferManager";

	/**
	 * Each constructor call overwrites these from its own manager, so they hold the values of the
	 * latest wrapper and stay 0 until one is built.
	 */
	public static int SIZE_PRINT_STANDARDWIDTH;
	public static int SIZE_PRINT_STANDARDHEIGHT;
	
	public static String PREF_THEME = "Pref_TE_Theme";
	public static String PREF_ENCODING = "Pref_TE_Encoding";
	public static String TEXTEDITOR_PREFERENCE = "Pref_TextEditor";

	/**
	 * Typed as Object because the manager class is only known at run time.
	 */
	Object mBufferManager;

	public TextBufferManagerWrapper(String path) 
	{		
		
		
		Class<?> clazz;
		Constructor<?> constructor;		
		try {	
			clazz = Class.forName(DECLARED_CLASS_NAME);
			constructor = clazz.getConstructor(String.class);
			mBufferManager = constructor.newInstance(path);
		} catch (Exception e1) {
			// a missing buffer manager is reported by the field lookup below
		}	
	
		try {	
			Field field;
			// getField finds only public fields, and getInt fails unless the value widens to int.
			// Either failure ends in the catch below.
			field = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDWIDTH");
			SIZE_PRINT_STANDARDWIDTH = field.getInt(mBufferManager);
			
			field = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDHEIGHT");
			SIZE_PRINT_STANDARDHEIGHT = field.getInt(mBufferManager);
		
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".<fieldName>"); 
		}
	}

	
	
	public boolean initBufferFromFile(String filePath)
	{
		if(mBufferManager == null) return false;
		
		Boolean boolRet= false;
		
		try {
			Method method = mBufferManager.getClass().getMethod("initBufferFromFile", new Class<?>[]{String.class});
			Object obj = method.invoke(mBufferManager, new Object[]{filePath});			
			// A result that is not a Boolean raises ClassCastException, which is rethrown like a
			// missing method.
			boolRet = (Boolean) obj;
			
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".initBufferFromFile"); 
		}	
		
		return boolRet;
	}
	
	public void setStopFlag(boolean bStop)
	{
		if(mBufferManager == null) return;
		
		try {
			// boolean.class, not Boolean.class, is needed to match a primitive parameter; invoke
			// unboxes the argument.
			Method method = mBufferManager.getClass().getMethod("setStopFlag", new Class<?>[]{boolean.class});
			method.invoke(mBufferManager, new Object[]{bStop});			
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".setStopFlag"); 
		}	
	}

	public String getBlockTextFromFile(int type)
	{
		if(mBufferManager == null) return null;
		
		String strBlock = null;
		try {
			Method method = mBufferManager.getClass().getMethod("getBlockTextFromFile", new Class<?>[]{int.class});
			// An exception thrown inside the target method arrives as InvocationTargetException
			// and is also reported as a missing method.
			Object obj = method.invoke(mBufferManager, new Object[]{type});			
			strBlock = (String) obj;
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockTextFromFile"); 
		}			
		
		return strBlock;
	}

	public void loadBuffer(int offset)
	{
		if(mBufferManager == null) return;
		
		try {
			Method method = mBufferManager.getClass().getMethod("loadBuffer", new Class<?>[]{int.class});
			method.invoke(mBufferManager, new Object[]{offset});			
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".loadBuffer"); 
		}			
	}

	public int getBlockCount()
	{
		if(mBufferManager == null) return 0;
		
		int nCount = 0;
		
		try {
			Method method = mBufferManager.getClass().getMethod("getBlockCount");
			Object obj = method.invoke(mBufferManager);			
			// Unboxing a null result throws NullPointerException, which becomes the same
			// UnsupportedOperationException.
			nCount = (Integer) obj;
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".getBlockCount"); 
		}		
		
		return nCount;
	}
	
	
	/**
	 * Declared in this order, so the ordinals run 0 for LightGray to 2 for Black.
	 */
	public enum UiTextEditorThemeWrapper {    

		LightGray,							
		Yellow,							
		Black,							
	} 
	
}
