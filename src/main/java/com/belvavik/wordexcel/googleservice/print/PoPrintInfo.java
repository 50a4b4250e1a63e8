/*
 * Carries what a print job needs: the image path, the document name used as the job name, the page
 * count and a public PDF path.
 */
package com.belvavik.wordexcel.googleservice.print;

import com.belvavik.wordexcel.common.util.CMLog;

public class PoPrintInfo {

    public static final int PRINT_IMAGE_PAGE_NUMBER_CIPHERS = 4;
    public static final String PRINT_IMAGE_FORMAT = "jpg";
    public static final String PRINT_IMAGE_NAME_PREFIX = "printimg_";

    String pdfImagePath;
    /**
     * poCloudPrintManager reads this field to name the print job.
     */
    String documentName;
    /**
     * The constructor leaves this null; it holds a value only once it is assigned directly.
     */
    public String pdfPath;
    int totalPage;

    public PoPrintInfo(String pdfImagePath, String documentName, int totalPage)
    {
        CMLog.i("PRINT", "PoPrintInfo - PoPrintInfo() - pdfImagePath : [" + pdfImagePath + "], documetName : [" + documentName + "], totalPage : [" + totalPage + "]");
        this.pdfImagePath = pdfImagePath;
        this.documentName = documentName;
        this.totalPage = totalPage;
    }
}
