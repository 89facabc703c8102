/*
 * Holds one post as parsed from the API, keeping each field as received, mostly as strings. The
 * publication time stays raw text until getPublishedDate turns it into a Date.
 */
package com.nordetra.dtos.api;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PostDto {
    public String id;
    public String title;
    public String author_name;
    public String author_color;
    public String author_image_url;
    public String author_profile_url;
    public String published_date;
    public String description;
    public String message;
    public String extra_data;
    public String image_url;
    public String video_url;
    public long category_id;
    public String type;
    public int source_id;
    public String source_type_id;
    public String hash;
    public String link;

    /**
     * Reads published_date as UTC in year-month-day hour:minute:second form. The ParsePosition
     * form of parse returns null on a malformed string instead of throwing. Any exception, such as
     * a null field, falls back to the current time.
     */
    public Date getPublishedDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(published_date, new ParsePosition(0));
        } catch (Exception e) {
            return new Date();
        }
    }
}
