/*
 * Immutable pair of an error code and an optional result string, as built by SecureHttpHandler
 * from each reply or failure.
 */
package com.selroza.securehttp;

public class JDJRResultMessage {
    private final String mErrorCode;
    private final String mResult;

    public JDJRResultMessage(String errorCode, String result) {
        mErrorCode = errorCode;
        mResult = result;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public byte[] getResult() {
        // A null result gives an empty array rather than null; bytes use the platform default
        // charset.
        return mResult == null ? new byte[0] : mResult.getBytes();
    }

    public String getResultString() {
        return mResult;
    }

    @Override
    public String toString() {
        return "[" + mErrorCode + "] " + mResult;
    }
}
