/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.samsung.scsp.framework.core.ers;

public abstract class ErsBase {
}
