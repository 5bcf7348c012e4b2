package com.dorrerex.analytics;

/** A required analytics parameter is missing. */
public class SalemAnalyticsParamException extends Exception {
    /**
     * This is a checked exception, so every ad logging call must handle a missing screen or
     * status.
     */
    public SalemAnalyticsParamException(String message) {
        super(message);
    }
}
