/*
 * Maps Idioma entities to rows of the IDIOMA table for greenDAO's AbstractDao base class, which
 * calls these methods when it inserts, updates, loads and keys entities. One ten-column order ties
 * every part together: the Properties ordinals, the CREATE TABLE column list, the 1-based
 * statement bind positions and the 0-based cursor positions counted from an offset. createTable
 * must have run on a database before any read or write goes through this DAO. Reads and writes
 * carry nulls through unchanged, so every column may be empty, and a null _id is filled in by
 * SQLite on insert.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Idioma;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "IDIOMA".
*/
public class IdiomaDao extends AbstractDao<Idioma, Long> {

    /**
     * Matches the literal table name in createTable and dropTable, which do not read this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "IDIOMA";

    /**
     * Properties of entity Idioma.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal must equal the column's position in createTable, because
         * bindValues binds at ordinal + 1 and both readEntity methods read at offset + ordinal.
         * Only Id is flagged as the key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idioma = new Property(1, String.class, "idioma", false, "IDIOMA");
        public final static Property VistaSitioCompartirGenerico = new Property(2, String.class, "vistaSitioCompartirGenerico", false, "VISTA_SITIO_COMPARTIR_GENERICO");
        public final static Property DeepLink = new Property(3, String.class, "deepLink", false, "DEEP_LINK");
        public final static Property IconoCompartirCuerpo = new Property(4, String.class, "iconoCompartirCuerpo", false, "ICONO_COMPARTIR_CUERPO");
        public final static Property AcercaDeEmailCuenta = new Property(5, String.class, "acercaDeEmailCuenta", false, "ACERCA_DE_EMAIL_CUENTA");
        public final static Property AcercaDeEmailAsunto = new Property(6, String.class, "acercaDeEmailAsunto", false, "ACERCA_DE_EMAIL_ASUNTO");
        public final static Property AcercaDeTwitterLink = new Property(7, String.class, "acercaDeTwitterLink", false, "ACERCA_DE_TWITTER_LINK");
        public final static Property AcercaDeCalificarLink = new Property(8, String.class, "acercaDeCalificarLink", false, "ACERCA_DE_CALIFICAR_LINK");
        public final static Property AcercaDeFacebookLink = new Property(9, String.class, "acercaDeFacebookLink", false, "ACERCA_DE_FACEBOOK_LINK");
    };


    /**
     * Builds the DAO from its table config alone, with no DaoSession attached.
     */
    public IdiomaDao(DaoConfig config) {
        super(config);
    }
    
    public IdiomaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IDIOMA" (...),
        // so calling it again on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id, and an insert that
        // leaves it NULL gets a newly assigned id. The other nine columns are plain TEXT with no
        // NOT NULL, which matches the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"IDIOMA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IDIOMA\" TEXT," + // 1: idioma
                "\"VISTA_SITIO_COMPARTIR_GENERICO\" TEXT," + // 2: vistaSitioCompartirGenerico
                "\"DEEP_LINK\" TEXT," + // 3: deepLink
                "\"ICONO_COMPARTIR_CUERPO\" TEXT," + // 4: iconoCompartirCuerpo
                "\"ACERCA_DE_EMAIL_CUENTA\" TEXT," + // 5: acercaDeEmailCuenta
                "\"ACERCA_DE_EMAIL_ASUNTO\" TEXT," + // 6: acercaDeEmailAsunto
                "\"ACERCA_DE_TWITTER_LINK\" TEXT," + // 7: acercaDeTwitterLink
                "\"ACERCA_DE_CALIFICAR_LINK\" TEXT," + // 8: acercaDeCalificarLink
                "\"ACERCA_DE_FACEBOOK_LINK\" TEXT);"); // 9: acercaDeFacebookLink
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDIOMA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Idioma entity) {
        // The statement can be reused from one entity to the next. Each field below is bound only
        // when it is non-null, so without this reset a null field would keep the previous entity's
        // value. After clearBindings every parameter left unbound is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idioma = entity.getIdioma();
        if (idioma != null) {
            stmt.bindString(2, idioma);
        }
 
        String vistaSitioCompartirGenerico = entity.getVistaSitioCompartirGenerico();
        if (vistaSitioCompartirGenerico != null) {
            stmt.bindString(3, vistaSitioCompartirGenerico);
        }
 
        String deepLink = entity.getDeepLink();
        if (deepLink != null) {
            // deepLink has ordinal 3, so it binds at position 4 and is read back at offset + 3;
            // every field here follows the same plus-one shift between bind position and ordinal.
            stmt.bindString(4, deepLink);
        }
 
        String iconoCompartirCuerpo = entity.getIconoCompartirCuerpo();
        if (iconoCompartirCuerpo != null) {
            stmt.bindString(5, iconoCompartirCuerpo);
        }
 
        String acercaDeEmailCuenta = entity.getAcercaDeEmailCuenta();
        if (acercaDeEmailCuenta != null) {
            stmt.bindString(6, acercaDeEmailCuenta);
        }
 
        String acercaDeEmailAsunto = entity.getAcercaDeEmailAsunto();
        if (acercaDeEmailAsunto != null) {
            stmt.bindString(7, acercaDeEmailAsunto);
        }
 
        String acercaDeTwitterLink = entity.getAcercaDeTwitterLink();
        if (acercaDeTwitterLink != null) {
            stmt.bindString(8, acercaDeTwitterLink);
        }
 
        String acercaDeCalificarLink = entity.getAcercaDeCalificarLink();
        if (acercaDeCalificarLink != null) {
            stmt.bindString(9, acercaDeCalificarLink);
        }
 
        String acercaDeFacebookLink = entity.getAcercaDeFacebookLink();
        if (acercaDeFacebookLink != null) {
            stmt.bindString(10, acercaDeFacebookLink);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Id has ordinal 0, so the key sits at offset + 0, where offset is the index of this
        // entity's first column in the cursor row. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Idioma readEntity(Cursor cursor, int offset) {
        // Builds a new Idioma through its ten-argument constructor, whose parameter order must
        // match the column order. Each isNull check turns an SQL NULL into a Java null before any
        // getter is called.
        Idioma entity = new Idioma(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idioma
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vistaSitioCompartirGenerico
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deepLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconoCompartirCuerpo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // acercaDeEmailCuenta
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // acercaDeEmailAsunto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // acercaDeTwitterLink
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // acercaDeCalificarLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // acercaDeFacebookLink
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Idioma entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but writes into an
        // existing instance, so callers keep the same object reference. Every field is
        // overwritten, id and nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdioma(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVistaSitioCompartirGenerico(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeepLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconoCompartirCuerpo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAcercaDeEmailCuenta(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAcercaDeEmailAsunto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAcercaDeTwitterLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAcercaDeCalificarLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcercaDeFacebookLink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Idioma entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because that column is
        // the INTEGER PRIMARY KEY. This gives an entity inserted with a null id the key that was
        // assigned to it, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Idioma entity) {
        // A null entity gives a null key rather than an exception, and so does an entity whose id
        // is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write back into Idioma objects, for example the key
        // that updateKeyAfterInsert sets after an insert.
        return true;
    }
    
}
