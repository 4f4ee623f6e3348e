/*
 * Unchecked exception carrying a message about a bad payment configuration.
 */
package com.brisafen.payadapter.support;

public class PayConfigErrorException extends RuntimeException {
    public PayConfigErrorException(String message) {
        super(message);
    }
}
