/*
 * Maps NombreEstante entities to the four-column NOMBRE_ESTANTE table for greenDAO's AbstractDao:
 * each row holds an integer SECCION, an IDIOMA string and a NOMBRE string beside its _id. The
 * column order id, seccion, idioma, nombre is shared by the Properties ordinals, createTable, the
 * bind positions (ordinal + 1) and the cursor reads (offset + ordinal), so all of them must change
 * together. Every column accepts null, and SQLite fills a null id on insert.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.NombreEstante;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOMBRE_ESTANTE".
*/
public class NombreEstanteDao extends AbstractDao<NombreEstante, Long> {

    public static final String TABLENAME = "NOMBRE_ESTANTE";

    /**
     * Properties of entity NombreEstante.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Apart from the key, Seccion is the only INTEGER column, so it is bound with bindLong and
         * read with getLong. Changing its Java type means changing createTable, bindValues and
         * both readEntity methods together.
         */
        public final static Property Seccion = new Property(1, Long.class, "seccion", false, "SECCION");
        public final static Property Idioma = new Property(2, String.class, "idioma", false, "IDIOMA");
        public final static Property Nombre = new Property(3, String.class, "nombre", false, "NOMBRE");
    };


    public NombreEstanteDao(DaoConfig config) {
        super(config);
    }
    
    public NombreEstanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table declares no unique constraint, so it can hold several rows with the same
        // SECCION and IDIOMA. _id is the INTEGER PRIMARY KEY, so a NULL id is given a row id on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"NOMBRE_ESTANTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECCION\" INTEGER," + // 1: seccion
                "\"IDIOMA\" TEXT," + // 2: idioma
                "\"NOMBRE\" TEXT);"); // 3: nombre
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOMBRE_ESTANTE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NombreEstante entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null does not
        // inherit the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL so that SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        Long seccion = entity.getSeccion();
        if (seccion != null) {
            stmt.bindLong(2, seccion);
        }
 
        String idioma = entity.getIdioma();
        if (idioma != null) {
            stmt.bindString(3, idioma);
        }
 
        String nombre = entity.getNombre();
        if (nombre != null) {
            stmt.bindString(4, nombre);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NombreEstante readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order; for example nombre is the fourth
        // argument and is read at offset + 3. Each NULL column becomes a Java null.
        NombreEstante entity = new NombreEstante(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // seccion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idioma
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // nombre
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NombreEstante entity, int offset) {
        // Refills an existing instance with the same mapping, overwriting id and every other
        // field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeccion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdioma(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNombre(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(NombreEstante entity, long rowId) {
        // Stores the SQLite row id, which equals _id, back into the entity, so an entity inserted
        // with a null id ends up holding its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NombreEstante entity) {
        // Returns null for a null entity or for one whose id has not been set.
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
