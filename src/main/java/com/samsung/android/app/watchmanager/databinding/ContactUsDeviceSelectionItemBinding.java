/*
 * Wraps one inflated contact_us_device_selection_item view tree in a holder that exposes its root
 * ConstraintLayout and four child views as final fields. Both inflate overloads funnel into bind.
 * bind looks up each child by resource id once and passes them all to the private constructor, so
 * a binding either holds every view or is never built. Callers inflate or bind first and then read
 * the fields; nothing is looked up again later.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

/** Contact us device list item binding. */
public final class ContactUsDeviceSelectionItemBinding {

  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class; getRoot
   * is the only way to reach it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View appItemDivider;

  @NonNull public final ImageView deviceIcon;

  @NonNull public final TextView deviceName;

  @NonNull public final CheckBox selectBtn;

  private ContactUsDeviceSelectionItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View appItemDivider,
      @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName,
      @NonNull CheckBox selectBtn) {
    this.rootView = rootView;
    this.appItemDivider = appItemDivider;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.selectBtn = selectBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsDeviceSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsDeviceSelectionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_us_device_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsDeviceSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Each id is stored before its view is fetched, so when ViewBindings.findChildViewById returns null the break leaves
      // id naming the first missing view, in the order checked here.
      id = R.id.app_item_divider;
      View appItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (appItemDivider == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      CheckBox selectBtn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ContactUsDeviceSelectionItemBinding(
          (ConstraintLayout) rootView, appItemDivider, deviceIcon, deviceName, selectBtn);
    }
    // For example, if deviceName is absent, id still holds R.id.deviceName, and getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
