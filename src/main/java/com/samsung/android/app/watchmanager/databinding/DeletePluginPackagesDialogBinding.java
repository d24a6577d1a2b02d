/*
 * Binds the delete_plugin_packages_dialog tree: a LinearLayout root with a list, a text view and
 * an uninstall RelativeLayout. Either inflate overload creates the tree and delegates to bind.
 * bind resolves the three children in order and stops at the first absent one with a
 * NullPointerException naming its resource. The resulting object only caches references; it does
 * not create or change views afterwards.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

/** Delete plugin packages dialog binding. */
public final class DeletePluginPackagesDialogBinding {

  /**
   * Private root reference, typed LinearLayout to match the cast in bind and returned by getRoot.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ListView listview1;

  @NonNull public final TextView textview1;

  @NonNull public final RelativeLayout uninstallLayout;

  private DeletePluginPackagesDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull ListView listview1,
      @NonNull TextView textview1,
      @NonNull RelativeLayout uninstallLayout) {
    this.rootView = rootView;
    this.listview1 = listview1;
    this.textview1 = textview1;
    this.uninstallLayout = uninstallLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePluginPackagesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletePluginPackagesDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_plugin_packages_dialog, parent, false);
    // Attaching happens here rather than inside inflate, so the same bind path runs whether or not
    // the root is added. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletePluginPackagesDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // The id is set before each fetch, so the exception names the first view in this order that
      // ViewBindings.findChildViewById could not return.
      id = R.id.listview1;
      ListView listview1 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listview1 == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.uninstall_layout;
      // Cast to RelativeLayout, so a view of another class under this id throws ClassCastException
      // rather than taking the null path.
      RelativeLayout uninstallLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (uninstallLayout == null) {
        break missingId;
      }

      return new DeletePluginPackagesDialogBinding(
          (LinearLayout) rootView, listview1, textview1, uninstallLayout);
    }
    // id holds the last id assigned, which is the one whose lookup failed; for example,
    // R.id.textview1 if listview1 was found but textview1 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
