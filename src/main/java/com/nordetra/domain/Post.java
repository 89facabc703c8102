package com.nordetra.domain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One breaking-news post. The id is the server's; published_date is epoch milliseconds.
 */
public class Post implements DomainEntity {

    private Long id;
    private String title;
    private String author_name;
    private String author_color;
    private String author_image_url;
    private String author_profile_url;
    private long published_date;
    private String description;
    private String message;
    private String extra_data;
    private String image_url;
    private String video_url;
    private long category_id;
    private String type;
    private int source_id;
    private String source_type_id;
    private String hash;
    private String link;

    public Post() {
    }

    public Post(Long id) {
        this.id = id;
    }

    public Post(Long id, String title, String author_name, String author_color, String author_image_url, String author_profile_url, long published_date, String description, String message, String extra_data, String image_url, String video_url, long category_id, String type, int source_id, String source_type_id, String hash, String link) {
        this.id = id;
        this.title = title;
        this.author_name = author_name;
        this.author_color = author_color;
        this.author_image_url = author_image_url;
        this.author_profile_url = author_profile_url;
        this.published_date = published_date;
        this.description = description;
        this.message = message;
        this.extra_data = extra_data;
        this.image_url = image_url;
        this.video_url = video_url;
        this.category_id = category_id;
        this.type = type;
        this.source_id = source_id;
        this.source_type_id = source_type_id;
        this.hash = hash;
        this.link = link;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_color() {
        return author_color;
    }

    public void setAuthor_color(String author_color) {
        this.author_color = author_color;
    }

    /**
     * Never null, like getImage_url and getVideo_url: the adapter calls trim() and equals("") on
     * them, so a missing value gives "".
     */
    public String getAuthor_image_url() {
        return author_image_url != null ? author_image_url : "";
    }

    public void setAuthor_image_url(String author_image_url) {
        this.author_image_url = author_image_url;
    }

    public String getAuthor_profile_url() {
        return author_profile_url;
    }

    public void setAuthor_profile_url(String author_profile_url) {
        this.author_profile_url = author_profile_url;
    }

    public long getPublished_date() {
        return published_date;
    }

    public void setPublished_date(long published_date) {
        this.published_date = published_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra_data() {
        return extra_data;
    }

    public void setExtra_data(String extra_data) {
        this.extra_data = extra_data;
    }

    public String getImage_url() {
        return image_url != null ? image_url : "";
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url != null ? video_url : "";
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getSource_type_id() {
        return source_type_id;
    }

    public void setSource_type_id(String source_type_id) {
        this.source_type_id = source_type_id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * published_date as "yyyy-MM-dd HH:mm:ss" in UTC, the form PostDto parses and the posts
     * request takes as its after/before cursor.
     */
    public String getPublishedDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(published_date));
    }

}
