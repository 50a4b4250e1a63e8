/*
 * Contract between the storage-list model and its view. The model pulls accounts and posts load
 * notifications through the presenter, which relays them to the nested view interface. The getters
 * expose the model's three lists.
 */
package com.belvavik.wordexcel.service.fragment;

import com.belvavik.wordexcel.common.polink.UIStorageInfo;
import com.belvavik.wordexcel.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public interface FmtHomeNavigatorStorageListPresenter {

    void updateUI();

    ArrayList<UIStorageInfo> getPrimaryStorageList();

    ArrayList<UIStorageInfo> getSecondaryStorageList();
    
    ArrayList<UIStorageInfo> getThirdStorageList();

    void onLoadPrimaryStorageList();

    void onLoadSecondaryStorageList();

    void onLoadThirdStorageList();

    List<Account> loadAccount();

    boolean isFirstFavorite();

    /**
     * Mirrors the presenter's callback and query methods so the presenter can forward each call
     * unchanged.
     */
    interface FmtHomeNavigatorStorageListView {

        void onLoadPrimaryStorageList();

        void onLoadSecondaryStorageList();

        void onLoadThirdStorageList();

        List<Account> loadAccount();

        boolean isFirstFavorite();

    }
}
