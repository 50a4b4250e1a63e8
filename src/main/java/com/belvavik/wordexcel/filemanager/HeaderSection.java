package com.belvavik.wordexcel.filemanager;

/** A section of the file list: its title and how many files it groups. */
public class HeaderSection {
    public String titleString;
    private final int mGroupCount;

    public HeaderSection(String title, int groupCount) {
        titleString = title;
        mGroupCount = groupCount;
    }

    public int getGroupCount() {
        return mGroupCount;
    }
}
