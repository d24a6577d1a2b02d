/*
 * Declares an abstract class with no members, so it holds no state or behavior.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

public abstract class ThirdEmptyPermissionHolder {}
