package com.nordetra.dtos.api;

import com.google.gson.annotations.SerializedName;

/**
 * Name of a category in one language, an item of "name_translations". Compared by value, as the
 * category sync compares the stored names with the server's using Arrays.equals.
 */
public class CategoryNameDto {

    @SerializedName("category_id")
    private Long categoryId;

    @SerializedName("lang")
    private String lang;

    @SerializedName("name")
    private String name;

    public CategoryNameDto() {
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CategoryNameDto that = (CategoryNameDto) o;
        return (categoryId == null ? that.categoryId == null : categoryId.equals(that.categoryId))
                && (lang == null ? that.lang == null : lang.equals(that.lang))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        int result = categoryId != null ? categoryId.hashCode() : 0;
        result = 31 * result + (lang != null ? lang.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
