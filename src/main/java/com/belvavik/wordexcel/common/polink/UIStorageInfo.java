/*
 * Describes one navigator entry. The type is fixed at construction, while the account and the
 * new-items flag can be changed later.
 */
package com.belvavik.wordexcel.common.polink;

import com.belvavik.wordexcel.common.constants.EStorageType;
import com.belvavik.wordexcel.filemanager.webstorage.Account;

/**
 * One navigator entry: a storage type and, for a cloud, its account.
 */
public class UIStorageInfo {
    private final EStorageType mType;
    /**
     * Stays null until setAccount is called, as it is for local types.
     */
    private Account mAccount;
    private boolean mHasNew;

    public UIStorageInfo(EStorageType type) {
        mType = type;
    }

    public EStorageType getType() {
        return mType;
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setHasNew(boolean hasNew) {
        mHasNew = hasNew;
    }
}
