/*
 * Holds a category's name in one language: category_id refers to a category, lang gives the
 * language and name holds the text. All four fields, id included, are object types with no checks,
 * so any of them may be null.
 */
package com.nordetra.domain;

/**
 * The name of a breaking-news category in one language.
 */
public class CategoryName implements DomainEntity {

    private Long id;
    /**
     * Holds a category id as a plain value; nothing in this class checks that such a category
     * exists.
     */
    private Long category_id;
    private String lang;
    private String name;

    public CategoryName() {
    }

    public CategoryName(Long id) {
        this.id = id;
    }

    public CategoryName(Long id, Long category_id, String lang, String name) {
        this.id = id;
        this.category_id = category_id;
        this.lang = lang;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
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

}
