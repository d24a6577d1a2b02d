/*
 * Binds the device_list_fragment layout, whose ConstraintLayout root holds a toolbar, a header,
 * two device RecyclerViews, scroll and button areas and a progress bar. inflate creates the view
 * tree and passes it to bind. bind fetches twelve children by id in a fixed order and stores them
 * in public final fields through the private constructor. A binding exists only when every lookup
 * succeeds; the first failure ends bind with a NullPointerException carrying that id's resource
 * name. The fields are fixed for the binding's life, so a new tree needs a new bind call.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

/** Device list fragment binding. */
public final class DeviceListFragmentBinding {

  /**
   * Root kept private and exposed through getRoot; its type is fixed by the cast in bind.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView availableDevices;

  @NonNull public final BottomButtonLayout bottomButtonLayout;

  @NonNull public final NestedScrollView deviceListScrollview;

  @NonNull public final LinearLayout devicesListLayout;

  @NonNull public final ImageView headerIcon;

  @NonNull public final TextView helpGuideText;

  @NonNull public final TextView mainTitleTextview;

  /**
   * pairedDevices and availableDevices are separate RecyclerViews found under different ids, so
   * each can be given its own adapter.
   */
  @NonNull public final RecyclerView pairedDevices;

  @NonNull public final TextView pairedDevicesText;

  /**
   * Declared as the app's CompatProgressBar, so the view under progress_bar must be that class or
   * a subclass, or the cast in bind throws.
   */
  @NonNull public final CompatProgressBar progressBar;

  @NonNull public final Toolbar toolbar;

  /**
   * Looked up by the whole_layout id like the other children rather than taken from rootView.
   */
  @NonNull public final ConstraintLayout wholeLayout;

  /**
   * Private, so bind is the only way in, and bind passes an argument only after checking it is
   * non-null.
   */
  private DeviceListFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availableDevices,
      @NonNull BottomButtonLayout bottomButtonLayout,
      @NonNull NestedScrollView deviceListScrollview,
      @NonNull LinearLayout devicesListLayout,
      @NonNull ImageView headerIcon,
      @NonNull TextView helpGuideText,
      @NonNull TextView mainTitleTextview,
      @NonNull RecyclerView pairedDevices,
      @NonNull TextView pairedDevicesText,
      @NonNull CompatProgressBar progressBar,
      @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout wholeLayout) {
    this.rootView = rootView;
    this.availableDevices = availableDevices;
    this.bottomButtonLayout = bottomButtonLayout;
    this.deviceListScrollview = deviceListScrollview;
    this.devicesListLayout = devicesListLayout;
    this.headerIcon = headerIcon;
    this.helpGuideText = helpGuideText;
    this.mainTitleTextview = mainTitleTextview;
    this.pairedDevices = pairedDevices;
    this.pairedDevicesText = pairedDevicesText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.wholeLayout = wholeLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving layout params to whoever adds getRoot
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so inflated trees and trees supplied by the caller go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static DeviceListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Checks run in this fixed order and stop at the first null from ViewBindings.findChildViewById, so only one missing
      // id is ever reported. With several views absent, restoring the named one exposes the next.
      id = R.id.available_devices;
      RecyclerView availableDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (availableDevices == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      // BottomButtonLayout is an app class, and the cast ties this id to that type.
      BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.device_list_scrollview;
      NestedScrollView deviceListScrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (deviceListScrollview == null) {
        break missingId;
      }

      id = R.id.devices_list_layout;
      LinearLayout devicesListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (devicesListLayout == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.help_guide_text;
      TextView helpGuideText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpGuideText == null) {
        break missingId;
      }

      id = R.id.main_title_textview;
      TextView mainTitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextview == null) {
        break missingId;
      }

      id = R.id.paired_devices;
      RecyclerView pairedDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pairedDevices == null) {
        break missingId;
      }

      id = R.id.paired_devices_text;
      TextView pairedDevicesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pairedDevicesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CompatProgressBar progressBar = (CompatProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar under this id
      // would fail the cast.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.whole_layout;
      ConstraintLayout wholeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wholeLayout == null) {
        break missingId;
      }

      // Reached only after all twelve lookups; the root itself is cast to ConstraintLayout here.
      return new DeviceListFragmentBinding(
          (ConstraintLayout) rootView,
          availableDevices,
          bottomButtonLayout,
          deviceListScrollview,
          devicesListLayout,
          headerIcon,
          helpGuideText,
          mainTitleTextview,
          pairedDevices,
          pairedDevicesText,
          progressBar,
          toolbar,
          wholeLayout);
    }
    // On any break, id names the failed view. For example, it is R.id.toolbar when the ten views
    // before it were found, and getResourceName turns it into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
