package com.nordetra.domain;

import com.nordetra.dao.DaoSession;
import com.nordetra.dao.DiarioDao;

import de.greenrobot.dao.DaoException;

/**
 * A page saved as favorite, with the metadata the site service returned for it and, when it was
 * saved from a newspaper, a to-one link to that Diario through diarioId.
 */
public class Favorite implements DomainEntity {

    private Long id;
    private String title;
    private String description;
    private String keywords;
    private String url;
    private String image;
    private String logo;
    private String publisher;
    private String brand;
    private String created;
    private boolean marked;
    private Long diarioId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Diario diario;
    private Long diario__resolvedKey;

    public Favorite() {
    }

    public Favorite(Long id) {
        this.id = id;
    }

    public Favorite(Long id, String title, String description, String keywords, String url, String image, String logo, String publisher, String brand, String created, boolean marked, Long diarioId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.keywords = keywords;
        this.url = url;
        this.image = image;
        this.logo = logo;
        this.publisher = publisher;
        this.brand = brand;
        this.created = created;
        this.marked = marked;
        this.diarioId = diarioId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean getMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public Long getDiarioId() {
        return diarioId;
    }

    public void setDiarioId(Long diarioId) {
        this.diarioId = diarioId;
    }

    /**
     * To-one relationship, resolved on first access through the session that loaded this
     * favorite; null when diarioId is null or points to no row.
     */
    public Diario getDiario() {
        Long __key = this.diarioId;
        if (diario__resolvedKey == null || !diario__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DiarioDao targetDao = daoSession.getDiarioDao();
            Diario diarioNew = targetDao.load(__key);
            synchronized (this) {
                diario = diarioNew;
                diario__resolvedKey = __key;
            }
        }
        return diario;
    }

    public void setDiario(Diario diario) {
        synchronized (this) {
            this.diario = diario;
            diarioId = diario == null ? null : diario.getId();
            diario__resolvedKey = diarioId;
        }
    }

}
