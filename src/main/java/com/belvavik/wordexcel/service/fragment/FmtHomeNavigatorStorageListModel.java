/*
 * Builds the three lists of storage entries shown by the home navigator and tells the presenter
 * after each list is rebuilt. The constructor stores the presenter and then fills all three lists,
 * so the presenter's callbacks and loadAccount run during construction. The first list is fixed
 * (Recent, Favorite). The second adds external SD card and USB entries only when they are
 * detected. The third has one cloud entry per account the presenter returns. Each load method
 * clears and refills its existing list, so lists returned by the getters stay current after a
 * reload.
 */
package com.belvavik.wordexcel.service.fragment;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.common.polink.UIStorageInfo;
import com.belvavik.wordexcel.filemanager.FmFileUtil;
import com.belvavik.wordexcel.filemanager.webstorage.Account;
import com.belvavik.wordexcel.filemanager.webstorage.define.WSDefine;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListModel 
{

    private FmtHomeNavigatorStorageListPresenter mPresenter;

    public FmtHomeNavigatorStorageListModel(FmtHomeNavigatorStorageListPresenter presenter)
    {
        // Must be set before initListData, because every load method calls back into the
        // presenter.
        mPresenter = presenter;
        initListData();
    }


    //외부접근용 멤버변수
    private ArrayList<UIStorageInfo> mPrimaryStorageList;
    private ArrayList<UIStorageInfo> mSecondaryStorageList;
    private ArrayList<UIStorageInfo> mThirdStorageList;

    public ArrayList<UIStorageInfo> getPrimaryStorageList()
    {
        return mPrimaryStorageList;
    }

    public ArrayList<UIStorageInfo> getSecondaryStorageList()
    {
        return mSecondaryStorageList;
    }

    public ArrayList<UIStorageInfo> getThirdStorageList()
    {
        return mThirdStorageList;
    }

    /**
     * All three lists are created before any load runs, since each load method starts by clearing
     * its list.
     */
    private void initListData()
    {
        mPrimaryStorageList = new ArrayList<UIStorageInfo>();
        mSecondaryStorageList = new ArrayList<UIStorageInfo>();
        mThirdStorageList = new ArrayList<UIStorageInfo>();

        loadPrimaryStorageData();
        loadSecondaryStorageData();
        loadThirdStorageData();
    }

    public void loadPrimaryStorageData()
    {
        // Refilling the same list object keeps earlier references from getPrimaryStorageList in
        // step with the new contents.
        mPrimaryStorageList.clear();
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Recent));
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Favorite));

        mPresenter.onLoadPrimaryStorageList();
    }
    
    public void loadSecondaryStorageData()
    {
        mSecondaryStorageList.clear();
        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.AllDocuments));
        // The internal SDCard entry is always present; only the external card and USB entries
        // depend on the checks below.
        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.SDCard));

        if(FmFileUtil.isExistSDCard()){
        	mSecondaryStorageList.add(new UIStorageInfo(EStorageType.ExtSdcard));
        }

        if(FmFileUtil.isExistUSB()){
        	mSecondaryStorageList.add(new UIStorageInfo(EStorageType.USB));
        }

        mPresenter.onLoadSecondaryStorageList();
    }
    
    public void loadThirdStorageData()
    {
        mThirdStorageList.clear();
        addCloudStorage();

        mPresenter.onLoadThirdStorageList();
    }

    /**
     * Maps each account's service type to the matching storage type, keeping the account order:
     * accounts [Dropbox, Google] give [DropBox, GoogleDrive].
     */
    private void addCloudStorage(){

        List<Account> accountList = mPresenter.loadAccount();

        int size = accountList.size();

        for(int i=0; i<size; i++){

            Account account = accountList.get(i);

            UIStorageInfo info = null;
            if(account.getType() == WSDefine.ServiceType.WS_GOOGLE){
                info = new UIStorageInfo(EStorageType.GoogleDrive);
            }else if(account.getType() == WSDefine.ServiceType.WS_DROPBOX){
                info = new UIStorageInfo(EStorageType.DropBox);
            }else if(account.getType() == WSDefine.ServiceType.WS_BOXNET){
                info = new UIStorageInfo(EStorageType.Box);
            }else if(account.getType() == WSDefine.ServiceType.WS_UCLOUD){
                info = new UIStorageInfo(EStorageType.ucloud);
            }else if(account.getType() == WSDefine.ServiceType.WS_WEBDAV){
                info = new UIStorageInfo(EStorageType.WebDAV);
            }else if(account.getType() == WSDefine.ServiceType.WS_ONEDRIVE){
                info = new UIStorageInfo(EStorageType.OneDrive);
            }else if(account.getType() == WSDefine.ServiceType.WS_SUGARSYNC){
                info = new UIStorageInfo(EStorageType.SugarSync);
            }else if(account.getType() == WSDefine.ServiceType.WS_FRONTIA){
                info = new UIStorageInfo(EStorageType.Frontia);
            }else if(account.getType() == WSDefine.ServiceType.WS_VDISK){
                info = new UIStorageInfo(EStorageType.Vdisk);
            }else if(account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD){
                info = new UIStorageInfo(EStorageType.AmazonCloud);
            }

            // Attaching the account lets two accounts of the same service appear as two separate
            // entries.
            info.setAccount(account);

            mThirdStorageList.add(info);

        }

    }
}
