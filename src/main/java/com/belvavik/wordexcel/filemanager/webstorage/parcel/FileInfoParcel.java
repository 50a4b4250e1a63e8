/*
 * Parcelable wrapper around one FileInfo: writeToParcel writes it as a single value, which Parcel
 * serializes because FileInfo is Serializable, and CREATOR rebuilds it through the private
 * constructor and readFromParcel.
 */
package com.belvavik.wordexcel.filemanager.webstorage.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfoParcel implements Parcelable {
	private FileInfo fileInfo;
	
	/**
     * Used to make this class Parcelable.
     */
    public static final Parcelable.Creator<FileInfoParcel> CREATOR = new Parcelable.Creator<FileInfoParcel>() {
            public FileInfoParcel createFromParcel(Parcel in) {
                    return new FileInfoParcel(in);
            }

            public FileInfoParcel[] newArray(int size) {
                    return new FileInfoParcel[size];
            }
    };
    
    public FileInfoParcel(){
    	
    }
    
    private FileInfoParcel( Parcel in){
    	readFromParcel(in);
    }
    
	@Override
	public int describeContents() {
		
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags){
		// A null fileInfo is written and read back as null.
		dest.writeValue(fileInfo);
	}

	public void readFromParcel(Parcel src){
		// The FileInfo class loader lets readValue resolve that class while deserializing.
		fileInfo = (FileInfo) src.readValue(FileInfo.class.getClassLoader());
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}	
	
}
