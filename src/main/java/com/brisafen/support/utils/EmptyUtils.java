/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so assertNotEmpty is false
 * for it.
 */
package com.brisafen.support.utils;

import java.util.Collection;

public class EmptyUtils {

    public static boolean assertEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean assertNotEmpty(Collection<?> collection) {
        return !assertEmpty(collection);
    }
}
