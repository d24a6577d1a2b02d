/*
 * Binds the layout_manage_devices tree: a RelativeLayout root with ten named descendants. These
 * are two RelativeLayout containers, a select-all checkbox, a delete button, two LinearLayouts, a
 * RecyclerView and three TextViews. Either inflate overload builds the tree and passes it to bind.
 * bind looks up every child in field order and constructs the binding only when all ten exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutManageDevicesBinding {

    /**
     * Root of the inflated tree, cast from the view given to bind, so that view must be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout actionbarContainer;

    @NonNull
    public final CheckBox allCheckbox;

    @NonNull
    public final RelativeLayout checkboxContainer;

    @NonNull
    public final Button deleteDeviceButton;

    @NonNull
    public final LinearLayout descLayout;

    @NonNull
    public final RecyclerView deviceItemList;

    @NonNull
    public final TextView mainText1;

    @NonNull
    public final TextView mainText2;

    @NonNull
    public final TextView manageDeviceTitle;

    @NonNull
    public final LinearLayout wholeLayout;

    /**
     * Assigns the arguments by position, in the same order bind looks the views up. Several
     * neighbours share a type: three RelativeLayouts including the root, two LinearLayouts and
     * three TextViews. A swapped argument among them would compile but bind the wrong view, so the
     * call in bind and this parameter list must change together.
     */
    private LayoutManageDevicesBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull RelativeLayout relativeLayout2, @NonNull CheckBox checkBox, @NonNull RelativeLayout relativeLayout3, @NonNull Button button, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout2) {
        this.rootView = relativeLayout;
        this.actionbarContainer = relativeLayout2;
        this.allCheckbox = checkBox;
        this.checkboxContainer = relativeLayout3;
        this.deleteDeviceButton = button;
        this.descLayout = linearLayout;
        this.deviceItemList = recyclerView;
        this.mainText1 = textView;
        this.mainText2 = textView2;
        this.manageDeviceTitle = textView3;
        this.wholeLayout = linearLayout2;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no container layout
     * params. The caller adds getRoot to a hierarchy.
     */
    @NonNull
    public static LayoutManageDevicesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The root is added to viewGroup after inflating, so LayoutInflater returns this layout's own
     * root for bind. When z is true, viewGroup must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static LayoutManageDevicesBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_manage_devices, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The nesting stops at the first null result, and only one id is ever reported. For example,
     * if actionbar_container through device_item_list are all found but main_text1 is missing, i
     * holds R.id.main_text1 when control falls through and the message names it. A later missing
     * view such as whole_layout goes unreported until main_text1 exists.
     */
    @NonNull
    public static LayoutManageDevicesBinding bind(@NonNull View view) {
        // i holds the id looked up last, so a missing view can be named in the error
        int i = R.id.actionbar_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.actionbar_container);
        if (relativeLayout != null) {
            i = R.id.all_checkbox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.all_checkbox);
            if (checkBox != null) {
                i = R.id.checkbox_container;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.checkbox_container);
                if (relativeLayout2 != null) {
                    i = R.id.delete_device_button;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.delete_device_button);
                    if (button != null) {
                        i = R.id.desc_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.desc_layout);
                        if (linearLayout != null) {
                            i = R.id.device_item_list;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.device_item_list);
                            if (recyclerView != null) {
                                i = R.id.main_text1;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.main_text1);
                                if (textView != null) {
                                    i = R.id.main_text2;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.main_text2);
                                    if (textView2 != null) {
                                        i = R.id.manage_device_title;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.manage_device_title);
                                        if (textView3 != null) {
                                            i = R.id.whole_layout;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.whole_layout);
                                            if (linearLayout2 != null) {
                                                // Reached only after all ten lookups succeed. The
                                                // root cast happens here, so a root that is not a
                                                // RelativeLayout fails with a ClassCastException
                                                // rather than the missing-view message.
                                                return new LayoutManageDevicesBinding((RelativeLayout) view, relativeLayout, checkBox, relativeLayout2, button, linearLayout, recyclerView, textView, textView2, textView3, linearLayout2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id in i
        // into its full resource name, resolved through the resources of the view being bound.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
