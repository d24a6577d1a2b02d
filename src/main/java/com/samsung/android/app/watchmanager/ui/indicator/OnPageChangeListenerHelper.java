/*
 * Turns a pager's scroll callback into calls about a pair of neighbouring pages. onPageScrolled
 * splits position plus offset into a left page, the next page and the fraction between them, and
 * passes these to the abstract three-argument method. It then calls resetPosition for pages that
 * have left the pair since the previous call, which lastLeftPosition and lastRightPosition
 * remember, with -1 meaning no call yet.
 */
package com.samsung.android.app.watchmanager.ui.indicator;

import java.util.Iterator;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.collections.IntIterator;

public abstract class OnPageChangeListenerHelper {

    private int lastLeftPosition = -1;
    private int lastRightPosition = -1;

    public abstract int getPageCount$tUHM_wmanager2Release();

    public abstract void resetPosition$tUHM_wmanager2Release(int position);

    public abstract void onPageScrolled$tUHM_wmanager2Release(int leftPosition, int rightPosition, float offset);

    public final void onPageScrolled(int position, float positionOffset) {
        float scrollPosition = position + positionOffset;
        int lastIndex = getPageCount$tUHM_wmanager2Release() - 1;
        // For example, with 5 pages, position 4 and offset 0 give 4.0 == lastIndex. It becomes
        // 3.9999, which gives left 3, right 4 and an offset of about 0.9999.
        boolean atLastPage = scrollPosition == ((float) lastIndex);
        if (atLastPage) {
            // Stay just before the last page so there is always a right neighbour.
            scrollPosition = ((float) lastIndex) - 1.0E-4f;
        }
        int leftPosition = (int) scrollPosition;
        int rightPosition = leftPosition + 1;
        // With a single page, -0.0001 truncates to 0 and right 1 exceeds lastIndex 0, so nothing
        // is reported. With no pages, lastIndex is -1.
        if (rightPosition <= lastIndex && leftPosition >= 0) {
            onPageScrolled$tUHM_wmanager2Release(leftPosition, rightPosition, scrollPosition % ((float) 1));
            int previousLeft = this.lastLeftPosition;
            if (previousLeft != -1) {
                // Reset the pages that are no longer between the current pair.
                if (leftPosition > previousLeft) {
                    // until excludes its end, so a left page moving from 0 to 2 resets pages 0 and
                    // 1.
                    Iterator<Integer> it = RangesKt.until(previousLeft, leftPosition).iterator();
                    while (it.hasNext()) {
                        resetPosition$tUHM_wmanager2Release(((IntIterator) it).nextInt());
                    }
                }
                int previousRight = this.lastRightPosition;
                if (rightPosition < previousRight) {
                    resetPosition$tUHM_wmanager2Release(previousRight);
                    // IntRange includes both ends, so this covers the pages after the new right
                    // page up to the previous right page.
                    Iterator<Integer> rightIterator = new IntRange(rightPosition + 1, this.lastRightPosition).iterator();
                    while (rightIterator.hasNext()) {
                        resetPosition$tUHM_wmanager2Release(((IntIterator) rightIterator).nextInt());
                    }
                }
            }
            this.lastLeftPosition = leftPosition;
            this.lastRightPosition = rightPosition;
        }
    }
}
