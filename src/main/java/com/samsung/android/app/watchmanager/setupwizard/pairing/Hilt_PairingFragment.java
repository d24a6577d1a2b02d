/*
 * Connects PairingFragment to its Hilt fragment component. The first onAttach creates a context
 * wrapper and reads the get-context flag, then inject() obtains the component through
 * generatedComponent() and componentManager() and injects the subclass. The wrapper is then
 * returned by getContext() and used to rebuild the layout inflater, and view models are created
 * through DefaultViewModelFactories with the default factory as fallback. The wrapper, the flag,
 * the manager and the injected marker are each set once and kept.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects PairingFragment from the fragment component of its activity when it is attached. The
 * activity must itself be injected by Hilt.
 */
public abstract class Hilt_PairingFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile for the double-checked locking in componentManager(): the unlocked read must see a
   * manager that is fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PairingFragment() {
    super();
  }

  Hilt_PairingFragment(int contentLayoutId) {
    // Lets Fragment inflate the given layout as the fragment's view by default.
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Fragment.onAttach(Context) calls this too; the flag in inject() keeps it to one injection.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null means this is the first attach; otherwise the activity must be the one inside the kept
    // wrapper.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Null once the fragment is detached, unless the fix is disabled by the application.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    // The same wrapper built on the first attach, not a new one per call.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // A plain flag is enough because both onAttach methods run in turn on one attach, and the
    // second one finds it already set.
    if (!injected) {
      injected = true;
      ((PairingFragment_GeneratedInjector) this.generatedComponent()).injectPairingFragment(UnsafeCasts.<PairingFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
