/*
 * Binds the help_guide_item_layout tree: a ConstraintLayout root holding a description text, a
 * device icon image and a title text. inflate creates the tree and passes it to bind. bind looks
 * up the three children in that order and returns a binding only when all of them exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class HelpGuideItemLayoutBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView deviceIconImage;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order: description text, icon, title. Both text arguments
     * are TextView, so swapping them would still compile but would bind the wrong views.
     */
    private HelpGuideItemLayoutBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.descriptionText = textView;
        this.deviceIconImage = imageView;
        this.titleText = textView2;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static HelpGuideItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is added to viewGroup only after inflating, so when z is true viewGroup must be
     * non-null. In all other cases viewGroup only supplies the root's layout params.
     */
    @NonNull
    public static HelpGuideItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.help_guide_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Stops at the first absent child, so a missing title is reported only when the description
     * and icon are both present. The root is cast to ConstraintLayout only after all three lookups
     * succeed.
     */
    @NonNull
    public static HelpGuideItemLayoutBinding bind(@NonNull View view) {
        // i holds the id looked up last, so a missing view can be named in the error
        int i = R.id.description_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
        if (textView != null) {
            i = R.id.device_icon_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.device_icon_image);
            if (imageView != null) {
                i = R.id.title_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
                if (textView2 != null) {
                    return new HelpGuideItemLayoutBinding((ConstraintLayout) view, textView, imageView,
                            textView2);
                }
            }
        }
        // Reached only when a lookup returned null. i then names that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
