/*
 * Thrown when request parameters are absent or malformed. dispatch catches it and answers Bad
 * Request; the message goes only to the crash report, and the page sees the fixed bad-request
 * text.
 */
package io.teldatix.webapi.handlers;

/**
 * 参数异常。
 */
public final class ParamException extends Exception {

    public ParamException(String message) {
        super(message);
    }
}
