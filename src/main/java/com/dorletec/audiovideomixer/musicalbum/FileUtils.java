/*
 * Two public static ints, width and height, shared across the whole process; both start at 0.
 */
package com.dorletec.audiovideomixer.musicalbum;

public class FileUtils {

    public static int width;
    public static int height;

}
