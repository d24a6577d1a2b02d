package com.samsung.android.app.watchmanager.setupwizard.pairing;

/**
 * Implemented by the FragmentC component, which sets the injected members of a PairingFailDialogFragment.
 */
public interface PairingFailDialogFragment_GeneratedInjector {
  void injectPairingFailDialogFragment(PairingFailDialogFragment pairingFailDialogFragment);
}
