package com.privenex.office.word;

import android.content.ClipboardManager;

import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.EvObjectProc;

/** The word editor's callback for the engine's editing events. */
public class ICoWordEditorCB implements EvListener.EditorListener {
    public ICoWordEditorCB(UxWordEditorActivity activity, EvObjectProc objectProc, ClipboardManager clipBoard) {
    }
}
