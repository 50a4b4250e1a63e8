package com.belvavik.wordexcel.common.service;

/**
 * The app's service types.
 */
public interface PoServiceInterface {

    /**
     * A storage to choose: its type and, for a cloud account, the account's id ("" when none).
     */
    class PoServiceStorageData {
        private final PoServiceStorageType mServiceStorageType;
        private final String mStorageAccountId;

        public PoServiceStorageData(PoServiceStorageType serviceStorageType) {
            this(serviceStorageType, "");
        }

        public PoServiceStorageData(PoServiceStorageType serviceStorageType, String storageAccountId) {
            mServiceStorageType = serviceStorageType;
            mStorageAccountId = storageAccountId;
        }

        public PoServiceStorageType getServiceStorageType() {
            return mServiceStorageType;
        }

        public String getStorageAccountId() {
            return mStorageAccountId;
        }
    }
}
