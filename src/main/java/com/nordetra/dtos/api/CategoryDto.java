/*
 * Holds one category as parsed from JSON by Gson, with its translated names read from the
 * name_translations key.
 */
package com.nordetra.dtos.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryDto {
    public Long id;
    public String name;
    @SerializedName("name_translations")
    public List<CategoryNameDto> names = new ArrayList<>();
    public Integer priority;
    public String type;
}
