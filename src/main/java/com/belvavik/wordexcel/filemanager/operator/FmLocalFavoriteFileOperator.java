/*
 * A local file operator that fills its file list from the favorites database instead of from a
 * directory path. makeFileList and updateFileList both clear the list and then call
 * makeFavoriteFileList. updateFileList also reports success through onEvent when the load works.
 */
package com.belvavik.wordexcel.filemanager.operator;

import android.content.Context;

import com.belvavik.wordexcel.filemanager.FmFileItem;
import com.belvavik.wordexcel.filemanager.FmStorageType;
import com.belvavik.wordexcel.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.belvavik.wordexcel.filemanager.driveapi.recent.database.PoFavoriteDBManager;

import java.util.ArrayList;

public class FmLocalFavoriteFileOperator extends FmLocalFileOperator implements LocalFileOperationAPI.ILocalEventListener
{
	private PoFavoriteDBManager mDbManager = null;

	public FmLocalFavoriteFileOperator(Context context, boolean isFileSelect)
	{
		super(context, isFileSelect);
		mDbManager = new PoFavoriteDBManager( context );
	}

	@Override
	public int makeFileList(String pathName)
	{
		// Favorites are read from the database; the path is not used.
		this.clearFileList();
		return makeFavoriteFileList();
	}

	@Override
	public int updateFileList()
	{
		this.clearFileList();
		// On failure (result 1), no event is sent and the list stays empty after the clear.
		int nResult = makeFavoriteFileList();

		if ( nResult == 0 )
		    onEvent(getOperationMode(), 1, 0, null); // success

		return nResult;
	}

	/**
	 * Returns 1 when loadItems yields null, leaving the list as it was. Otherwise it appends every
	 * loaded item to the adapter's list and returns 0. Both callers clear the list first, so
	 * earlier loads are not duplicated.
	 */
	private int makeFavoriteFileList()
	{
		ArrayList<FmFileItem> oFileItemList = mDbManager.loadItems(null);
		if ( oFileItemList == null )
		{
			return 1;
		}

		super.mFileListData.m_oFileAdapter.getFileList().addAll(oFileItemList);
		return 0;
	}

	@Override
	protected FmStorageType getStorageFileType() 
	{
		return FmStorageType.FAVORITE;
	}
}
