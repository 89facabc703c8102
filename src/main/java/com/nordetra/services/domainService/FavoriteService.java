/*
 * Queries saved favorites by id, by exact URL and by a substring search over title, description
 * and keywords.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.FavoriteDao;
import com.nordetra.domain.Favorite;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class FavoriteService extends DomainEntityService<Favorite, FavoriteDao> {
    @Override
    protected FavoriteDao getDAO() {
        return daoSession.getFavoriteDao();
    }

    /**
     * Throws a DaoException unless exactly one favorite has this id.
     */
    public Favorite getById(Long id) {
        QueryBuilder<Favorite> builder = getDAO().queryBuilder();
        builder.where(FavoriteDao.Properties.Id.eq(id));
        return builder.uniqueOrThrow();
    }

    /**
     * A favorite matches if any of the three fields contains the term. Only the keywords pattern
     * trims it, so " news " finds keywords holding "news" but needs the spaces in titles. A null
     * term throws at trim.
     */
    public List<Favorite> getByTitleOrDescriptionOrKeywordsContaining(String searchTerm) {
        QueryBuilder<Favorite> builder = getDAO().queryBuilder();
        builder.whereOr(FavoriteDao.Properties.Title.like("%" + searchTerm + "%"),
                FavoriteDao.Properties.Description.like("%" + searchTerm + "%"),
                FavoriteDao.Properties.Keywords.like("%" + searchTerm.trim() + "%"));
        return builder.list();
    }

    /**
     * A null url returns 0 without querying. Otherwise it counts exact matches, where a value
     * above 0 means the URL is saved.
     */
    public long getCountByUrl(String url) {
        if (url != null) {
            QueryBuilder<Favorite> builder = getDAO().queryBuilder();
            builder.where(FavoriteDao.Properties.Url.eq(url));
            return builder.count();
        } else {
            return 0;
        }
    }

    /**
     * Exact URL match, returning an empty list when nothing is saved under it.
     */
    public List<Favorite> getByUrl(String url) {
        QueryBuilder<Favorite> builder = getDAO().queryBuilder();
        builder.where(FavoriteDao.Properties.Url.eq(url));
        return builder.list();
    }


}
