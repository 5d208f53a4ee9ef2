/*
 * One album entry: bucket name and id, plus its thumbnail video's URI and id.
 */
package com.dorletec.audiovideomixer.videoalbum;

import android.net.Uri;

public class GallaryAlbum {
    public Uri imgUri;
    public String bucketName;
    public String bucketId;
    public int imgId;
    public int count;

}
