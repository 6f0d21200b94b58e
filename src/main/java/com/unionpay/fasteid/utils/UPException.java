package com.unionpay.fasteid.utils;

/**
 * SDK failure with a status code that is reported to the caller as the error code.
 */
public class UPException extends Exception {
    private final String status;

    public UPException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
