package com.samsung.android.app.watchmanager.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.app.watchmanager.databinding.DotLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page of a ViewPager2, the current page's dot drawn full and the others
 * faded. In infinite scroll mode the pager holds a copy of the last page in front and of the first
 * page behind, and those copies show the dots of the pages they copy.
 */
public final class DotsIndicator extends LinearLayout {
    private static final float SELECTED_ALPHA = 1.0f;
    private static final float UNSELECTED_ALPHA = 0.3f;

    private final List<ImageView> dots = new ArrayList<>();
    private boolean infiniteScrollMode;
    private ViewPager2 viewPager;

    private final OnPageChangeListenerHelper pageChangeHelper = new OnPageChangeListenerHelper() {
        @Override
        public int getPageCount$tUHM_wmanager2Release() {
            RecyclerView.Adapter<?> adapter = viewPager != null ? viewPager.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        @Override
        public void resetPosition$tUHM_wmanager2Release(int position) {
            setDotAlpha(position, UNSELECTED_ALPHA);
        }

        @Override
        public void onPageScrolled$tUHM_wmanager2Release(int leftPosition, int rightPosition, float offset) {
            // The dot being left fades out as the one being reached fades in.
            setDotAlpha(leftPosition, SELECTED_ALPHA - (SELECTED_ALPHA - UNSELECTED_ALPHA) * offset);
            setDotAlpha(rightPosition, UNSELECTED_ALPHA + (SELECTED_ALPHA - UNSELECTED_ALPHA) * offset);
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageChangeHelper.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            refreshDots();
        }
    };

    public DotsIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setInfiniteScrollMode(boolean infiniteScrollMode) {
        this.infiniteScrollMode = infiniteScrollMode;
        refreshDots();
    }

    /**
     * Builds one dot per page of the pager's adapter, as it is now, and follows its page changes.
     */
    public void attachTo(ViewPager2 viewPager) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        removeAllViews();
        dots.clear();
        int dotCount = getDotCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = DotLayoutBinding.inflate(inflater, this, true).dot;
            dots.add(dot);
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        refreshDots();
    }

    private int getDotCount() {
        int pageCount = pageChangeHelper.getPageCount$tUHM_wmanager2Release();
        return infiniteScrollMode && pageCount > 2 ? pageCount - 2 : pageCount;
    }

    /**
     * The dot that a pager position shows: with 3 pages in infinite mode the positions 0 to 4 show
     * the dots 2, 0, 1, 2, 0.
     */
    private int toDotIndex(int position) {
        int dotCount = dots.size();
        if (dotCount == 0) {
            return -1;
        }
        if (!infiniteScrollMode || pageChangeHelper.getPageCount$tUHM_wmanager2Release() <= 2) {
            return position;
        }
        return ((position - 1) % dotCount + dotCount) % dotCount;
    }

    private void setDotAlpha(int position, float alpha) {
        int index = toDotIndex(position);
        if (index >= 0 && index < dots.size()) {
            dots.get(index).setAlpha(alpha);
        }
    }

    private void refreshDots() {
        int selected = viewPager != null ? toDotIndex(viewPager.getCurrentItem()) : -1;
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            boolean isSelected = i == selected;
            dot.setAlpha(isSelected ? SELECTED_ALPHA : UNSELECTED_ALPHA);
            dot.setSelected(isSelected);
        }
    }
}
