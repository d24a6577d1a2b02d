/*
 * Reports a boolean outcome per package for a status check and for finished enable or disable
 * calls.
 */
package com.samsung.android.app.twatchmanager.packagecontroller;

public interface PluginCallback {
	void onStatus(String packageName, boolean statusCode);
	void onCompleteEnable(String packageName, boolean statusCode);
	void onCompleteDisable(String packageName, boolean statusCode);
}
