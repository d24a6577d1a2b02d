/*
 * Binds the auto-update settings layout, whose root is a RelativeLayout, to seven required child
 * views. inflate creates the tree and delegates to bind. bind checks the children one by one and
 * builds the instance only when all seven are present. Once built, the fields are final and point
 * into that one view tree, so a new layout needs a new binding.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class AutoUpdateSettingFragmentBinding {
    @NonNull
    public final TextView actionbarTitle;
    @NonNull
    public final TextView autoUpdateDescriptionTextView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView optionList;
    /**
     * Kept private and reached through getRoot or getRootLayout, unlike the child fields, which
     * are public.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button testModeButton;
    @NonNull
    public final ConstraintLayout updateSettingActionbarLayout;
    @NonNull
    public final LinearLayout wholeLayout;

    /**
     * Every reference is set once here and never changes, so the fields stay valid for as long as
     * the view tree that bind received.
     */
    private AutoUpdateSettingFragmentBinding(@NonNull RelativeLayout rootView2, @NonNull TextView actionbarTitle2, @NonNull TextView autoUpdateDescriptionTextView2, @NonNull ImageView backButton2, @NonNull RecyclerView optionList2, @NonNull Button testModeButton2, @NonNull ConstraintLayout updateSettingActionbarLayout2, @NonNull LinearLayout wholeLayout2) {
        this.rootView = rootView2;
        this.actionbarTitle = actionbarTitle2;
        this.autoUpdateDescriptionTextView = autoUpdateDescriptionTextView2;
        this.backButton = backButton2;
        this.optionList = optionList2;
        this.testModeButton = testModeButton2;
        this.updateSettingActionbarLayout = updateSettingActionbarLayout2;
        this.wholeLayout = wholeLayout2;
    }

    /**
     * Same object as getRoot, but typed as RelativeLayout for callers that need layout-specific
     * methods.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a container until a caller adds
     * it somewhere.
     */
    @NonNull
    public static AutoUpdateSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUpdateSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.auto_update_setting_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoUpdateSettingFragmentBinding bind(@NonNull View rootView2) {
        int id = R.id.actionbar_title;
        TextView actionbarTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (actionbarTitle2 != null) {
            int id2 = R.id.auto_update_description_text_view;
            TextView autoUpdateDescriptionTextView2 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (autoUpdateDescriptionTextView2 != null) {
                int id3 = R.id.back_button;
                ImageView backButton2 = (ImageView) ViewBindings.findChildViewById(rootView2, id3);
                if (backButton2 != null) {
                    int id4 = R.id.option_list;
                    RecyclerView optionList2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id4);
                    if (optionList2 != null) {
                        int id5 = R.id.test_mode_button;
                        Button testModeButton2 = (Button) ViewBindings.findChildViewById(rootView2, id5);
                        if (testModeButton2 != null) {
                            int id6 = R.id.update_setting_actionbar_layout;
                            ConstraintLayout updateSettingActionbarLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id6);
                            if (updateSettingActionbarLayout2 != null) {
                                int id7 = R.id.whole_layout;
                                LinearLayout wholeLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id7);
                                if (wholeLayout2 != null) {
                                    // Reached only when all seven lookups returned non-null. The
                                    // cast to RelativeLayout fails if the root passed in is
                                    // another type.
                                    return new AutoUpdateSettingFragmentBinding((RelativeLayout) rootView2, actionbarTitle2, autoUpdateDescriptionTextView2, backButton2, optionList2, testModeButton2, updateSettingActionbarLayout2, wholeLayout2);
                                }
                                id = id7;
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message shows a
        // readable name and not a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
