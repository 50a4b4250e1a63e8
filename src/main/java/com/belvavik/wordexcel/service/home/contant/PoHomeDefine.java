package com.belvavik.wordexcel.service.home.contant;

/**
 * Caps each addFileItems call on the recent, share and favorite cards. For example, a list of 8
 * items adds 5.
 */
public class PoHomeDefine {
    /**
     * Number of max files in Home card.
     */
    public static final int HOME_CARD_FILELIST_COUNT = 5;
}
