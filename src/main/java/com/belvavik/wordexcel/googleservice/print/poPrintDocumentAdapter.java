/*
 * Prints either a ready PDF or page images that are still being produced while printing runs.
 * onLayout reports the page count and keeps the chosen paper. onWrite starts a worker that copies
 * the PDF or builds one with PdfWriter, blocking on mPageLock until each image file exists;
 * resumeOnWrite, the cancel listener and onFinish wake it. mResult carries the outcome of the
 * write to onFinish, which turns it into exactly one listener call.
 */
package com.belvavik.wordexcel.googleservice.print;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.belvavik.wordexcel.common.util.CMLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Hands the document of a PoPrintInfo to the print service: its PDF file as it is, or else its page
 * images (pdfImagePath/printimg_0001.jpg for page 1, ...) as a PDF of one image per page. Page images
 * that are not there yet are waited for until resumeOnWrite() (poCloudPrintManager.notifyPageChanged)
 * says that another page has been written. The listener is told how the job ended when it finishes.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class poPrintDocumentAdapter extends PrintDocumentAdapter {
    /**
     * mResult stays RESULT_NONE when the layout or the write is cancelled or no write ran, and
     * onFinish reports that as cancelled.
     */
    private static final int RESULT_NONE = 0;
    private static final int RESULT_SUCCEED = 1;
    private static final int RESULT_FAILED = 2;

    private final Activity m_oActivity;
    private final PoPrintInfo mPrintInfo;
    private poCloudPrintManager.OnPrintListener mPrintListener;
    /**
     * Set in onLayout and read on the write thread. While it is null, each page takes its image's
     * own size.
     */
    private PrintAttributes mAttributes;

    private final Object mPageLock = new Object();
    /**
     * mResult is written by the worker and read in onFinish, and mFinished is written in onFinish
     * and read by the waiting worker, so both cross threads.
     */
    private volatile int mResult = RESULT_NONE;
    private volatile boolean mFinished;

    public poPrintDocumentAdapter(Activity activity, PoPrintInfo printInfo) {
        m_oActivity = activity;
        mPrintInfo = printInfo;
    }

    public void setPrintListener(poCloudPrintManager.OnPrintListener listener) {
        mPrintListener = listener;
    }

    /** Wakes a write that waits for a page image. */
    public void resumeOnWrite() {
        synchronized (mPageLock) {
            mPageLock.notifyAll();
        }
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            mResult = RESULT_NONE;
            callback.onLayoutCancelled();
            return;
        }
        mAttributes = newAttributes;
        // A totalPage of 0 or less is reported as PAGE_COUNT_UNKNOWN. The second argument tells
        // the framework the layout changed only when the attributes differ from the old ones.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(mPrintInfo.documentName + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(mPrintInfo.totalPage > 0 ? mPrintInfo.totalPage : PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        // A cancel wakes a worker blocked on a missing page so that it sees isCanceled() and
        // stops.
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                resumeOnWrite();
            }
        });
        // The work runs on its own thread because writePageImages can block until a page image
        // appears. The callbacks are called from that thread.
        new Thread("poPrintWrite") {
            @Override
            public void run() {
                try (OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    PageRange[] written;
                    if (mPrintInfo.pdfPath != null) {
                        copy(new File(mPrintInfo.pdfPath), out);
                        // A ready PDF is copied whole and reported as all pages, whatever ranges
                        // were asked for.
                        written = new PageRange[] {PageRange.ALL_PAGES};
                    } else {
                        written = writePageImages(pages, out, cancellationSignal);
                    }
                    if (written == null) {
                        mResult = RESULT_NONE;
                        callback.onWriteCancelled();
                    } else {
                        mResult = RESULT_SUCCEED;
                        callback.onWriteFinished(written);
                    }
                } catch (IOException | InterruptedException e) {
                    CMLog.w("PRINT", "poPrintDocumentAdapter - onWrite() - " + e);
                    mResult = RESULT_FAILED;
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }.start();
    }

    @Override
    public void onFinish() {
        // mFinished is set before the worker is woken, so the worker returns null instead of
        // waiting again.
        mFinished = true;
        resumeOnWrite();
        if (mPrintListener == null) {
            return;
        }
        if (mResult == RESULT_SUCCEED) {
            mPrintListener.onPrintSucceed();
        } else if (mResult == RESULT_FAILED) {
            mPrintListener.onPrintFailed();
        } else {
            mPrintListener.onPrintCancelled();
        }
    }

    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The file of a page image; pages count from 1 in the name. */
    private File pageImage(int page) {
        String number = String.format(Locale.US, "%0" + PoPrintInfo.PRINT_IMAGE_PAGE_NUMBER_CIPHERS + "d", page + 1);
        return new File(mPrintInfo.pdfImagePath, PoPrintInfo.PRINT_IMAGE_NAME_PREFIX + number + "." + PoPrintInfo.PRINT_IMAGE_FORMAT);
    }

    /**
     * Writes the asked pages (0-based) as a PDF with each page image drawn whole on its page, and
     * returns the pages written, or null when the job was cancelled while a page was awaited.
     */
    private PageRange[] writePageImages(PageRange[] pages, OutputStream destination, CancellationSignal cancellationSignal)
            throws IOException, InterruptedException {
        List<Integer> pageList = new ArrayList<>();
        // Each page from 0 to totalPage-1 is kept once, in ascending order, if any range holds it;
        // ALL_PAGES holds every page. Pages past totalPage are dropped.
        for (int page = 0; page < mPrintInfo.totalPage; page++) {
            for (PageRange range : pages) {
                if (range.equals(PageRange.ALL_PAGES) || (page >= range.getStart() && page <= range.getEnd())) {
                    pageList.add(page);
                    break;
                }
            }
        }
        // The page count given here must equal the number of addJpegPage calls, because the Pages
        // object lists its kids up front. Both come from pageList.
        PdfWriter pdf = new PdfWriter(destination, pageList.size());
        for (int page : pageList) {
            File image = pageImage(page);
            // The existence check and wait() hold the same lock that resumeOnWrite takes to
            // notify. A notify sent after the file appears therefore either comes before the
            // check, which then sees the file, or reaches the thread already waiting.
            synchronized (mPageLock) {
                while (!image.exists()) {
                    if (cancellationSignal.isCanceled() || mFinished) {
                        return null;
                    }
                    mPageLock.wait();
                }
            }
            pdf.addJpegPage(readAll(image), mAttributes == null ? null : mAttributes.getMediaSize());
        }
        // finish writes the cross-reference table and flushes the buffer. The try-with-resources
        // in onWrite only closes the underlying stream.
        pdf.finish();
        List<PageRange> written = new ArrayList<>();
        // Consecutive pages merge into ranges: pageList [0, 1, 2, 5] gives [0-2] and [5-5].
        for (int page : pageList) {
            PageRange last = written.isEmpty() ? null : written.get(written.size() - 1);
            if (last != null && last.getEnd() == page - 1) {
                written.set(written.size() - 1, new PageRange(last.getStart(), page));
            } else {
                written.add(new PageRange(page, page));
            }
        }
        return written.toArray(new PageRange[0]);
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return Arrays.copyOf(data, read);
        }
    }

    /**
     * A PDF of JPEG pages: each image is embedded as it is (DCTDecode) and scaled to fit its page,
     * which has the paper's size, or the image's own when no paper is known.
     */
    private static class PdfWriter {
        /**
         * mOffsets holds the byte offset of each object, with object n at index n-1. mPosition
         * counts every byte written so far, and beginObject records it as the next object's
         * offset.
         */
        private final OutputStream mOut;
        private final List<Long> mOffsets = new ArrayList<>();
        private long mPosition;

        PdfWriter(OutputStream out, int pageCount) throws IOException {
            mOut = new BufferedOutputStream(out);
            write("%PDF-1.4\n");
            beginObject();
            // Object 1 is the catalog and object 2 the page tree. Each page then takes three
            // objects (page, image, contents), so page i, counted from 0, is object 3 + 3i: 3, 6,
            // 9 and so on.
            write("<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
            beginObject();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < pageCount; i++) {
                kids.append(3 + i * 3).append(" 0 R ");
            }
            write("<< /Type /Pages /Kids [ " + kids + "] /Count " + pageCount + " >>\nendobj\n");
        }

        void addJpegPage(byte[] jpeg, PrintAttributes.MediaSize paper) throws IOException {
            int[] size = jpegSize(jpeg);
            // Paper sizes are in thousandths of an inch and PDF points are 1/72 inch, so a width
            // of 8500 mils gives 612 points.
            float pageWidth = paper == null ? size[0] : paper.getWidthMils() * 72f / 1000f;
            float pageHeight = paper == null ? size[1] : paper.getHeightMils() * 72f / 1000f;
            // The image keeps its aspect ratio and is centred. A 1000 x 2000 pixel image on a 612
            // x 792 page gets scale min(0.612, 0.396) = 0.396, is drawn 396 x 792 and is shifted
            // (612 - 396) / 2 = 108 points right.
            float scale = Math.min(pageWidth / size[0], pageHeight / size[1]);
            float width = size[0] * scale;
            float height = size[1] * scale;
            // Before the first page two objects exist, so page is 3 and its image and contents are
            // objects 4 and 5, matching the kids list.
            int page = mOffsets.size() + 1;
            beginObject();
            write(String.format(Locale.US, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] /Resources << /XObject << /Im0 %d 0 R >> >> /Contents %d 0 R >>\nendobj\n",
                    pageWidth, pageHeight, page + 1, page + 2));
            beginObject();
            write("<< /Type /XObject /Subtype /Image /Width " + size[0] + " /Height " + size[1] + " /ColorSpace "
                    + (size[2] == 1 ? "/DeviceGray" : size[2] == 4 ? "/DeviceCMYK" : "/DeviceRGB")
                    + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n");
            mOut.write(jpeg);
            // The JPEG bytes bypass write(), so their length is added here to keep every later
            // offset right.
            mPosition += jpeg.length;
            write("\nendstream\nendobj\n");
            String content = String.format(Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /Im0 Do Q",
                    width, height, (pageWidth - width) / 2, (pageHeight - height) / 2);
            beginObject();
            write("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n");
        }

        void finish() throws IOException {
            long xref = mPosition;
            // Entry 0 is the head of the free list. Each entry is exactly 20 bytes, and startxref
            // points at the table's own offset.
            StringBuilder table = new StringBuilder("xref\n0 " + (mOffsets.size() + 1) + "\n0000000000 65535 f \n");
            for (long offset : mOffsets) {
                table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            write(table + "trailer\n<< /Size " + (mOffsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            mOut.flush();
        }

        private void beginObject() throws IOException {
            mOffsets.add(mPosition);
            write(mOffsets.size() + " 0 obj\n");
        }

        private void write(String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
            mOut.write(bytes);
            mPosition += bytes.length;
        }

        /** Width, height and colour components from the JPEG's frame header. */
        private static int[] jpegSize(byte[] jpeg) throws IOException {
            // Starts after the two-byte start-of-image marker. It walks segment by segment while a
            // 0xFF marker byte is found and the frame fields still fit in the array.
            int i = 2;
            while (i + 9 < jpeg.length && (jpeg[i] & 0xFF) == 0xFF) {
                int marker = jpeg[i + 1] & 0xFF;
                // Start-of-frame markers lie in 0xC0-0xCF except 0xC4, 0xC8 and 0xCC. After the
                // marker come length (2 bytes), precision (1), height (2), width (2) and component
                // count (1), so height is at i+5, width at i+7 and the component count at i+9.
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    return new int[] {((jpeg[i + 7] & 0xFF) << 8) | (jpeg[i + 8] & 0xFF),
                            ((jpeg[i + 5] & 0xFF) << 8) | (jpeg[i + 6] & 0xFF), jpeg[i + 9] & 0xFF};
                }
                // The two-byte segment length counts itself but not the marker, so the next marker
                // is 2 + length bytes on.
                i += 2 + (((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF));
            }
            throw new IOException("not a JPEG page image");
        }
    }
}
