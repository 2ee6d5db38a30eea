package com.taltevo.rest.servicehotline;

/**
 * Defines the hotline error scope and its duplicate-phone error code.
 */
public interface HotlineErrorCode {
    String SCOPE = "hotline";
    
    int ERROR_DUPLICATE_PHONE = 10001;
}
