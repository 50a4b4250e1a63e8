/*
 * Connects the storage-list model to its view and adds no logic of its own. The list getters read
 * from the model. Load notifications and the account and favorite queries go to the view. updateUI
 * rebuilds all three lists, and each rebuild triggers its own view callback.
 */
package com.belvavik.wordexcel.service.fragment;

import com.belvavik.wordexcel.common.polink.UIStorageInfo;
import com.belvavik.wordexcel.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {

    private FmtHomeNavigatorStorageListModel mModel;

    private FmtHomeNavigatorStorageListView mView;


    //Constructor
    public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListView view){
        mView = view;
        // The view must be assigned first. The model's constructor loads all three lists at once,
        // and those loads call onLoad*List and loadAccount, which reach mView.
        mModel = new FmtHomeNavigatorStorageListModel(this);
    }


    @Override
    public void updateUI(){
    	// Reloads in a fixed order, so the view gets the primary, secondary and third
    	// notifications in that sequence.
    	mModel.loadPrimaryStorageData();
    	mModel.loadSecondaryStorageData();
    	mModel.loadThirdStorageData();
    }

    @Override
    public ArrayList<UIStorageInfo> getPrimaryStorageList(){
        return mModel.getPrimaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getSecondaryStorageList(){
        return mModel.getSecondaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getThirdStorageList(){
        return mModel.getThirdStorageList();
    }

    @Override
    public List<Account> loadAccount(){
        return mView.loadAccount();
    }

    @Override
    public boolean isFirstFavorite(){
        return mView.isFirstFavorite();
    }

    @Override
    public void onLoadPrimaryStorageList(){
        mView.onLoadPrimaryStorageList();
    }

    @Override
    public void onLoadSecondaryStorageList(){
        mView.onLoadSecondaryStorageList();
    }

    @Override
    public void onLoadThirdStorageList(){
        mView.onLoadThirdStorageList();
    }

}
