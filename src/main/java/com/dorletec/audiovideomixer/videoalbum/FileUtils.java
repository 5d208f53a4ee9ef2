/*
 * Static fields shared across screens: cached screen width and height, strings matched against
 * album folder names, and per-bucket video groups.
 */
package com.dorletec.audiovideomixer.videoalbum;

import java.util.ArrayList;

public class FileUtils
{
	public static int width = 0;
	public static int height = 0;
    public static ArrayList<String> myUri = new ArrayList<String>();
	public static ArrayList<SelectBucketImage> imageUri=new ArrayList<SelectBucketImage>();
}
