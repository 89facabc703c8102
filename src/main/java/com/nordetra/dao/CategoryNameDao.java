/*
 * Maps CategoryName objects, each with an id, a category_id, a lang and a name, to rows of the
 * CATEGORY_NAME table through greenDAO's hooks. Every field is an object type, so any of them may
 * be null and every column is nullable. Bind indices (ordinal + 1) and cursor columns (offset +
 * ordinal) tie Properties, createTable, bindValues and both readEntity methods together, so they
 * must change as one.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.CategoryName;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORY_NAME".
*/
public class CategoryNameDao extends AbstractDao<CategoryName, Long> {

    public static final String TABLENAME = "CATEGORY_NAME";

    /**
     * Properties of entity CategoryName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A plain Long column; createTable declares no foreign key, so nothing in the table ties
         * it to CATEGORY rows.
         */
        public final static Property Category_id = new Property(1, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Lang = new Property(2, String.class, "lang", false, "LANG");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    };


    public CategoryNameDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with a null id gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: category_id
                "\"LANG\" TEXT," + // 2: lang
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CategoryName entity) {
        // Bindings from the previous row are cleared so that each null field skipped below is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            // category_id, ordinal 1, goes to index 2.
            stmt.bindLong(2, category_id);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(3, lang);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CategoryName readEntity(Cursor cursor, int offset) {
        // Builds a new entity from four columns starting at offset; at offset 0, id is column 0
        // and name is column 3, and each NULL column becomes a null field.
        CategoryName entity = new CategoryName(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lang
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryName entity, int offset) {
        // Refills an existing instance in place, reading the same columns in the same order as the
        // constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLang(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(CategoryName entity, long rowId) {
        // Stores the assigned rowid as the entity's id so the entity now matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CategoryName entity) {
        // Null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
