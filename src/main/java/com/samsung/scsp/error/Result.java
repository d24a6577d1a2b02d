package com.samsung.scsp.error;

/**
 * Outcome of a FaultBarrier call: rcode 0 with no message is success.
 */
public class Result {
    public final int rcode;
    public final String rmsg;

    public Result() {
        this(0, null);
    }

    public Result(int rcode, String rmsg) {
        this.rcode = rcode;
        this.rmsg = rmsg;
    }
}
