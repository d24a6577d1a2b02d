/*
 * Wraps one of two progress bar widgets in a RelativeLayout, choosing at runtime between
 * SeslProgressBar and the platform ProgressBar. init reads the custom attributes, inflates a
 * matching child layout into this view and keeps the child with id progress_bar in one of the two
 * fields. getProgress later hands back that child by repeating the same support check.
 */
package com.samsung.android.app.watchmanager.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.R;

public class CompatProgressBar extends RelativeLayout {

    /**
     * Set only on the Sesl path; otherwise it stays null, as mProgressBar does on the other path.
     */
    SeslProgressBar mSeslProgressBar;
    ProgressBar mProgressBar;

    /**
     * Does not call init, so no child layout is inflated and getProgress returns null.
     */
    public CompatProgressBar(Context context) {
        super(context);
    }

    public CompatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CompatProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Uses the same check as init, so it returns whichever field init filled.
     */
    public View getProgress() {
        if(isSupportSeslProgressBar())
            return mSeslProgressBar;
        return mProgressBar;
    }

    public void init(Context context, AttributeSet attrs) {
        // The indices read below are positions in the CustomsAttributes styleable array, not
        // attribute ids, and each defaults to false.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomsAttributes, 0, 0);
        try {
            boolean indeterminateMode = typedArray.getBoolean(0, false);
            boolean whiteProgress = typedArray.getBoolean(2, false);
            boolean isNormal = typedArray.getBoolean(1, false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Circle layouts are used unless the normal flag is set, and the white flag only
            // changes the Sesl circle layout.
            if(!isNormal) {
                if(isSupportSeslProgressBar()) {
                    if(whiteProgress)
                        inflater.inflate(R.layout.circle_progress_bar_sesl_white, this, true);
                    else
                        inflater.inflate(R.layout.circle_progress_bar_sesl, this, true);
                    mSeslProgressBar = findViewById(R.id.progress_bar);
                    mSeslProgressBar.setIndeterminate(indeterminateMode);
                } else {
                    inflater.inflate(R.layout.circle_progress_bar_default, this, true);
                    mProgressBar = findViewById(R.id.progress_bar);
                    mProgressBar.setIndeterminate(indeterminateMode);
                }
            } else {
                if(isSupportSeslProgressBar()) {
                    inflater.inflate(R.layout.normal_progress_sesl, this, true);
                    mSeslProgressBar = findViewById(R.id.progress_bar);
                } else {
                    inflater.inflate(R.layout.normal_progress_device_default, this, true);
                    mProgressBar = findViewById(R.id.progress_bar);
                    mProgressBar.setIndeterminate(indeterminateMode);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the view may be left without a child.
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when inflation throws.
            typedArray.recycle();
        }
    }

    /**
     * True only on API 23 or later and when PlatformUtils.isSamsungDevice also returns true.
     */
    public boolean isSupportSeslProgressBar() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PlatformUtils.isSamsungDevice());
    }
}
