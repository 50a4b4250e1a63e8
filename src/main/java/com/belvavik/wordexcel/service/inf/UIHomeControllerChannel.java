/*
 * Operations the home controller offers to the views it hosts: storage and folder-chooser refresh,
 * action-mode and side-panel state, tutorial and queued-dialog queries, toolbar access, and
 * opening a file item.
 */
package com.belvavik.wordexcel.service.inf;

import android.support.v7.widget.Toolbar;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.service.data.UIHomeStatus;

public interface UIHomeControllerChannel {
    void makeFolderChooserList(EStorageType _eSelStorageType);
    void refreshCurrentStorage(boolean a_isHidden);
	public UIHomeStatus getUIStatus();
	public boolean isActionMode();
	public void onActionModeAttached();
	public void onActionModeDetached();
	public void getShareInfoProperty(FmFileItem file);
	
	public void showQueuedDialogs();
	public boolean isTutorialShow();
	public boolean willTutorialShow();
	
	public boolean isNavigationShow();
	public boolean isRightPanelShow();
	public void closeRightPanel();
	
	public void onFloatingMenu();
	Toolbar getToolbar();
	
	void updateToolbar();
	
	/**
	 * The view is typed as a plain Object, so each implementation decides what it accepts.
	 */
	void excuteFileItem(Object view, FmFileItem f);
}
