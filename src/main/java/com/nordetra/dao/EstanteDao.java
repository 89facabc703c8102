/*
 * Maps Estante objects to the four-column ESTANTE table with the same ordinal scheme: property n
 * is column n, statement parameter n+1 and cursor column offset+n. Only _id may be null; seccion,
 * orden and active are primitives in NOT NULL columns, with active stored as 0 or 1.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Estante;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ESTANTE".
*/
public class EstanteDao extends AbstractDao<Estante, Long> {

    public static final String TABLENAME = "ESTANTE";

    /**
     * Properties of entity Estante.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must stay in step with createTable, bindValues and both readEntity
         * methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seccion = new Property(1, long.class, "seccion", false, "SECCION");
        public final static Property Orden = new Property(2, long.class, "orden", false, "ORDEN");
        public final static Property Active = new Property(3, boolean.class, "active", false, "ACTIVE");
    };


    public EstanteDao(DaoConfig config) {
        super(config);
    }
    
    public EstanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is an alias of SQLite's rowid, so a row inserted without an id
        // gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"ESTANTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECCION\" INTEGER NOT NULL ," + // 1: seccion
                "\"ORDEN\" INTEGER NOT NULL ," + // 2: orden
                "\"ACTIVE\" INTEGER NOT NULL );"); // 3: active
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ESTANTE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Estante entity) {
        // Removes values left from the previous entity bound to this reused statement, which
        // matters when id is null and parameter 1 is skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeccion());
        stmt.bindLong(3, entity.getOrden());
        // e.g. active false binds 0 at parameter 4; on reading, getShort(offset + 3) != 0 turns
        // that 0 back into false.
        stmt.bindLong(4, entity.getActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Estante readEntity(Cursor cursor, int offset) {
        Estante entity = new Estante(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // seccion
            cursor.getLong(offset + 2), // orden
            cursor.getShort(offset + 3) != 0 // active
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Estante entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeccion(cursor.getLong(offset + 1));
        entity.setOrden(cursor.getLong(offset + 2));
        entity.setActive(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Estante entity, long rowId) {
        // Copies the id SQLite gave the row into the entity, so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Estante entity) {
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
