/*
 * A TextView that caps how far the system font scale can enlarge its text. The two- and
 * three-argument constructors first read a size limit from the styled attributes into
 * limitedScale. Every constructor then calls reCalcTextSizeByFontScale, which compares the
 * configured font scale with that limit and rescales the current text size once. The one-argument
 * constructor reads no attributes, so it keeps the default limit of 1.3.
 */
package com.samsung.android.app.watchmanager.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.samsung.android.app.watchmanager.R;

import java.util.Locale;

import log.Logger;

public final class LimitedScaleTextView extends TextView {

    public static final String TAG = "LargeSizeTextView";

    public LimitedScaleTextView(Context context) {
        super(context);

        reCalcTextSizeByFontScale();
    }

    private void getAttrs(AttributeSet attrs) {
        Context context = getContext();
        if (context != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs,
                            R.styleable.LimitedScaleTextView);
            if (typedArray != null) {
                setTypeArray(typedArray);
                // The TypedArray is recycled as soon as its value has been copied into
                // limitedScale, so it must not be read after this line.
                typedArray.recycle();
            }
        }
    }

    public LimitedScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getAttrs(attrs);

        reCalcTextSizeByFontScale();
    }

    private void getAttrs(AttributeSet attrs, int defStyleAttr) {
        Context context = getContext();
        if (context != null) {
            // Unlike the two-argument version, values from the defStyleAttr style also count when
            // the attribute isn't set in the layout.
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs,
                            R.styleable.LimitedScaleTextView, defStyleAttr, 0);
            if (typedArray != null) {
                setTypeArray(typedArray);
                typedArray.recycle();
            }
        }
    }

    public LimitedScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getAttrs(attrs, defStyleAttr);

        reCalcTextSizeByFontScale();
    }

    private static final float UP_TO_SMALL_FONT_SCALE = 1.0f;
    private static final float UP_TO_MEDIUM_FONT_SCALE = 1.15f;
    private static final float UP_TO_LARGE_FONT_SCALE = 1.3f;

    // Shrinks the text so the system font scale never enlarges it beyond limitedScale.
    private void reCalcTextSizeByFontScale() {
        Resources resources = getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                float fontScale = configuration.fontScale;
                Logger.info(TAG, "reCalcTextSizeByFontScale", "fontScale : " + fontScale + " limitedScale : " + limitedScale);
                Logger.info(TAG, "reCalcTextSizeByFontScale", "from -> " + getTextSize());
                // Only a scale above the limit changes anything. For example, a 39 px text at
                // fontScale 1.5 with limit 1.3 becomes 39 / 1.5 * 1.3 = 33.8 px, while at
                // fontScale 1.0 it stays at 39 px.
                if (fontScale > limitedScale) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getTextSize() / fontScale * limitedScale);
                }
                Logger.info(TAG, "reCalcTextSizeByFontScale", "to -> " + getTextSize());
            }
        }
    }

    /**
     * Field initializers run after super() but before the rest of each constructor body, so this
     * default is already set when getAttrs reads the attributes.
     */
    private float limitedScale = UP_TO_LARGE_FONT_SCALE;

    private void setTypeArray(TypedArray typedArray) {
        // Index 0 is the only styleable entry read, and an absent value keeps the current limit.
        // Matching ignores case through Locale.ROOT, and any value other than small or medium
        // selects the large limit.
        String desire = typedArray.getString(0);
        if (desire != null) {
            String desireLowerCase = desire.toLowerCase(Locale.ROOT);
            if (desireLowerCase.equals("small")) {
                limitedScale = UP_TO_SMALL_FONT_SCALE;
            } else if (desireLowerCase.equals("medium")) {
                limitedScale = UP_TO_MEDIUM_FONT_SCALE;
            } else {
                limitedScale = UP_TO_LARGE_FONT_SCALE;
            }
        }
    }
}
