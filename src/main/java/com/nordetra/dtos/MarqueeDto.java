package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the "markees" list: a title and an HTML description.
 */
public class MarqueeDto {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public MarqueeDto() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
