package com.samsung.android.app.watchmanager.setupwizard.pairing;

/**
 * Implemented by the FragmentC component, which sets the injected members of a RingChargingGuideFragment.
 */
public interface RingChargingGuideFragment_GeneratedInjector {
  void injectRingChargingGuideFragment(RingChargingGuideFragment ringChargingGuideFragment);
}
