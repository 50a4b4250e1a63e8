package com.belvavik.wordexcel.filemanager.driveapi.localstorage;

/**
 * Operations on the device's files.
 */
public class LocalFileOperationAPI {
    /** Implemented by the operators that list the device's files. */
    public interface ILocalEventListener {
    }
}
