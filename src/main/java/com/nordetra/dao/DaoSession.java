/*
 * Gives one unit of work its own set of DAOs over the shared database. The constructor copies each
 * DAO's config from the master's map, gives each copy its own identity cache of the chosen scope,
 * builds the DAO on it and registers it under its entity class so the base session's generic
 * methods can find it. clear empties all nine caches at once, and the getters return the DAOs
 * built here.
 */
package com.nordetra.dao;

import android.database.sqlite.SQLiteDatabase;

import com.nordetra.domain.Category;
import com.nordetra.domain.CategoryName;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.Favorite;
import com.nordetra.domain.Idioma;
import com.nordetra.domain.NombreEstante;
import com.nordetra.domain.Post;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; the cache each one holds belongs only to this session.
     */
    private final DaoConfig diarioDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig estanteDaoConfig;
    private final DaoConfig nombreEstanteDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig categoryNameDaoConfig;
    private final DaoConfig idiomaDaoConfig;
    private final DaoConfig configuracionDaoConfig;
    private final DaoConfig postDaoConfig;

    private final DiarioDao diarioDao;
    private final FavoriteDao favoriteDao;
    private final EstanteDao estanteDao;
    private final NombreEstanteDao nombreEstanteDao;
    private final CategoryDao categoryDao;
    private final CategoryNameDao categoryNameDao;
    private final IdiomaDao idiomaDao;
    private final ConfiguracionDao configuracionDao;
    private final PostDao postDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map untouched, so two sessions never share an identity
        // cache; a DAO missing from DaoMaster's registration makes get return null and this clone
        // call fail.
        diarioDaoConfig = daoConfigMap.get(DiarioDao.class).clone();
        // Runs before the DAO is built on this config, so the DAO starts with the requested kind
        // of cache.
        diarioDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        estanteDaoConfig = daoConfigMap.get(EstanteDao.class).clone();
        estanteDaoConfig.initIdentityScope(type);

        nombreEstanteDaoConfig = daoConfigMap.get(NombreEstanteDao.class).clone();
        nombreEstanteDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        categoryNameDaoConfig = daoConfigMap.get(CategoryNameDao.class).clone();
        categoryNameDaoConfig.initIdentityScope(type);

        idiomaDaoConfig = daoConfigMap.get(IdiomaDao.class).clone();
        idiomaDaoConfig.initIdentityScope(type);

        configuracionDaoConfig = daoConfigMap.get(ConfiguracionDao.class).clone();
        configuracionDaoConfig.initIdentityScope(type);

        postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        postDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each one receives this session
        // as its owner.
        diarioDao = new DiarioDao(diarioDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        estanteDao = new EstanteDao(estanteDaoConfig, this);
        nombreEstanteDao = new NombreEstanteDao(nombreEstanteDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        categoryNameDao = new CategoryNameDao(categoryNameDaoConfig, this);
        idiomaDao = new IdiomaDao(idiomaDaoConfig, this);
        configuracionDao = new ConfiguracionDao(configuracionDaoConfig, this);
        postDao = new PostDao(postDaoConfig, this);

        // Keys are entity classes, so generic calls such as insert(entity) pick the DAO by the
        // entity's runtime class.
        registerDao(Diario.class, diarioDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(Estante.class, estanteDao);
        registerDao(NombreEstante.class, nombreEstanteDao);
        registerDao(Category.class, categoryDao);
        registerDao(CategoryName.class, categoryNameDao);
        registerDao(Idioma.class, idiomaDao);
        registerDao(Configuracion.class, configuracionDao);
        registerDao(Post.class, postDao);
    }
    
    /**
     * Empties every cache without touching the database, so later loads read the rows again; e.g.
     * loading id 5 twice before clear gives one object, and loading it after clear gives a new
     * one.
     */
    public void clear() {
        diarioDaoConfig.getIdentityScope().clear();
        favoriteDaoConfig.getIdentityScope().clear();
        estanteDaoConfig.getIdentityScope().clear();
        nombreEstanteDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        categoryNameDaoConfig.getIdentityScope().clear();
        idiomaDaoConfig.getIdentityScope().clear();
        configuracionDaoConfig.getIdentityScope().clear();
        postDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public DiarioDao getDiarioDao() {
        return diarioDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public EstanteDao getEstanteDao() {
        return estanteDao;
    }

    public NombreEstanteDao getNombreEstanteDao() {
        return nombreEstanteDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CategoryNameDao getCategoryNameDao() {
        return categoryNameDao;
    }

    public IdiomaDao getIdiomaDao() {
        return idiomaDao;
    }

    public ConfiguracionDao getConfiguracionDao() {
        return configuracionDao;
    }

    public PostDao getPostDao() {
        return postDao;
    }

}
