/*
 * Declares one method for injecting into a ChinaSecurityOptionGuideFragment instance.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

public interface ChinaSecurityOptionGuideFragment_GeneratedInjector {

    void injectChinaSecurityOptionGuideFragment(ChinaSecurityOptionGuideFragment fragment);
}
