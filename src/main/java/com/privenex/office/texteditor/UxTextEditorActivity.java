/*
 * A text editor screen that does not build on UxDocViewerBase. It registers itself as the open
 * editor, fills the ribbon from the home tab groups, and reads the whole file through the buffer
 * wrapper into one EditText. It clears the registration on destroy. The ribbon is built before the
 * file is read, so it is in place even when the read fails and the activity closes.
 */
package com.privenex.office.texteditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.CommonContext;
import com.belvavik.wordexcel.akaribbon.rule.RibbonGroupSetItem;
import com.belvavik.wordexcel.external.wrapper.TextBufferManagerWrapper;
import com.privenex.office.ribbon.tab.TextRibbonGroup;

/**
 * The text editor: the text of its file (extra key_filename), read block by block through the text
 * buffer, under the ribbon's home group. A file that can't be read is reported and closes it.
 */
public class UxTextEditorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonContext.setEditViewer(this);
        setContentView(R.layout.ux_text_editor);

        ViewGroup ribbon = findViewById(R.id.ribbon);
        // Groups are added in the order getHomeTabGroupSet returns them.
        for (RibbonGroupSetItem item : new TextRibbonGroup(this).getHomeTabGroupSet()) {
            ribbon.addView(item.getRibbonGroup());
        }

        String path = getIntent().getStringExtra("key_filename");
        TextBufferManagerWrapper buffer = new TextBufferManagerWrapper(path);
        // On failure onCreate returns at once, so no text is set; onDestroy still clears the
        // editor registration.
        if (!buffer.initBufferFromFile(path)) {
            Toast.makeText(this, R.string.po_err_open_document, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        StringBuilder text = new StringBuilder();
        // Blocks are appended in file order, so the whole file is held in memory at once.
        for (int block = 0; block < buffer.getBlockCount(); block++) {
            text.append(buffer.getBlockTextFromFile(block));
        }
        ((EditText) findViewById(R.id.text)).setText(text);
    }

    @Override
    protected void onDestroy() {
        // The shared editor is cleared only while it is still this activity, so a newer editor
        // that registered in the meantime stays set.
        if (CommonContext.getEditViewer() == this) {
            CommonContext.setEditViewer(null);
        }
        super.onDestroy();
    }
}
