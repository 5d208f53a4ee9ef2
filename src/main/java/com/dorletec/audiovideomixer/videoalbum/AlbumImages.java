/*
 * Pairs a video's content URI with its media id and a list position.
 */
package com.dorletec.audiovideomixer.videoalbum;

import android.net.Uri;

public class AlbumImages 
{
	public int imgPos;
	public Uri imgUri;
	public Integer imgId;
	
	public AlbumImages(Uri images, Integer mImagesId, int mImagPos) {
		imgUri = images;
		imgId = mImagesId;
		imgPos = mImagPos;
	}
	

}
