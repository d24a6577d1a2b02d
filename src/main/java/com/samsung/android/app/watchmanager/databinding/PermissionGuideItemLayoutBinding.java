/*
 * Holds typed references to the four views of the permission_guide_item_layout layout, whose root
 * is a LinearLayout. Inflating routes the new tree into bind, which fetches each child in id-name
 * order and stops at the first absent one, turning its id into a NullPointerException message.
 * Only when all four are present does bind build the holder. permissionTextLayout is looked up
 * below the root, so it is a second LinearLayout and never the root itself.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class PermissionGuideItemLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView permissionItemIcon;

  @NonNull
  public final TextView permissionItemSub;

  @NonNull
  public final TextView permissionItemTitle;

  @NonNull
  public final LinearLayout permissionTextLayout;

  /**
   * The fields are final and assigned once here, so a holder keeps pointing at the same views even
   * if the tree changes later.
   */
  private PermissionGuideItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionItemIcon, @NonNull TextView permissionItemSub,
      @NonNull TextView permissionItemTitle, @NonNull LinearLayout permissionTextLayout) {
    this.rootView = rootView;
    this.permissionItemIcon = permissionItemIcon;
    this.permissionItemSub = permissionItemSub;
    this.permissionItemTitle = permissionItemTitle;
    this.permissionTextLayout = permissionTextLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionGuideItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionGuideItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the call returns the new root rather than the
    // parent, which is the view bind must cast; attaching by hand comes afterwards.
    View root = inflater.inflate(R.layout.permission_guide_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionGuideItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Example: if both permission_item_icon and permission_item_title are missing, this first
      // check fires and the error names only the icon.
      ImageView permissionItemIcon = ViewBindings.findChildViewById(rootView, R.id.permission_item_icon);
      if (permissionItemIcon == null) {
        id = R.id.permission_item_icon;
        break missingId;
      }

      TextView permissionItemSub = ViewBindings.findChildViewById(rootView, R.id.permission_item_sub);
      if (permissionItemSub == null) {
        id = R.id.permission_item_sub;
        break missingId;
      }

      TextView permissionItemTitle = ViewBindings.findChildViewById(rootView, R.id.permission_item_title);
      if (permissionItemTitle == null) {
        id = R.id.permission_item_title;
        break missingId;
      }

      LinearLayout permissionTextLayout = ViewBindings.findChildViewById(rootView, R.id.permission_text_layout);
      if (permissionTextLayout == null) {
        id = R.id.permission_text_layout;
        break missingId;
      }

      return new PermissionGuideItemLayoutBinding((LinearLayout) rootView, permissionItemIcon,
          permissionItemSub, permissionItemTitle, permissionTextLayout);
    }
    // Every break sets id first, so id is definitely assigned whenever control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
