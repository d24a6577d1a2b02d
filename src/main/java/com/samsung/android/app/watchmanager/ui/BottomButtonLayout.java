/*
 * Custom bar at the bottom of a screen holding a negative and a positive button, plus a circular
 * progress shown over the positive one. Each constructor inflates the layout and keeps references
 * to the children. The attribute constructors then apply styled text, colours and backgrounds and
 * size the buttons through checkVisibleButtonLayout. Callers pick a button with BUTTON_NEGATIVE or
 * BUTTON_POSITIVE; any other value makes the per-button methods do nothing. enablePositiveProgress
 * and disablePositiveProgress work as a pair that hides the positive label and later restores it.
 */
package com.samsung.android.app.watchmanager.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.utils.TTSHelper;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

public final class BottomButtonLayout extends ConstraintLayout {
    /**
     * Button selectors for the public methods; getButtonView maps them to the child views.
     */
    public static final int BUTTON_NEGATIVE = -2;
    public static final int BUTTON_POSITIVE = -1;
    public static final Companion Companion = new Companion();
    private Button positiveButton;
    private FrameLayout positiveButtonLayout;
    private Button negativeButton;
    /**
     * Label saved by enablePositiveProgress and put back by disablePositiveProgress; starts empty.
     */
    private CharSequence positiveButtonText = "";
    private CompatProgressBar positiveButtonCircleProgress;

    /**
     * Code-only constructor: no attributes are read, so the buttons keep the visibility set in the
     * inflated layout.
     */
    public BottomButtonLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        getAttrs(attrs);
    }

    public BottomButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        getAttrs(attrs, defStyle);
    }

    private final void initView(Context context) {
        // If no inflater is found, every child field stays null, and the methods below check for
        // null and skip the button.
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflater = systemService instanceof LayoutInflater ? (LayoutInflater) systemService : null;
        if (inflater != null) {
            // Inflated unattached and then added as a child, so the findViewById calls below can
            // find the buttons inside it.
            View view = inflater.inflate(R.layout.bottom_button_layout, this, false);
            addView(view);
            positiveButton = findViewById(R.id.positive_button);
            positiveButtonLayout = findViewById(R.id.positive_button_layout);
            positiveButtonCircleProgress = findViewById(R.id.progress_circle);
            negativeButton = findViewById(R.id.negative_button);
        }
    }

    private final void getAttrs(AttributeSet attrs, int defStyle) {
        Context context = getContext();
        if (context != null) {
            // defStyle is passed as the default style attribute with no default style resource;
            // the array is recycled once it has been read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bottom_layout_attr, defStyle, 0);
            if (typedArray != null) {
                setTypeArray(typedArray);
                typedArray.recycle();
            }
        }
    }

    private final void getAttrs(AttributeSet attrs) {
        Context context = getContext();
        if (context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bottom_layout_attr);
            if (typedArray != null) {
                setTypeArray(typedArray);
                typedArray.recycle();
            }
        }
    }

    // Attribute indices: 0-2 negative button background, text and text colour; 3-5 the same for the positive button.
    private final void setTypeArray(TypedArray typedArray) {
        // A button is made visible only when its text attribute is present; without that attribute
        // it keeps its layout visibility.
        String negativeText = typedArray.getString(1);
        if (negativeText != null) {
            if (negativeButton != null) {
                negativeButton.setVisibility(View.VISIBLE);
            }
            if (negativeButton != null) {
                negativeButton.setText(negativeText);
            }
            if (negativeButton != null) {
                // Falls back to the gray text colour resource when no colour attribute is given.
                negativeButton.setTextColor(typedArray.getColor(2,
                        ContextCompat.getColor(getContext(), R.color.gray_scale_text_color1)));
            }
            // The button's background is replaced only when a drawable attribute exists.
            Drawable drawable = typedArray.getDrawable(0);
            if (drawable != null && negativeButton != null) {
                negativeButton.setBackground(drawable);
            }
        }
        String positiveText = typedArray.getString(4);
        if (positiveText != null) {
            if (positiveButton != null) {
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (positiveButton != null) {
                positiveButton.setText(positiveText);
            }
            if (positiveButton != null) {
                positiveButton.setTextColor(typedArray.getColor(5,
                        ContextCompat.getColor(getContext(), R.color.blue_button_text_color)));
            }
            Drawable drawable = typedArray.getDrawable(3);
            if (drawable != null && positiveButton != null) {
                positiveButton.setBackground(drawable);
            }
        }
        // Resizes the buttons to match the visibility just set.
        checkVisibleButtonLayout();
    }

    public final void setButtonVisibility(int buttonType, int visibility) {
        // Posted to the view's message queue, so the change and the re-layout happen later on the
        // UI thread; reading the visibility right after this call still gives the old value.
        post(() -> {
            View buttonView = getButtonView(buttonType);
            if (buttonView != null) {
                buttonView.setVisibility(visibility);
            }
            checkVisibleButtonLayout();
        });
    }

    /**
     * Chooses widths by which buttons are visible. The negative alone gets the one-button width
     * and no end margin, the positive alone gets the one-button width, and both together get the
     * two-button width with the gap as the negative's end margin. For example, hiding the positive
     * while both show takes the first branch. Any other mix, such as INVISIBLE or both gone, only
     * requests a layout.
     */
    private final void checkVisibleButtonLayout() {
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE
                && positiveButton != null && positiveButton.getVisibility() == View.GONE) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setWidth(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_one_button_width));
            ViewGroup.LayoutParams layoutParams = negativeButton.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).setMarginEnd(0);
            }
            positiveButton.setVisibility(View.GONE);
            requestLayout();
            return;
        }
        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE
                && negativeButton != null && negativeButton.getVisibility() == View.GONE) {
            // The positive-only case leaves the negative's end margin as it was.
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setWidth(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_one_button_width));
            requestLayout();
            return;
        }
        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE
                && negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setWidth(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_two_button_width));
            ViewGroup.LayoutParams layoutParams = negativeButton.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).setMarginEnd(getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.bottom_two_button_gap));
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setWidth(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_two_button_width));
        }
        requestLayout();
    }

    private final Button getButtonView(int buttonType) {
        if (buttonType == BUTTON_NEGATIVE) {
            return negativeButton;
        }
        if (buttonType == BUTTON_POSITIVE) {
            return positiveButton;
        }
        // Any other type gives null, which the callers treat as a no-op.
        return null;
    }

    public final void setEnabled(int buttonType, boolean enabled) {
        View buttonView = getButtonView(buttonType);
        if (buttonView != null) {
            buttonView.setEnabled(enabled);
            // A disabled button is dimmed to 0.6 alpha and returns to full opacity when enabled
            // again.
            buttonView.setAlpha(enabled ? 1.0F : 0.6F);
        }
    }

    public final void setButtonText(int buttonType, String text) {
        // Null text is ignored, keeping the current label; an empty string clears it.
        if (text != null) {
            Button buttonView = getButtonView(buttonType);
            if (buttonView != null) {
                buttonView.setText(text);
            }
        }
    }

    public final void setButtonClickListener(int buttonType, View.OnClickListener clickListener) {
        View buttonView = getButtonView(buttonType);
        if (buttonView != null) {
            buttonView.setOnClickListener(clickListener);
        }
    }

    /**
     * Adjusts only the negative's end margin, not the widths: zero when the negative shows alone,
     * the two-button gap when both show, and untouched in every other case.
     */
    public final void updateButtonGap() {
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE
                && positiveButton != null && positiveButton.getVisibility() == View.GONE) {
            ViewGroup.LayoutParams layoutParams = negativeButton.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).setMarginEnd(0);
            }
            return;
        }
        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE
                && negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = negativeButton.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).setMarginEnd(getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.bottom_two_button_gap));
            }
        }
    }

    public final void setButtonAnimation(int buttonType, Animation animation) {
        View buttonView = getButtonView(buttonType);
        if (buttonView != null) {
            buttonView.setAnimation(animation);
        }
    }

    /**
     * Call disablePositiveProgress before calling this again; a second call would save the already
     * blanked label, and the original text could not be restored.
     */
    public final void enablePositiveProgress(Context context) {
        CharSequence text = positiveButton != null ? positiveButton.getText() : null;
        // A null label is stored as an empty string, so disablePositiveProgress always sets
        // non-null text.
        positiveButtonText = text == null ? "" : text;
        if (positiveButton != null) {
            // The label is blanked while the progress circle is shown.
            positiveButton.setText("");
        }
        if (positiveButtonCircleProgress != null) {
            positiveButtonCircleProgress.setVisibility(View.VISIBLE);
        }
        // With TalkBack on, a focus event is sent from the progress view so that accessibility
        // services are told about it.
        if (TTSHelper.Companion.isTalkBackOn(context)) {
            if (positiveButtonCircleProgress != null) {
                positiveButtonCircleProgress.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    public final void disablePositiveProgress() {
        if (positiveButton != null) {
            // Restores the label saved by enablePositiveProgress, or an empty string if that
            // method was never called.
            positiveButton.setText(positiveButtonText);
        }
        if (positiveButtonCircleProgress != null) {
            positiveButtonCircleProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Empty holder with a private constructor; only the single static instance above exists, and
     * it carries no members.
     */
    public static final class Companion {

        private Companion() {
            super();
        }
    }
}
