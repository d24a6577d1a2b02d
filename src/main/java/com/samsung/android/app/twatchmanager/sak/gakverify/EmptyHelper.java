/*
 * Holds one static method whose body does nothing at all.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

public abstract class EmptyHelper {

    public static void doNothing() {
        //  Do nothing.
    }

}
