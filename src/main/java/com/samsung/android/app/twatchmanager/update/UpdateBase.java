package com.samsung.android.app.twatchmanager.update;

/**
 * Abstract with no members, so subclasses inherit only the type itself.
 */
public abstract class UpdateBase {
}
