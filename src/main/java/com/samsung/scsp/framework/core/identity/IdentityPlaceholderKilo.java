/*
 * Empty abstract class in the identity package, declaring no fields or methods.
 */
package com.samsung.scsp.framework.core.identity;

public abstract class IdentityPlaceholderKilo {
}
