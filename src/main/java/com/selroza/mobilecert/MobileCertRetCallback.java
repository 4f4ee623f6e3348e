/*
 * Receives the result message of a certificate application.
 */
package com.selroza.mobilecert;

import com.selroza.securehttp.JDJRResultMessage;

public interface MobileCertRetCallback {
    String getMobileCertResultMessage(JDJRResultMessage result);
}
