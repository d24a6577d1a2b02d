/*
 * Declares an empty abstract class that has no members at all.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

public abstract class PlaceholderMarker {

}
