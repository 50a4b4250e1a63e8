/*
 * Carries an outside app's request across a Parcel. writeToParcel and the Parcel constructor move
 * the action and the path in the same order, and CREATOR lets Android rebuild the object on the
 * receiving side.
 */
package com.belvavik.wordexcel.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an outside app asked for: an action (1 opens a document) and the document's path.
 */
public class UIOuterAppData implements Parcelable {
    private int mAction;
    private String mDocumentPath;

    public UIOuterAppData() {
    }

    /**
     * The reads must keep writeToParcel's order, an int and then a string. Swapping them would
     * misread the stream.
     */
    protected UIOuterAppData(Parcel in) {
        mAction = in.readInt();
        // A null path written by writeString comes back as null.
        mDocumentPath = in.readString();
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public String getDocumentPath() {
        return mDocumentPath;
    }

    public void setDocumentPath(String path) {
        mDocumentPath = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
        dest.writeString(mDocumentPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel finds this static field by its name to rebuild the object. newArray gives
     * an array of nulls for typed arrays.
     */
    public static final Creator<UIOuterAppData> CREATOR = new Creator<UIOuterAppData>() {
        @Override
        public UIOuterAppData createFromParcel(Parcel in) {
            return new UIOuterAppData(in);
        }

        @Override
        public UIOuterAppData[] newArray(int size) {
            return new UIOuterAppData[size];
        }
    };
}
