/*
 * Loads the native library "jnilib" once, when the class is initialized, and exposes two static
 * native methods that check for and create links by path and return int codes from the native
 * side. Load failures are only printed, so the class still initializes and later native calls fail
 * with UnsatisfiedLinkError. main prints isLink for each argument, then one createLink result.
 */
package com.norvilix.platform.jni;

/**
 * Link
 */
public class Link {
    static {
        try {
            System.loadLibrary("jnilib");
            // mapLibraryName shows the platform file name, such as libjnilib.so on Linux.
            System.out.println("success to load JNI library " + System.mapLibraryName("jnilib"));
        } catch (UnsatisfiedLinkError e) {
            System.out.println("fail to load JNI library " + System.mapLibraryName("jnilib"));
        } catch (Throwable e) {
            // Any other failure also gets its stack trace printed.
            System.out.println("fail to load JNI library " + System.mapLibraryName("jnilib"));
            e.printStackTrace();
        }
    }

    /**
     * isLink
     * 
     * @param path
     */
    public static native int isLink(String path);

    /**
     * createLink
     * 
     * @param source
     * @param target
     */
    public static native int createLink(String source, String target);

    /**
     * main
     * 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            System.err.println(isLink(arg));
        }
        System.err.println(createLink("/home/crm/works/jnilib/crm/libjnilib.so", "/home/crm/works/jnilib/crm/aa"));
    }
}
