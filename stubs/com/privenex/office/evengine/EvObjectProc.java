package com.privenex.office.evengine;

/**
 * Stand-in for the document engine's object handler (selected shapes, images and tables), which
 * can't be had here: the stand-in engine selects nothing, so there is nothing to handle.
 */
public class EvObjectProc {
}
