/*
 * Empty abstract base type; it declares no fields or methods.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome;

public abstract class WelcomeBase {
}
