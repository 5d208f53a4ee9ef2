/*
 * Holds one media-store video row: id, file path, title, size as text, duration in milliseconds
 * and resolution, filled in the column order of the video list query.
 */
package com.dorletec.audiovideomixer.videoalbum;

public class VideoData {
    public long Id;
    public String Data;
    public String Title;
    public String Size;
    public int Duration;
    public String Resolution;
    public VideoData(long id, String data, String title, String size, int duration, String resolution)
    {
        this.Id = id;
        this.Data = data;
        this.Title = title;
        this.Size = size;
        this.Duration = duration;
        this.Resolution = resolution;
    }
}
