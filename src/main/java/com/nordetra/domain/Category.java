package com.nordetra.domain;

import com.nordetra.DiariosApplication;
import com.nordetra.utils.LanguageUtils;

import de.greenrobot.dao.DaoException;

/**
 * A breaking-news category; the id is the server's. Its names per language live in CategoryName.
 */
public class Category implements DomainEntity {

    private Long id;
    private String name;
    private Integer priority;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

    public Category(Long id, String name, Integer priority) {
        this.id = id;
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * The name in the breaking-news categories language; falls back to name when that language
     * has no single stored name for this category.
     */
    public String getTranslatedName() {
        try {
            return DiariosApplication.get().getCategoryNameService()
                    .getByLangAndCategory(LanguageUtils.getBreakingCategoriesLanguage(), id).getName();
        } catch (DaoException e) {
            return name;
        }
    }

}
