/*
 * Maps Favorite objects to rows of the FAVORITE table for greenDAO's base class: ten nullable text
 * fields, a required marked flag and an optional diarioId. It also keeps the DaoSession it was
 * built with and hands it to every entity passed to attachEntity. Bind index is ordinal plus one
 * and cursor column is offset plus ordinal, so Properties, createTable, bindValues and both
 * readEntity methods must change together.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Favorite;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITE".
*/
public class FavoriteDao extends AbstractDao<Favorite, Long> {

    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Keywords = new Property(3, String.class, "keywords", false, "KEYWORDS");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Logo = new Property(6, String.class, "logo", false, "LOGO");
        public final static Property Publisher = new Property(7, String.class, "publisher", false, "PUBLISHER");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
        public final static Property Created = new Property(9, String.class, "created", false, "CREATED");
        /**
         * Primitive boolean, so its column is INTEGER NOT NULL and holds 1 or 0.
         */
        public final static Property Marked = new Property(10, boolean.class, "marked", false, "MARKED");
        /**
         * Nullable Long stored as a plain INTEGER; createTable declares no foreign key on it.
         */
        public final static Property DiarioId = new Property(11, Long.class, "diarioId", false, "DIARIO_ID");
    };

    /**
     * Stays null when the one-argument constructor is used; only the two-argument constructor sets
     * it.
     */
    private DaoSession daoSession;


    public FavoriteDao(DaoConfig config) {
        super(config);
    }
    
    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can pass it on; the base class receives it as well.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS so a repeated call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with a null id lets
        // SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"KEYWORDS\" TEXT," + // 3: keywords
                "\"URL\" TEXT," + // 4: url
                "\"IMAGE\" TEXT," + // 5: image
                "\"LOGO\" TEXT," + // 6: logo
                "\"PUBLISHER\" TEXT," + // 7: publisher
                "\"BRAND\" TEXT," + // 8: brand
                "\"CREATED\" TEXT," + // 9: created
                "\"MARKED\" INTEGER NOT NULL ," + // 10: marked
                "\"DIARIO_ID\" INTEGER);"); // 11: diarioId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Favorite entity) {
        // The statement is reused between rows; clearing it first means every text field skipped
        // below for being null is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 for ordinal 0; each index below is the ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(4, keywords);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(7, logo);
        }
 
        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(8, publisher);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
 
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(10, created);
        }
        // Always bound, 1L for true and 0L for false, as the NOT NULL column requires.
        stmt.bindLong(11, entity.getMarked() ? 1L: 0L);
 
        Long diarioId = entity.getDiarioId();
        if (diarioId != null) {
            // A null diarioId leaves index 12 as NULL after clearBindings.
            stmt.bindLong(12, diarioId);
        }
    }

    /**
     * The base class's attach step runs first, then the entity gets this DAO's session; with the
     * one-argument constructor that session is null.
     */
    @Override
    protected void attachEntity(Favorite entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first of this entity's columns, which holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 12 columns beginning at offset, e.g. offset 0 reads id from
        // column 0 and marked from column 10; NULL columns give null fields, except marked, which
        // is read directly and is true for any nonzero value.
        Favorite entity = new Favorite(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keywords
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // publisher
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // created
            cursor.getShort(offset + 10) != 0, // marked
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // diarioId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        // Overwrites all 12 fields of an existing instance in place, in the constructor's column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeywords(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublisher(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreated(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMarked(cursor.getShort(offset + 10) != 0);
        entity.setDiarioId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Favorite entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Favorite entity) {
        // Null is returned for a null entity as well as for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that Favorite entities may be updated.
        return true;
    }
    
}
