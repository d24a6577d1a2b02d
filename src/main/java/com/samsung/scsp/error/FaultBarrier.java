/*
 * Runs a caller's code and turns any failure into a value instead of letting it propagate. Both
 * get and run catch every Throwable, including unchecked exceptions and Errors. Unless
 * isSuppressedTrace is true they print the stack trace, and then they map the failure through
 * ErrorSupplier.get. get returns a Response holding either the supplier's value or the given
 * default plus the mapped Result, while run returns a Result directly. The shorter overloads pass
 * false, so they print traces.
 */
package com.samsung.scsp.error;

import android.content.pm.PackageManager;

import com.samsung.scsp.framework.core.ScspException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class FaultBarrier {

    public static <T> Response<T> get(final ThrowableSupplier<T> supplier, final T defaultValue) {
        return get(supplier, defaultValue, false);
    }

    public static Result run(final ThrowableRunnable runnable) {
        return run(runnable, false);
    }

    public static <T> Response<T> get(final ThrowableSupplier<T> supplier, final T defaultValue, final boolean isSuppressedTrace) {
        try {
            return new Response<>(supplier.get());
        } catch (final Throwable throwable) {
            if (!isSuppressedTrace) {
                throwable.printStackTrace();
            }
            // defaultValue is returned exactly as given, so a null default yields a null value
            // next to the error Result.
            return new Response<>(defaultValue, ErrorSupplier.get(throwable));
        }
    }

    public static Result run(final ThrowableRunnable runnable, final boolean isSuppressedTrace) {
        try {
            runnable.run();
            // Success is a Result from the no-argument constructor; a failure gets whatever Result
            // ErrorSupplier maps it to.
            return new Result();
        } catch (final Throwable throwable) {
            if (!isSuppressedTrace) {
                throwable.printStackTrace();
            }
            return ErrorSupplier.get(throwable);
        }
    }

    /**
     * The throws clauses list the checked exceptions a lambda may throw here; any other checked
     * exception must be caught inside the lambda.
     */
    public interface ThrowableRunnable {
        void run() throws PackageManager.NameNotFoundException, ScspException, IOException, ClassNotFoundException, IllegalAccessException, InstantiationException;
    }

    public interface ThrowableSupplier<T> {
        T get() throws PackageManager.NameNotFoundException, ScspException, IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException;
    }

}
