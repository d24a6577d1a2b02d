/*
 * Declares an empty abstract class with no members.
 */
package com.samsung.android.app.twatchmanager.update;

public abstract class UpdateHelper {
}
