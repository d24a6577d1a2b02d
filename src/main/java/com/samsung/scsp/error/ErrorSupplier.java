/*
 * Turns any throwable into a Result through a static registry of converters keyed by exception
 * class. The registry starts with one converter, which copies an ScspException's rcode and rmsg.
 * When no registered class matches, get falls back to a Result with code 0 and the throwable's
 * text.
 */
package com.samsung.scsp.error;

import com.samsung.scsp.framework.core.ScspException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ErrorSupplier {
    private static final Map<Class<?>, Function<Throwable, Result>> ERROR_SUPPLIER_MAP = new HashMap<>();

    static {
        add(ScspException.class, e -> {
            ScspException scspException = (ScspException) e;
            return new Result(scspException.rcode, scspException.rmsg);
        });
    }

    public static class ResultHolder {
        private Result result;

        public ResultHolder(Throwable throwable) {
            result = new Result(0, "Not defined error. There is exception {" + throwable + "}");
        }
    }

    public static void add(Class<?> throwable, Function<Throwable, Result> function) {
        ERROR_SUPPLIER_MAP.put(throwable, function);
    }

    public static Result get(Throwable throwable) {
        // The holder lets the lambda below replace the default, because a plain local variable
        // cannot be reassigned inside a lambda.
        ResultHolder holder = new ResultHolder(throwable);

        // Matching uses isInstance, so subclasses also match; if several keys match, HashMap
        // iteration order decides which converter runs.
        ERROR_SUPPLIER_MAP.entrySet()
                .stream()
                .filter(entry -> entry.getKey().isInstance(throwable))
                .findFirst()
                .ifPresent(entry -> holder.result = entry.getValue().apply(throwable));

        return holder.result;
    }
}
