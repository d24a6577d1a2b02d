package com.samsung.scsp.error;

/**
 * Value from a FaultBarrier supplier, or its default together with the mapped failure.
 */
public class Response<T> {
    public final T obj;
    public final Result result;

    public Response(T obj) {
        this(obj, new Result());
    }

    public Response(T obj, Result result) {
        this.obj = obj;
        this.result = result;
    }
}
