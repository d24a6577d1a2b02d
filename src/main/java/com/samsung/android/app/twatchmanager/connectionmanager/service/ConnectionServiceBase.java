/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.service;

public abstract class ConnectionServiceBase {
}
