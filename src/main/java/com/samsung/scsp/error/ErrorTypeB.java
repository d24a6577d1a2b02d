/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.scsp.error;

public abstract class ErrorTypeB {
}
