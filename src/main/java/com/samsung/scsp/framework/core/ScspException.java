package com.samsung.scsp.framework.core;

/**
 * SDK failure with a result code (rcode) and message (rmsg). 60000000 is a network failure,
 * 80000000 a wrong call, 90000002 missing server content; server error answers keep their own
 * rcode.
 */
public class ScspException extends Exception {
    public final int rcode;
    public final String rmsg;

    public ScspException(int rcode, String rmsg) {
        super(rcode + " : " + rmsg);
        this.rcode = rcode;
        this.rmsg = rmsg;
    }

    public ScspException(int rcode, String rmsg, Throwable cause) {
        super(rcode + " : " + rmsg, cause);
        this.rcode = rcode;
        this.rmsg = rmsg;
    }
}
