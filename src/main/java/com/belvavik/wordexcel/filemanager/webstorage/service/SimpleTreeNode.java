package com.belvavik.wordexcel.filemanager.webstorage.service;

/**
 * A node of a cloud's entry tree.
 */
public class SimpleTreeNode {
}
