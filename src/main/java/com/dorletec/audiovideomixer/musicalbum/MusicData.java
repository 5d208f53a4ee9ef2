/*
 * Holds one audio track's metadata in public, mutable fields. Implementing Serializable lets whole
 * instances be written to streams or placed in bundles.
 */
package com.dorletec.audiovideomixer.musicalbum;

import java.io.Serializable;

public class MusicData implements Serializable {
    public String Artist;
    public int Duration;
    public String _Data;
    public String Album;
    public String Composer;
    public long Artist_id;
    public long Album_id;
    public long Id;
    public int Track;
    public int Year;
    public String Title;

    /**
     * The parameters follow the column order of MusicFragment's projection, not the field
     * declaration order, so positional cursor reads map straight onto them; _Data receives the
     * file path.
     */
    public MusicData(long id, String title, String artist, String album, int duration, int track, long artistId, long albumId, String data, int year, String composer) {
        this.Id = id;
        this.Title = title;
        this.Artist = artist;
        this.Album = album;
        this.Duration = duration;
        this.Track = track;
        this.Artist_id = artistId;
        this.Album_id = albumId;
        this._Data = data;
        this.Year = year;
        this.Composer = composer;
    }
}
