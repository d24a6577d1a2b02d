/*
 * Declares an empty abstract type in this package, with no members.
 */
package com.samsung.android.app.twatchmanager.util;

public abstract class WorkRequestHelper {
}
