/*
 * Callback through which registration hands back its result code string.
 */
package com.selroza.register;

public interface RegisterCallback {
    /** "00000" registered, "00001" failed. */
    void getResult(String result);
}
