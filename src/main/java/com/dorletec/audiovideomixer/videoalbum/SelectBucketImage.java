/*
 * The videos of one bucket, grouped under that bucket's id.
 */
package com.dorletec.audiovideomixer.videoalbum;

import java.util.ArrayList;

public class SelectBucketImage {
	
	public String bucketid;
	public int count;
	public ArrayList<AlbumImages> imgUri;
}
