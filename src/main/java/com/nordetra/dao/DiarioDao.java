/*
 * Maps Diario objects to rows of the DIARIO table and back. Properties gives each field an ordinal
 * that fixes its column position. createTable lists the columns in that order, bindValues writes
 * field n into statement parameter n+1, and both readEntity methods read it from cursor column
 * offset+n, so all four must change together. The nullable _id key is filled in by SQLite on
 * insert and copied back through updateKeyAfterInsert, and booleans are stored as 0/1 integers.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Diario;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DIARIO".
*/
public class DiarioDao extends AbstractDao<Diario, Long> {

    public static final String TABLENAME = "DIARIO";

    /**
     * Properties of entity Diario.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor; the last is the
         * column name used in SQL and query builders.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boxed Long, so unlike the primitive fields it may be null, matching the nullable
         * DIARIO_ID column.
         */
        public final static Property DiarioId = new Property(1, Long.class, "diarioId", false, "DIARIO_ID");
        public final static Property Nombre = new Property(2, String.class, "nombre", false, "NOMBRE");
        public final static Property ImagenUrl = new Property(3, String.class, "imagenUrl", false, "IMAGEN_URL");
        /**
         * Primitive types here match NOT NULL columns, and the readers take these values without
         * an isNull check.
         */
        public final static Property Seccion = new Property(4, long.class, "seccion", false, "SECCION");
        public final static Property Columna = new Property(5, int.class, "columna", false, "COLUMNA");
        public final static Property EsMobile = new Property(6, boolean.class, "esMobile", false, "ES_MOBILE");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property ProporcionFuente = new Property(8, int.class, "proporcionFuente", false, "PROPORCION_FUENTE");
        public final static Property ModoEscritorio = new Property(9, boolean.class, "modoEscritorio", false, "MODO_ESCRITORIO");
        public final static Property TamanioFuente = new Property(10, int.class, "tamanioFuente", false, "TAMANIO_FUENTE");
        public final static Property ModoEscritorioUsuario = new Property(11, boolean.class, "modoEscritorioUsuario", false, "MODO_ESCRITORIO_USUARIO");
        public final static Property Activo = new Property(12, boolean.class, "activo", false, "ACTIVO");
        public final static Property CustomJs = new Property(13, boolean.class, "customJs", false, "CUSTOM_JS");
        public final static Property AdsWords = new Property(14, String.class, "adsWords", false, "ADS_WORDS");
        public final static Property Keywords = new Property(15, String.class, "keywords", false, "KEYWORDS");
        public final static Property AddedManually = new Property(16, boolean.class, "addedManually", false, "ADDED_MANUALLY");
    };


    public DiarioDao(DaoConfig config) {
        super(config);
    }
    
    public DiarioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so an existing
        // table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, so a row inserted
        // without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DIARIO_ID\" INTEGER," + // 1: diarioId
                "\"NOMBRE\" TEXT NOT NULL ," + // 2: nombre
                "\"IMAGEN_URL\" TEXT NOT NULL ," + // 3: imagenUrl
                "\"SECCION\" INTEGER NOT NULL ," + // 4: seccion
                "\"COLUMNA\" INTEGER NOT NULL ," + // 5: columna
                "\"ES_MOBILE\" INTEGER NOT NULL ," + // 6: esMobile
                "\"URL\" TEXT NOT NULL ," + // 7: url
                "\"PROPORCION_FUENTE\" INTEGER NOT NULL ," + // 8: proporcionFuente
                "\"MODO_ESCRITORIO\" INTEGER NOT NULL ," + // 9: modoEscritorio
                "\"TAMANIO_FUENTE\" INTEGER NOT NULL ," + // 10: tamanioFuente
                "\"MODO_ESCRITORIO_USUARIO\" INTEGER NOT NULL ," + // 11: modoEscritorioUsuario
                "\"ACTIVO\" INTEGER NOT NULL ," + // 12: activo
                "\"CUSTOM_JS\" INTEGER NOT NULL ," + // 13: customJs
                "\"ADS_WORDS\" TEXT NOT NULL ," + // 14: adsWords
                "\"KEYWORDS\" TEXT NOT NULL ," + // 15: keywords
                "\"ADDED_MANUALLY\" INTEGER NOT NULL );"); // 16: addedManually
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Diario entity) {
        // The insert statement is reused; clearing first stops a value bound for the previous
        // entity from staying in a slot that is skipped here, such as parameter 1 when id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the rowid; e.g. with rows 1 to 6
        // present the new row typically gets 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long diarioId = entity.getDiarioId();
        if (diarioId != null) {
            stmt.bindLong(2, diarioId);
        }
        // Android's bindString rejects null, so nombre and the other text fields must be non-null,
        // in line with their NOT NULL columns.
        stmt.bindString(3, entity.getNombre());
        stmt.bindString(4, entity.getImagenUrl());
        stmt.bindLong(5, entity.getSeccion());
        stmt.bindLong(6, entity.getColumna());
        // Booleans are stored as 1 or 0; esMobile true binds 1 at parameter 7, its ordinal 6 plus
        // one.
        stmt.bindLong(7, entity.getEsMobile() ? 1L: 0L);
        stmt.bindString(8, entity.getUrl());
        stmt.bindLong(9, entity.getProporcionFuente());
        stmt.bindLong(10, entity.getModoEscritorio() ? 1L: 0L);
        stmt.bindLong(11, entity.getTamanioFuente());
        stmt.bindLong(12, entity.getModoEscritorioUsuario() ? 1L: 0L);
        stmt.bindLong(13, entity.getActivo() ? 1L: 0L);
        stmt.bindLong(14, entity.getCustomJs() ? 1L: 0L);
        stmt.bindString(15, entity.getAdsWords());
        stmt.bindString(16, entity.getKeywords());
        stmt.bindLong(17, entity.getAddedManually() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is not 0 when a query
        // returns columns of several tables; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Diario readEntity(Cursor cursor, int offset) {
        // Builds a new object with its arguments in ordinal order, e.g. seccion from offset+4; any
        // nonzero stored flag reads back as true through getShort != 0.
        Diario entity = new Diario(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // diarioId
            cursor.getString(offset + 2), // nombre
            cursor.getString(offset + 3), // imagenUrl
            cursor.getLong(offset + 4), // seccion
            cursor.getInt(offset + 5), // columna
            cursor.getShort(offset + 6) != 0, // esMobile
            cursor.getString(offset + 7), // url
            cursor.getInt(offset + 8), // proporcionFuente
            cursor.getShort(offset + 9) != 0, // modoEscritorio
            cursor.getInt(offset + 10), // tamanioFuente
            cursor.getShort(offset + 11) != 0, // modoEscritorioUsuario
            cursor.getShort(offset + 12) != 0, // activo
            cursor.getShort(offset + 13) != 0, // customJs
            cursor.getString(offset + 14), // adsWords
            cursor.getString(offset + 15), // keywords
            cursor.getShort(offset + 16) != 0 // addedManually
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Diario entity, int offset) {
        // Refills an object the caller already holds, using the same column mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiarioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNombre(cursor.getString(offset + 2));
        entity.setImagenUrl(cursor.getString(offset + 3));
        entity.setSeccion(cursor.getLong(offset + 4));
        entity.setColumna(cursor.getInt(offset + 5));
        entity.setEsMobile(cursor.getShort(offset + 6) != 0);
        entity.setUrl(cursor.getString(offset + 7));
        entity.setProporcionFuente(cursor.getInt(offset + 8));
        entity.setModoEscritorio(cursor.getShort(offset + 9) != 0);
        entity.setTamanioFuente(cursor.getInt(offset + 10));
        entity.setModoEscritorioUsuario(cursor.getShort(offset + 11) != 0);
        entity.setActivo(cursor.getShort(offset + 12) != 0);
        entity.setCustomJs(cursor.getShort(offset + 13) != 0);
        entity.setAdsWords(cursor.getString(offset + 14));
        entity.setKeywords(cursor.getString(offset + 15));
        entity.setAddedManually(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Diario entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; e.g. an entity inserted with a null id and
        // rowId 7 ends with getId() returning 7, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Diario entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class write into the entity after an insert, such as storing the new
        // key through updateKeyAfterInsert.
        return true;
    }
    
}
