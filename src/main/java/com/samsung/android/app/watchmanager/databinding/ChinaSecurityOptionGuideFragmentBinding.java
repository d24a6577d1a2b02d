/*
 * Binds the security option guide layout: a ConstraintLayout root with eleven required children,
 * among them a scroll view, an inner ConstraintLayout, several text views, an icon, and the app's
 * BottomButtonLayout. inflate creates the tree from the layout resource and calls bind. bind walks
 * the eleven IDs in a fixed nested order, creates the binding only when every one resolves, and
 * otherwise throws and names the first missing ID. Callers then use the public final fields
 * directly, and getRoot gives the root for attaching to a window or container.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import androidx.viewbinding.ViewBindings;

public final class ChinaSecurityOptionGuideFragmentBinding {
    /**
     * Typed as the app's own BottomButtonLayout, so the view with this ID must be that class or
     * bind throws ClassCastException.
     */
    @NonNull
    public final BottomButtonLayout bottomButtonLayout;
    @NonNull
    public final TextView chinaSecurityGuideOption1;
    @NonNull
    public final TextView chinaSecurityGuideOption2;
    @NonNull
    public final TextView chinaSecurityGuideOption3;
    @NonNull
    public final ScrollView chinaSecurityScrollview;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final LinearLayout detailGuideLayout;
    @NonNull
    public final ImageView headerIcon;
    /**
     * Looked up by its own ID, so it is a different view from the root even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout scrollLayout;
    @NonNull
    public final TextView settingsLinkText;
    @NonNull
    public final TextView titleText;
    /**
     * The root is private. Use getRoot for a plain View or getRootLayout for the ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stores all twelve references once. The argument order must match the call in bind exactly,
     * because several parameters share the TextView type and a swap would still compile.
     */
    private ChinaSecurityOptionGuideFragmentBinding(@NonNull ConstraintLayout rootView2, @NonNull BottomButtonLayout bottomButtonLayout2, @NonNull TextView chinaSecurityGuideOption12, @NonNull TextView chinaSecurityGuideOption22, @NonNull TextView chinaSecurityGuideOption32, @NonNull ScrollView chinaSecurityScrollview2, @NonNull TextView descriptionText2, @NonNull LinearLayout detailGuideLayout2, @NonNull ImageView headerIcon2, @NonNull ConstraintLayout scrollLayout2, @NonNull TextView settingsLinkText2, @NonNull TextView titleText2) {
        this.rootView = rootView2;
        this.bottomButtonLayout = bottomButtonLayout2;
        this.chinaSecurityGuideOption1 = chinaSecurityGuideOption12;
        this.chinaSecurityGuideOption2 = chinaSecurityGuideOption22;
        this.chinaSecurityGuideOption3 = chinaSecurityGuideOption32;
        this.chinaSecurityScrollview = chinaSecurityScrollview2;
        this.descriptionText = descriptionText2;
        this.detailGuideLayout = detailGuideLayout2;
        this.headerIcon = headerIcon2;
        this.scrollLayout = scrollLayout2;
        this.settingsLinkText = settingsLinkText2;
        this.titleText = titleText2;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflated root has no layout parameters from a container until a caller
     * adds it somewhere.
     */
    @NonNull
    public static ChinaSecurityOptionGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChinaSecurityOptionGuideFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.china_security_option_guide_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChinaSecurityOptionGuideFragmentBinding bind(@NonNull View rootView2) {
        int id = R.id.bottom_button_layout;
        BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) ViewBindings.findChildViewById(rootView2, id);
        // From here each nested branch handles the next ID. Each else branch copies that level's
        // ID into id so the final throw can name it.
        if (bottomButtonLayout2 != null) {
            int id2 = R.id.china_security_guide_option_1;
            TextView chinaSecurityGuideOption12 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (chinaSecurityGuideOption12 != null) {
                int id3 = R.id.china_security_guide_option_2;
                TextView chinaSecurityGuideOption22 = (TextView) ViewBindings.findChildViewById(rootView2, id3);
                if (chinaSecurityGuideOption22 != null) {
                    int id4 = R.id.china_security_guide_option_3;
                    TextView chinaSecurityGuideOption32 = (TextView) ViewBindings.findChildViewById(rootView2, id4);
                    if (chinaSecurityGuideOption32 != null) {
                        int id5 = R.id.china_security_scrollview;
                        ScrollView chinaSecurityScrollview2 = (ScrollView) ViewBindings.findChildViewById(rootView2, id5);
                        // For example, if the three option text views are found but
                        // china_security_scrollview is not, this branch is skipped, id is set to
                        // id5, and the exception names china_security_scrollview.
                        if (chinaSecurityScrollview2 != null) {
                            int id6 = R.id.description_text;
                            TextView descriptionText2 = (TextView) ViewBindings.findChildViewById(rootView2, id6);
                            if (descriptionText2 != null) {
                                int id7 = R.id.detail_guide_layout;
                                LinearLayout detailGuideLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id7);
                                if (detailGuideLayout2 != null) {
                                    int id8 = R.id.header_icon;
                                    ImageView headerIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id8);
                                    if (headerIcon2 != null) {
                                        int id9 = R.id.scroll_layout;
                                        ConstraintLayout scrollLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id9);
                                        if (scrollLayout2 != null) {
                                            int id10 = R.id.settings_link_text;
                                            TextView settingsLinkText2 = (TextView) ViewBindings.findChildViewById(rootView2, id10);
                                            if (settingsLinkText2 != null) {
                                                int id11 = R.id.title_text;
                                                TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView2, id11);
                                                if (titleText2 != null) {
                                                    // Reached only when all eleven lookups succeeded.
                                                    // The root cast fails if the view passed to bind is
                                                    // not a ConstraintLayout.
                                                    return new ChinaSecurityOptionGuideFragmentBinding((ConstraintLayout) rootView2, bottomButtonLayout2, chinaSecurityGuideOption12, chinaSecurityGuideOption22, chinaSecurityGuideOption32, chinaSecurityScrollview2, descriptionText2, detailGuideLayout2, headerIcon2, scrollLayout2, settingsLinkText2, titleText2);
                                                }
                                                id = id11;
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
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
        // getResourceName gives the readable resource name of the failed ID for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
