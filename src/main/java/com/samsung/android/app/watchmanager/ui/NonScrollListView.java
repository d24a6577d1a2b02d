/*
 * A ListView that sizes itself to the full height of all its rows and writes that height into its
 * layout params, so the list itself never has to scroll. The measure limit is shifted right by two
 * because a MeasureSpec keeps its mode in the top two bits.
 */
package com.samsung.android.app.watchmanager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out and nothing scrolls.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
        // This needs non-null layout params, which means the view must already sit inside a
        // parent.
        getLayoutParams().height = getMeasuredHeight();
    }
}
