package com.privenex.office.evengine;

/**
 * Stand-in for the document engine's listener types, which can't be had here: what a viewer and an
 * editor hear from the engine.
 */
public interface EvListener {
    interface ViewerListener {
        /** Load step 1 (first page), 2 (legacy: the whole layout) or 3 (final). */
        void OnLoadComplete(int step);

        /** The file could not be opened or read. */
        void OnLoadFail(int error);

        void OnZoomChanged(int zoom);
    }

    /** Editing events (caret, selection); the stand-in engine sends none. */
    interface EditorListener {
    }
}
