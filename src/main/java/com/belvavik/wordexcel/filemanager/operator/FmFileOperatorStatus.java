/*
 * Keeps, in static fields shared by every caller, the state of one asynchronous file operation at
 * a time. setAsyncOperation claims the slot and records the command, target operator, item and
 * item list. CreateListIterator then builds an iterator over that list, which callers step through
 * with hasListIteratorNext, advanceIterator and getCurrentIteratorNode while increaseSuccessCount
 * tallies results. DestroyListIterator and clearAsyncOperation reset the state, and only the
 * latter frees the slot for the next operation. Separate static groups hold upload details, a
 * Handler, progress size, error code and a list of registered operators.
 */
package com.belvavik.wordexcel.filemanager.operator;

import android.os.Handler;

import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.belvavik.wordexcel.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmFileOperatorStatus {

    /**
     * Guards the single operation slot: setAsyncOperation refuses to start while this is true, and
     * only clearAsyncOperation sets it back to false.
     */
    private static boolean m_bAsyncOperation = false;

    private static UiEnum.EUnitCommand m_nAsyncOperationCommand;
    private static FmFileItem m_oAsyncOperationFileItem = null;
    private static List<FmFileItem> m_listAsyncOperationName = null;
    private static FmFileOperator m_oTargetOperator = null;
    private static int m_nErrorCode;
    private static String m_strTargetPathName;
    private static long m_nProgressSize = 0;
    /**
     * Built by CreateListIterator; while it is null, getSuccessCount reports 0 and
     * increaseSuccessCount does nothing.
     */
    private static Iterator<FmFileItem> m_oListIterator = null;
    private static Iterator m_oSubListIterator = null;
    /**
     * Holds the last item returned by advanceIterator; neither DestroyListIterator nor
     * clearAsyncOperation resets it.
     */
    private static FmFileItem m_oCurrentIteratorNode;
    private static int m_nSuccessItemCount = 0, m_nTotalItemCount = 0;
    private static String m_strNewFileName;
    /**
     * setUploadInfo copies the caller's items into this list, so later changes to the caller's
     * list do not affect it.
     */
    private static ArrayList<FmFileItem> m_oUploadList = new ArrayList<FmFileItem>();
    private static String m_strUploadDestPath;

    private static Handler m_oHandler = null;

    /**
     * addRefFileOperator does not check for duplicates, so one operator can be listed twice and
     * then needs two removeRefFileOperator calls.
     */
    private static List<FmFileOperator> sFileOperatorList = new ArrayList<FmFileOperator>();


    /**
     * @brief getter/setter
     */
    public static boolean getAsyncOperation()
    {
        return m_bAsyncOperation;
    }

    public static UiEnum.EUnitCommand getAsyncOperationCommand()
    {
        return m_nAsyncOperationCommand;
    }

    /**
     * Returns null whenever no operation is active, even if setAsyncOperationFileItem stored an
     * item.
     */
    public static FmFileItem getAsyncOperationFileItem()
    {
        if( m_bAsyncOperation == false )
        {
            return null;
        }

        return m_oAsyncOperationFileItem;
    }

    public static FmFileOperator getAsyncTargetOperator()
    {
        return m_oTargetOperator;
    }

    public static void setAsyncTargetOperator( FmFileOperator oTargetOperator )
    {
        m_oTargetOperator = oTargetOperator;
    }

    public static void setAsyncOperationFileItem( FmFileItem item )
    {
        m_oAsyncOperationFileItem = item;
    }

    public static void setTargetPathName(String pathName)
    {
        m_strTargetPathName = pathName;
    }

    public static String getTargetPathName()
    {
        return m_strTargetPathName;
    }

    public static Iterator<FmFileItem> getListIterator()
    {
        return m_oListIterator;
    }

    /**
     * If an operation is already active, returns false and changes nothing. A second call before
     * clearAsyncOperation is therefore rejected and the first operation's state is kept. On
     * success, the error code is reset to 1 and the progress size to 0.
     */
    public static boolean setAsyncOperation(FmFileOperator oClientOperator, FmFileOperator oTargetOperator, UiEnum.EUnitCommand nAsyncOperationCommand, FmFileItem oAsyncOperationFileItem, List<FmFileItem> oListAsyncOperationName)
    {
        if( m_bAsyncOperation == true )
        {
            return false;
        }

        m_bAsyncOperation = true;
        m_oTargetOperator = oTargetOperator;
        m_nAsyncOperationCommand = nAsyncOperationCommand;
        m_oAsyncOperationFileItem = oAsyncOperationFileItem;
        m_listAsyncOperationName = oListAsyncOperationName;
        m_nErrorCode = 1;
        m_nProgressSize = 0;

        return true;
    }

    /**
     * Call after setAsyncOperation has stored the item list. For a list of 3 items, the total
     * becomes 3 and the success count 0. For a null or empty list, returns null and leaves the
     * earlier iterator and counts as they were.
     */
    public static Iterator<FmFileItem> CreateListIterator()
    {
        if ( m_listAsyncOperationName != null && m_listAsyncOperationName.size() > 0)
        {
            m_oListIterator = m_listAsyncOperationName.iterator();
            m_oSubListIterator = m_listAsyncOperationName.iterator();
            m_nSuccessItemCount = 0;
            m_nTotalItemCount = m_listAsyncOperationName.size();

            return  m_oListIterator;
        }

        return null;
    }

    public static void addRefFileOperator( FmFileOperator oOperator )
    {
        sFileOperatorList.add(oOperator);
    }

    public static void removeRefFileOperator( FmFileOperator oOperator )
    {
        if (sFileOperatorList.contains(oOperator) == true) {
            sFileOperatorList.remove(oOperator);
        }
    }

    public static Iterator<FmFileOperator> getRefFileOperatorIterator ()
    {
        return sFileOperatorList.iterator();
    }


    public static boolean hasListIteratorNext()
    {
        return ( m_oListIterator != null && m_oListIterator.hasNext() );
    }

    /**
     * Call only after hasListIteratorNext returns true, since Iterator.next throws
     * NoSuchElementException at the end of the list.
     */
    public static void advanceIterator()
    {
        if ( m_oListIterator != null )
        {
            m_oCurrentIteratorNode = m_oListIterator.next();
        }
    }

    public static FmFileItem getCurrentIteratorNode()
    {
        return m_oCurrentIteratorNode;
    }

    /**
     * Resets the success count but keeps the total count; clearAsyncOperation resets the total.
     */
    public static void DestroyListIterator()
    {
        if ( m_oListIterator != null )
        {
            m_oListIterator = null;
        }

        if ( m_oSubListIterator != null )
        {
            m_oSubListIterator = null;
        }

        m_nSuccessItemCount = 0;
    }

    public static void increaseSuccessCount()
    {
        if ( m_oListIterator != null)
        {
            m_nSuccessItemCount++;
        }
    }

    public static int getSuccessCount()
    {
        return m_oListIterator != null ? m_nSuccessItemCount : 0;
    }

    public static int getTotalCount()
    {
        return m_nTotalItemCount;
    }

    /**
     * Leaves the iterators, current node, target operator, upload info, handler and new file name
     * untouched, and sets the command to eUC_None rather than null.
     */
    public static void clearAsyncOperation()
    {
        m_bAsyncOperation = false;
        m_nAsyncOperationCommand = UiEnum.EUnitCommand.eUC_None;
        m_oAsyncOperationFileItem = null;
        m_listAsyncOperationName = null;
        m_nErrorCode = 1;
        m_nProgressSize = 0;
        m_nTotalItemCount = 0;
    }

    public static void setErrorCode( int nCode )
    {
        m_nErrorCode = nCode;
    }

    public static int getErrorCode()
    {
        return m_nErrorCode;
    }

    public static void setNewFileName( String strName )
    {
        m_strNewFileName = strName;
    }

    public static String getNewFileName()
    {
        return m_strNewFileName;
    }

    /**
     * Replaces any earlier upload list instead of appending to it; a null fileList makes addAll
     * throw.
     */
    public static void setUploadInfo( List<FmFileItem> fileList, String strDestPath )
    {
        m_oUploadList.clear();
        m_oUploadList.addAll(fileList);

        m_strUploadDestPath = strDestPath;
    }

    public static ArrayList<FmFileItem> getUploadFileList()
    {
        return m_oUploadList;
    }

    public static void clearUploadInfo()
    {
        m_oUploadList.clear();
        m_strUploadDestPath = null;
    }

    public static String getUploadDestPath()
    {
        return m_strUploadDestPath;
    }

    public static void setHandler( Handler oHandler )
    {
        m_oHandler = oHandler;
    }

    public static Handler getHandler()
    {
        return m_oHandler;
    }

    public static void setProgressSize(long nSize)
    {
        m_nProgressSize = nSize;
    }

    public static long getProgressSize()
    {
        return m_nProgressSize;
    }
}
