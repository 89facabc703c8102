/*
 * Sets up the SQLite schema for nine entity tables and hands out sessions that work on them.
 * createAllTables and dropAllTables run each DAO's own table statement, and the open helpers call
 * them when Android creates or upgrades the database file. The constructor registers every DAO
 * class, which builds the config map that each new DaoSession clones, so a DAO must be registered
 * here before any session can use it.
 */
package com.nordetra.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper receives this number; raising it makes Android call onUpgrade on a database
     * stored at a lower version, which in DevOpenHelper removes every table's data.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DiarioDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        EstanteDao.createTable(db, ifNotExists);
        NombreEstanteDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CategoryNameDao.createTable(db, ifNotExists);
        IdiomaDao.createTable(db, ifNotExists);
        ConfiguracionDao.createTable(db, ifNotExists);
        PostDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DiarioDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        EstanteDao.dropTable(db, ifExists);
        NombreEstanteDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CategoryNameDao.dropTable(db, ifExists);
        IdiomaDao.dropTable(db, ifExists);
        ConfiguracionDao.dropTable(db, ifExists);
        PostDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade, which SQLiteOpenHelper requires, to subclasses; it
     * only fixes the version and the create step.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Order matters: the drop uses IF EXISTS so missing tables are skipped, then onCreate
            // recreates them without IF NOT EXISTS, which would fail if any old table were still
            // there.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // registerDaoClass adds one DaoConfig per DAO to daoConfigMap; DaoSession looks each one
        // up by class, so a class left out here gives that lookup a null.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DiarioDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(EstanteDao.class);
        registerDaoClass(NombreEstanteDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CategoryNameDao.class);
        registerDaoClass(IdiomaDao.class);
        registerDaoClass(ConfiguracionDao.class);
        registerDaoClass(PostDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
