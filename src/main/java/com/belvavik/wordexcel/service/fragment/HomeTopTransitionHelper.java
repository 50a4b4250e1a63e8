/*
 * Moves and fades the logo, description and search bar above a RecyclerView as the list scrolls.
 * The header shifts up by half the scroll distance and fades to transparent over fixedHeight
 * pixels. A running scroll total is kept in SavedState, along with the first visible item's
 * adapter position and top offset. onScrolled adds each dy to the total. After a layout change or
 * a restore, modifyOverallYScrollOffset rebuilds the total by comparing the previous first-visible
 * position and offset with the current ones. The state is Parcelable so the host can save it and
 * pass it back to onRestoreInstanceState.
 */
package com.belvavik.wordexcel.service.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ccom.legend.office.viewer.R;

public class HomeTopTransitionHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    private View mLogo;
    private View mDescription;
    private View mSearchBar;
    private RecyclerView mRecyclerView;

    /**
     * Scroll distance, in pixels, at which the header is fully faded and stops moving.
     */
    private int fixedHeight;

    private SavedState mState = new SavedState();

    private Handler mHandler = new Handler();
    /**
     * Starts true so the first layout change is skipped and then cleared.
     */
    private boolean mModifyScrollLock = true;

    HomeTopTransitionHelper(Context context,
                            View logoView,
                            View descriptionView,
                            View searchBarView,
                            RecyclerView listView) {

        this.fixedHeight = context.getResources().getDimensionPixelSize(R.dimen.home_top_container_height);
        this.mLogo = logoView;
        this.mDescription = descriptionView;
        this.mSearchBar = searchBarView;
        this.mRecyclerView = listView;

    }


    /**
     * Half the accumulated scroll, negated, and not clamped: 300 px of scroll gives -150.
     */
    public int getComputedTransitionY() {
        return -(mState.mOverallYScrollOffset/2);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(dy == 0) return;

        // Only the vertical delta matters, so dx is passed as 0.
        updateSaveState(mRecyclerView, 0, dy);
        updateTransition();
    }

    private void updateTransition() {

        float offset = mState.mOverallYScrollOffset;
        float alpha = 1;

        // Clamping stops the header moving once it has faded. With fixedHeight 200 and offset 500,
        // the translation stays at -100 and alpha becomes 0.
        if(offset > fixedHeight) {
            offset = fixedHeight;
        }

        if(offset > fixedHeight) {
            alpha = 0f;
        }
        else {
            // Alpha falls linearly with scroll: offset 50 of 200 gives 0.75 and a translation of
            // -25.
            alpha = 1 - (offset /fixedHeight);
        }

        updateFadeTransition(mLogo, -(offset/2), alpha);
        updateFadeTransition(mDescription, -(offset/2), alpha);
        updateFadeTransition(mSearchBar, -(offset/2), alpha);
    }

    private void updateFadeTransition(View view, float translationY, float alpha) {

        // A null view is skipped, so any of the three header views may be absent.
        if(view == null) return;

        view.setTranslationY(translationY);
        view.setAlpha(alpha);
    }

    private void updateScaleTransition(View view, float translationY, float scale) {
        view.setTranslationY(translationY);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Clones first because callers may pass mState itself, which the refresh below overwrites. The
     * refresh passes dy 0, so the running total is unchanged until it is recomputed here. If no
     * valid first item is found, mState is left as refreshed and no new total is computed.
     */
    private void modifyOverallYScrollOffset(SavedState beforeState) {

        // backup list state
        SavedState backupState = beforeState.clone();

        // take current list state
        if(!updateSaveState(mRecyclerView, 0, 0)) {
            return;
        }

        if(backupState.mFirstVisiblePosition != mState.mFirstVisiblePosition) {
            int scrollDelta = 0;
            // Sums the heights of the children now above the old first item. Example: before at
            // position 5, offset 10, total 400; now at position 3, offset 0, with children of 100
            // and 100. The delta is 200 + 10 = 210, giving a total of 190. When the position grew,
            // the loop does nothing and only the offset difference counts.
            for(int i = 0; i < (backupState.mFirstVisiblePosition-mState.mFirstVisiblePosition); i++) {

                View item = mRecyclerView.getChildAt(i);

                if(item != null) {
                    scrollDelta += item.getHeight();
                }
            }

            scrollDelta += backupState.mFirstVisibleOffset - mState.mFirstVisibleOffset;

            mState.mOverallYScrollOffset = backupState.mOverallYScrollOffset - scrollDelta;
        }
        else {
            if(backupState.mFirstVisibleOffset != mState.mFirstVisibleOffset) {

                // Same first item, only shifted: an offset going from 40 to 10 turns a total of
                // 100 into 70.
                int scrollDelta = backupState.mFirstVisibleOffset - mState.mFirstVisibleOffset;

                mState.mOverallYScrollOffset = backupState.mOverallYScrollOffset - scrollDelta;
            }
            else {
                mState.mOverallYScrollOffset = backupState.mOverallYScrollOffset;
            }
        }
    }

    /**
     * Adds dy to the total first, so the total changes even when this returns false. The offset is
     * how far the first child's decorated top lies above the list top. The result is false,
     * leaving position and offset as they were, when there are no children, the child has no
     * adapter position, or its top is below the list top.
     */
    private boolean updateSaveState(RecyclerView recyclerView, int dx, int dy) {

        mState.mOverallYScrollOffset += dy;

        if(recyclerView.getChildCount() > 0) {

            View firstVisibleItem = recyclerView.getChildAt(0);

            int fvPosition = recyclerView.getChildAdapterPosition(firstVisibleItem);

            if(fvPosition == RecyclerView.NO_POSITION) return false;

            int fvOffset = -recyclerView.getLayoutManager().getDecoratedTop(firstVisibleItem);

            if(fvOffset < 0) return false;

            mState.mFirstVisiblePosition = fvPosition;
            mState.mFirstVisibleOffset = fvOffset;

            return true;
        }

        return false;
    }

    public Parcelable onSaveInstanceState() {
        // Returns the live state object, which later scrolling keeps changing.
        return mState;
    }

    public void onRestoreInstanceState(final Parcelable parcelable) {
        if(parcelable instanceof SavedState) {

            final SavedState beforeState = (SavedState) parcelable;

            // Posted so the recomputation runs after the pending layout, when the children exist.
            // Parcelables that are not SavedState are ignored.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    modifyOverallYScrollOffset(beforeState);
                    updateTransition();
                }
            });
        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if(mModifyScrollLock) {
            mModifyScrollLock = false;
            return;
            // 최초 실행시에는 아무것도 하지않도록한다.
        }

        // An old size of zero means there was no earlier layout to compare against.
        if(oldRight == 0 || oldBottom == 0) {
            return;
        }

        modifyOverallYScrollOffset(mState);

        updateTransition();
    }

    /**
     * Holds three ints. writeToParcel and the Parcel constructor must keep the same order:
     * position, offset, total.
     */
    static class SavedState implements Parcelable, Cloneable {

        public int mFirstVisiblePosition;
        public int mFirstVisibleOffset;
        public int mOverallYScrollOffset;

        public SavedState() {}

        SavedState(Parcel in) {
            mFirstVisiblePosition = in.readInt();
            mFirstVisibleOffset = in.readInt();
            mOverallYScrollOffset = in.readInt();
        }

        public SavedState(SavedState source) {
            mFirstVisiblePosition = source.mFirstVisiblePosition;
            mFirstVisibleOffset = source.mFirstVisibleOffset;
            mOverallYScrollOffset = source.mOverallYScrollOffset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mFirstVisiblePosition);
            dest.writeInt(mFirstVisibleOffset);
            dest.writeInt(mOverallYScrollOffset);
        }

        @Override
        public SavedState clone() {
            // Copies the three fields into a fresh instance rather than calling super.clone.
            SavedState newState = new SavedState();

            newState.mFirstVisiblePosition = this.mFirstVisiblePosition;
            newState.mFirstVisibleOffset = this.mFirstVisibleOffset;
            newState.mOverallYScrollOffset = this.mOverallYScrollOffset;

            return newState;
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
