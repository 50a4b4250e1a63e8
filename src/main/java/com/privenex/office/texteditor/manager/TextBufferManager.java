package com.privenex.office.texteditor.manager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a UTF-8 text file in blocks of about BLOCK_SIZE bytes, none of which splits a character:
 * initBufferFromFile finds where the blocks start, loadBuffer reads one block from the file, and
 * getBlockTextFromFile gives a block's text. TextBufferManagerWrapper reaches it by reflection.
 */
public class TextBufferManager {
    private static final int BLOCK_SIZE = 32 * 1024;

    /** A printed page, in points (A4). */
    public int SIZE_PRINT_STANDARDWIDTH = 595;
    public int SIZE_PRINT_STANDARDHEIGHT = 842;

    private String mFilePath;
    /** Where each block starts, then the file's length. */
    private final ArrayList<Long> mBlockStarts = new ArrayList<>();
    private volatile boolean mStop;
    private int mLoadedBlock = -1;
    private String mBuffer;

    public TextBufferManager(String path) {
        mFilePath = path;
    }

    /** False when the file can't be read or setStopFlag(true) stopped the reading. */
    public boolean initBufferFromFile(String filePath) {
        mFilePath = filePath;
        mBlockStarts.clear();
        mLoadedBlock = -1;
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            long length = file.length();
            for (long start = 0; start < length && !mStop; ) {
                mBlockStarts.add(start);
                long next = Math.min(start + BLOCK_SIZE, length);
                // a block ends before a lead byte, never on a UTF-8 continuation byte
                while (next < length && next > start + 1 && (byteAt(file, next) & 0xC0) == 0x80) {
                    next--;
                }
                start = next;
            }
            mBlockStarts.add(length);
        } catch (IOException e) {
            mBlockStarts.clear();
            return false;
        }
        return !mStop;
    }

    public void setStopFlag(boolean stop) {
        mStop = stop;
    }

    public int getBlockCount() {
        return Math.max(0, mBlockStarts.size() - 1);
    }

    public void loadBuffer(int block) {
        try (RandomAccessFile file = new RandomAccessFile(mFilePath, "r")) {
            byte[] bytes = new byte[(int) (mBlockStarts.get(block + 1) - mBlockStarts.get(block))];
            file.seek(mBlockStarts.get(block));
            file.readFully(bytes);
            mBuffer = new String(bytes, StandardCharsets.UTF_8);
            mLoadedBlock = block;
        } catch (IOException e) {
            mBuffer = null;
            mLoadedBlock = -1;
        }
    }

    public String getBlockTextFromFile(int block) {
        if (block != mLoadedBlock) {
            loadBuffer(block);
        }
        return mBuffer;
    }

    private static int byteAt(RandomAccessFile file, long position) throws IOException {
        file.seek(position);
        return file.read();
    }
}
