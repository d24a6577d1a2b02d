/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.samsung.scsp.framework.core.network.base;

public abstract class NetworkTransferBase {
}
