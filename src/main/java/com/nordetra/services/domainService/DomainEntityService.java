/*
 * Base class for the entity services, giving each a greenDAO session taken from the shared
 * SessionManager and the DAO chosen by the subclass. It supplies the common unfiltered list,
 * insert, update and delete calls, including transactional batch inserts.
 */
package com.nordetra.services.domainService;

import android.util.Log;

import com.nordetra.dao.DaoSession;
import com.nordetra.domain.DomainEntity;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public abstract class DomainEntityService<T extends DomainEntity, F extends AbstractDao<T, Long>> {

    /**
     * Shared session from SessionManager. Subclasses use it to reach their DAO and, in some cases,
     * to clear the cache.
     */
    protected DaoSession daoSession;
    protected F dao;

    /**
     * Order matters, because getDAO runs during construction, before subclass fields are set. It
     * works here because subclasses read only daoSession, which is assigned first.
     */
    protected DomainEntityService() {
        this.daoSession = SessionManager.getInstance().getSession();
        this.dao = getDAO();
    }

    abstract protected F getDAO();

    /**
     * Unordered, and subclasses such as the category and shelf services override it to add
     * sorting.
     */
    public List<T> getAll() {
        return dao.queryBuilder().list();
    }
    public void insertAll(List<T> entities) { dao.insertInTx(entities);}

    /**
     * Inside one transaction, a row with an existing key is replaced rather than causing a
     * failure.
     */
    public void insertOrUpdateAll(List<T> entities) { dao.insertOrReplaceInTx(entities);}

    public void insert(T entity) {
        // dao.insert returns the new row id, which is logged at debug level.
        long id = dao.insert(entity);
        Log.d("Insert", Long.toString(id));
    }
    public void update(T entity) {
        dao.update(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
