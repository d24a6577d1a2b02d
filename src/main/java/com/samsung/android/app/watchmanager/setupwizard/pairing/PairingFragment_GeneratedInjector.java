package com.samsung.android.app.watchmanager.setupwizard.pairing;

/**
 * Implemented by the FragmentC component, which sets the injected members of a PairingFragment.
 */
public interface PairingFragment_GeneratedInjector {
  void injectPairingFragment(PairingFragment pairingFragment);
}
