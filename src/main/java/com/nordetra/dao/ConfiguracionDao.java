/*
 * Maps Configuracion objects, 23 settings plus an id, to rows of the CONFIGURACION table through
 * greenDAO's hooks. Text settings are nullable and skipped when null, while every boolean and int
 * field is primitive, stored in an INTEGER NOT NULL column and always bound; the text field
 * adsWords is the one exception among text columns, declared NOT NULL as well. Booleans are stored
 * as 1 and 0. Property ordinals, column order, bind index (ordinal + 1) and cursor column (offset
 * + ordinal) must stay in step across createTable, bindValues and both readEntity methods.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Configuracion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CONFIGURACION".
*/
public class ConfiguracionDao extends AbstractDao<Configuracion, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONFIGURACION";

    /**
     * Properties of entity Configuracion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key, mapped to column "_id"; being a Long it can be null
         * before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdDetailHome = new Property(1, String.class, "adDetailHome", false, "AD_DETAIL_HOME");
        /**
         * Primitive boolean properties such as this one map to INTEGER NOT NULL columns holding 1
         * or 0, since a primitive cannot be null.
         */
        public final static Property AdDetailHomeEnabled = new Property(2, boolean.class, "adDetailHomeEnabled", false, "AD_DETAIL_HOME_ENABLED");
        public final static Property AdDetail = new Property(3, String.class, "adDetail", false, "AD_DETAIL");
        public final static Property AdDetailEnabled = new Property(4, boolean.class, "adDetailEnabled", false, "AD_DETAIL_ENABLED");
        public final static Property InterAdDetailIn = new Property(5, String.class, "interAdDetailIn", false, "INTER_AD_DETAIL_IN");
        public final static Property InterAdDetailInEnabled = new Property(6, boolean.class, "interAdDetailInEnabled", false, "INTER_AD_DETAIL_IN_ENABLED");
        public final static Property InterAdDetailButton = new Property(7, String.class, "interAdDetailButton", false, "INTER_AD_DETAIL_BUTTON");
        public final static Property InterAdDetailButtonEnabled = new Property(8, boolean.class, "interAdDetailButtonEnabled", false, "INTER_AD_DETAIL_BUTTON_ENABLED");
        public final static Property InterAdDetailBack = new Property(9, String.class, "interAdDetailBack", false, "INTER_AD_DETAIL_BACK");
        public final static Property InterAdDetailBackEnabled = new Property(10, boolean.class, "interAdDetailBackEnabled", false, "INTER_AD_DETAIL_BACK_ENABLED");
        public final static Property InterAdTabs = new Property(11, String.class, "interAdTabs", false, "INTER_AD_TABS");
        public final static Property InterAdTabsEnabled = new Property(12, boolean.class, "interAdTabsEnabled", false, "INTER_AD_TABS_ENABLED");
        /**
         * Primitive int; bound with bindLong and read back with getInt.
         */
        public final static Property InterAdGap = new Property(13, int.class, "interAdGap", false, "INTER_AD_GAP");
        public final static Property DlEnabled = new Property(14, boolean.class, "dlEnabled", false, "DL_ENABLED");
        public final static Property AdsEnabled = new Property(15, boolean.class, "adsEnabled", false, "ADS_ENABLED");
        public final static Property CaretaEnabled = new Property(16, boolean.class, "caretaEnabled", false, "CARETA_ENABLED");
        public final static Property PortadasEnabled = new Property(17, boolean.class, "portadasEnabled", false, "PORTADAS_ENABLED");
        public final static Property BreakingnewsEnabled = new Property(18, boolean.class, "breakingnewsEnabled", false, "BREAKINGNEWS_ENABLED");
        public final static Property BreakingnewsNativeAdsGap = new Property(19, int.class, "breakingnewsNativeAdsGap", false, "BREAKINGNEWS_NATIVE_ADS_GAP");
        public final static Property BreakingnewsNativeAdsEnabled = new Property(20, boolean.class, "breakingnewsNativeAdsEnabled", false, "BREAKINGNEWS_NATIVE_ADS_ENABLED");
        public final static Property BreakingnewsNativeAds = new Property(21, String.class, "breakingnewsNativeAds", false, "BREAKINGNEWS_NATIVE_ADS");
        /**
         * Like the other int settings, stored NOT NULL and read without an isNull check.
         */
        public final static Property TermsVersion = new Property(22, int.class, "termsVersion", false, "TERMS_VERSION");
        /**
         * A String, yet its column is declared TEXT NOT NULL, unlike every other text setting
         * here.
         */
        public final static Property AdsWords = new Property(23, String.class, "adsWords", false, "ADS_WORDS");
    };


    public ConfiguracionDao(DaoConfig config) {
        super(config);
    }
    
    public ConfiguracionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns the CREATE into a no-op when the table is already there; without it
        // a second call fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because reads use offset plus
        // ordinal; "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so a null id is filled on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURACION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_DETAIL_HOME\" TEXT," + // 1: adDetailHome
                "\"AD_DETAIL_HOME_ENABLED\" INTEGER NOT NULL ," + // 2: adDetailHomeEnabled
                "\"AD_DETAIL\" TEXT," + // 3: adDetail
                "\"AD_DETAIL_ENABLED\" INTEGER NOT NULL ," + // 4: adDetailEnabled
                "\"INTER_AD_DETAIL_IN\" TEXT," + // 5: interAdDetailIn
                "\"INTER_AD_DETAIL_IN_ENABLED\" INTEGER NOT NULL ," + // 6: interAdDetailInEnabled
                "\"INTER_AD_DETAIL_BUTTON\" TEXT," + // 7: interAdDetailButton
                "\"INTER_AD_DETAIL_BUTTON_ENABLED\" INTEGER NOT NULL ," + // 8: interAdDetailButtonEnabled
                "\"INTER_AD_DETAIL_BACK\" TEXT," + // 9: interAdDetailBack
                "\"INTER_AD_DETAIL_BACK_ENABLED\" INTEGER NOT NULL ," + // 10: interAdDetailBackEnabled
                "\"INTER_AD_TABS\" TEXT," + // 11: interAdTabs
                "\"INTER_AD_TABS_ENABLED\" INTEGER NOT NULL ," + // 12: interAdTabsEnabled
                "\"INTER_AD_GAP\" INTEGER NOT NULL ," + // 13: interAdGap
                "\"DL_ENABLED\" INTEGER NOT NULL ," + // 14: dlEnabled
                "\"ADS_ENABLED\" INTEGER NOT NULL ," + // 15: adsEnabled
                "\"CARETA_ENABLED\" INTEGER NOT NULL ," + // 16: caretaEnabled
                "\"PORTADAS_ENABLED\" INTEGER NOT NULL ," + // 17: portadasEnabled
                "\"BREAKINGNEWS_ENABLED\" INTEGER NOT NULL ," + // 18: breakingnewsEnabled
                "\"BREAKINGNEWS_NATIVE_ADS_GAP\" INTEGER NOT NULL ," + // 19: breakingnewsNativeAdsGap
                "\"BREAKINGNEWS_NATIVE_ADS_ENABLED\" INTEGER NOT NULL ," + // 20: breakingnewsNativeAdsEnabled
                "\"BREAKINGNEWS_NATIVE_ADS\" TEXT," + // 21: breakingnewsNativeAds
                "\"TERMS_VERSION\" INTEGER NOT NULL ," + // 22: termsVersion
                "\"ADS_WORDS\" TEXT NOT NULL );"); // 23: adsWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURACION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Configuracion entity) {
        // The same compiled statement is bound for each row, so bindings are cleared first;
        // nullable text fields skipped below are then inserted as NULL rather than keeping the
        // previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 for ordinal 0; every bind index in this method is the ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        String adDetailHome = entity.getAdDetailHome();
        if (adDetailHome != null) {
            stmt.bindString(2, adDetailHome);
        }
        // Booleans go in as 1L for true and 0L for false, so a true adDetailHomeEnabled stores 1
        // in the column of ordinal 2.
        stmt.bindLong(3, entity.getAdDetailHomeEnabled() ? 1L: 0L);
 
        String adDetail = entity.getAdDetail();
        if (adDetail != null) {
            stmt.bindString(4, adDetail);
        }
        stmt.bindLong(5, entity.getAdDetailEnabled() ? 1L: 0L);
 
        String interAdDetailIn = entity.getInterAdDetailIn();
        if (interAdDetailIn != null) {
            stmt.bindString(6, interAdDetailIn);
        }
        stmt.bindLong(7, entity.getInterAdDetailInEnabled() ? 1L: 0L);
 
        String interAdDetailButton = entity.getInterAdDetailButton();
        if (interAdDetailButton != null) {
            stmt.bindString(8, interAdDetailButton);
        }
        stmt.bindLong(9, entity.getInterAdDetailButtonEnabled() ? 1L: 0L);
 
        String interAdDetailBack = entity.getInterAdDetailBack();
        if (interAdDetailBack != null) {
            stmt.bindString(10, interAdDetailBack);
        }
        stmt.bindLong(11, entity.getInterAdDetailBackEnabled() ? 1L: 0L);
 
        String interAdTabs = entity.getInterAdTabs();
        if (interAdTabs != null) {
            stmt.bindString(12, interAdTabs);
        }
        stmt.bindLong(13, entity.getInterAdTabsEnabled() ? 1L: 0L);
        // No null check is needed: the int is widened to long and always bound, matching the NOT
        // NULL column.
        stmt.bindLong(14, entity.getInterAdGap());
        stmt.bindLong(15, entity.getDlEnabled() ? 1L: 0L);
        stmt.bindLong(16, entity.getAdsEnabled() ? 1L: 0L);
        stmt.bindLong(17, entity.getCaretaEnabled() ? 1L: 0L);
        stmt.bindLong(18, entity.getPortadasEnabled() ? 1L: 0L);
        stmt.bindLong(19, entity.getBreakingnewsEnabled() ? 1L: 0L);
        // The native-ads gap is another int setting, bound at index 20 for ordinal 19.
        stmt.bindLong(20, entity.getBreakingnewsNativeAdsGap());
        stmt.bindLong(21, entity.getBreakingnewsNativeAdsEnabled() ? 1L: 0L);
 
        String breakingnewsNativeAds = entity.getBreakingnewsNativeAds();
        if (breakingnewsNativeAds != null) {
            // When breakingnewsNativeAds is null, index 22 stays NULL because of the clearBindings
            // call above.
            stmt.bindString(22, breakingnewsNativeAds);
        }
        // termsVersion lands at index 23, the column of ordinal 22.
        stmt.bindLong(23, entity.getTermsVersion());
        // adsWords is bound without a null check, so it must be non-null here;
        // SQLiteStatement.bindString rejects null with an IllegalArgumentException.
        stmt.bindString(24, entity.getAdsWords());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, found at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Configuracion readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 24 consecutive columns beginning at offset; nullable columns
        // are tested with isNull and give null fields, while the NOT NULL ones are read directly,
        // e.g. at offset 0 a 1 in column 2 gives adDetailHomeEnabled true.
        Configuracion entity = new Configuracion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adDetailHome
            cursor.getShort(offset + 2) != 0, // adDetailHomeEnabled
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adDetail
            cursor.getShort(offset + 4) != 0, // adDetailEnabled
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // interAdDetailIn
            cursor.getShort(offset + 6) != 0, // interAdDetailInEnabled
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // interAdDetailButton
            cursor.getShort(offset + 8) != 0, // interAdDetailButtonEnabled
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // interAdDetailBack
            cursor.getShort(offset + 10) != 0, // interAdDetailBackEnabled
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // interAdTabs
            cursor.getShort(offset + 12) != 0, // interAdTabsEnabled
            cursor.getInt(offset + 13), // interAdGap
            cursor.getShort(offset + 14) != 0, // dlEnabled
            cursor.getShort(offset + 15) != 0, // adsEnabled
            cursor.getShort(offset + 16) != 0, // caretaEnabled
            cursor.getShort(offset + 17) != 0, // portadasEnabled
            cursor.getShort(offset + 18) != 0, // breakingnewsEnabled
            cursor.getInt(offset + 19), // breakingnewsNativeAdsGap
            cursor.getShort(offset + 20) != 0, // breakingnewsNativeAdsEnabled
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // breakingnewsNativeAds
            cursor.getInt(offset + 22), // termsVersion
            cursor.getString(offset + 23) // adsWords
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Configuracion entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns in the same order as
        // the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdDetailHome(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true, not just 1.
        entity.setAdDetailHomeEnabled(cursor.getShort(offset + 2) != 0);
        entity.setAdDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdDetailEnabled(cursor.getShort(offset + 4) != 0);
        entity.setInterAdDetailIn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInterAdDetailInEnabled(cursor.getShort(offset + 6) != 0);
        entity.setInterAdDetailButton(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInterAdDetailButtonEnabled(cursor.getShort(offset + 8) != 0);
        entity.setInterAdDetailBack(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInterAdDetailBackEnabled(cursor.getShort(offset + 10) != 0);
        entity.setInterAdTabs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInterAdTabsEnabled(cursor.getShort(offset + 12) != 0);
        // The value was stored by bindLong from an int, so getInt returns it unchanged.
        entity.setInterAdGap(cursor.getInt(offset + 13));
        entity.setDlEnabled(cursor.getShort(offset + 14) != 0);
        entity.setAdsEnabled(cursor.getShort(offset + 15) != 0);
        entity.setCaretaEnabled(cursor.getShort(offset + 16) != 0);
        entity.setPortadasEnabled(cursor.getShort(offset + 17) != 0);
        entity.setBreakingnewsEnabled(cursor.getShort(offset + 18) != 0);
        entity.setBreakingnewsNativeAdsGap(cursor.getInt(offset + 19));
        entity.setBreakingnewsNativeAdsEnabled(cursor.getShort(offset + 20) != 0);
        entity.setBreakingnewsNativeAds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTermsVersion(cursor.getInt(offset + 22));
        // Read without an isNull check, relying on the column's NOT NULL constraint.
        entity.setAdsWords(cursor.getString(offset + 23));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Configuracion entity, long rowId) {
        // SQLite's assigned rowid becomes the entity's id, so the entity now refers to its stored
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Configuracion entity) {
        // Returns null both for a null entity and for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that Configuracion entities may be updated.
        return true;
    }
    
}
