/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

public abstract class UtilsBase {
}
