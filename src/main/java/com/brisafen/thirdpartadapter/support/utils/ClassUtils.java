/*
 * Reports whether a class can be loaded by name; Class.forName also initializes the class, running
 * its static initializers.
 */
package com.brisafen.thirdpartadapter.support.utils;

public class ClassUtils {

    /**
     * 判断某个类是否已编译进 app (即对应的第三方库是否已引入)
     */
    public static boolean isLibraryCompile(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
