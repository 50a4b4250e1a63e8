package com.privenex.office.word;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.EvObjectProc;
import com.privenex.office.evengine.EvSpellChecker;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;

/**
 * Base of the word editor: the editing parts on top of the viewer base. It makes the editor object
 * handler, the caret handler, the clipboard and the spell checker; the editor sets the rest.
 */
public abstract class UxWordEditBaseActivity extends UxDocViewerBase {
    protected boolean mIsShowEditSymbol;
    protected UiInlinePopup mInlinePopup;
    protected EvObjectProc mEvEditorObjectProc;
    protected ClipboardManager m_oClipBoard;
    protected EvListener.EditorListener m_oEditorCB;
    protected UiWordFindCallback mFindCallback;
    protected UxWordCoreStatusHelper m_oCoreStatusHelper;
    protected Handler m_oCaretHandler;
    protected EvSpellChecker mSpellChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEvEditorObjectProc = new EvObjectProc();
        m_oClipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        m_oCaretHandler = new Handler();
        mSpellChecker = new EvSpellChecker();
    }
}
