/*
 * Declares an empty public class with no members.
 */
package com.samsung.android.app.twatchmanager.update;

public class UpdateNotificationManager {
}
