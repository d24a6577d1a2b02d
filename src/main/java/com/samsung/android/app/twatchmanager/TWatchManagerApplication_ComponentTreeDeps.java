/*
 * Empty final class with no members, carrying no state or behavior.
 */
package com.samsung.android.app.twatchmanager;

public final class TWatchManagerApplication_ComponentTreeDeps {
}
