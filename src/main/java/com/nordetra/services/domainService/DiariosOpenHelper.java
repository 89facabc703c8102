/*
 * Upgrades the on-device SQLite schema, one step per old version from 2 through 10. Each step adds
 * columns or drops and recreates tables. Every step runs inside its own try, so a failure is
 * logged and the later steps still run.
 */
package com.nordetra.services.domainService;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nordetra.dao.CategoryDao;
import com.nordetra.dao.CategoryNameDao;
import com.nordetra.dao.ConfiguracionDao;
import com.nordetra.dao.DaoMaster;
import com.nordetra.dao.FavoriteDao;
import com.nordetra.dao.IdiomaDao;
import com.nordetra.dao.PostDao;

public class DiariosOpenHelper extends DaoMaster.OpenHelper {
  public DiariosOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  /**
   * newVersion is used only in the log line. For oldVersion 8, cases 8, 9 and 10 run, then default
   * returns. Old versions below 2 or above 10 go straight to default and change nothing.
   */
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    String LOGTAG = "DiariosOpenHelper";
    Log.i(LOGTAG,
            "Actualizando esquema desde versi\u00f3n " + Integer.toString(oldVersion) + " a " + Integer.toString(newVersion) + ".");

    // Each step falls through so every later migration runs too
    switch (oldVersion) {
      // The default of 1 marks every existing newspaper as active after the upgrade.
      case 2:
        try {
          Log.e(LOGTAG, "Iniciando migracion Diarios 2->3");
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"ACTIVO\" INTEGER NOT NULL DEFAULT 1;");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }

      case 3:
        try {
          Log.e(LOGTAG, "Iniciando migracion Diarios");
          // If the first ALTER fails, for example because the column already exists, the second in
          // this try is skipped.
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"CUSTOM_JS\" INTEGER NOT NULL DEFAULT 0;");
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"ADS_WORDS\" TEXT NOT NULL DEFAULT '';");
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }

      case 4:
        try {
          Log.e(LOGTAG, "Iniciando migracion Estantes");
          // Existing shelves all get order 0 until something sets them.
          db.execSQL("ALTER TABLE ESTANTE ADD COLUMN \"ORDEN\" INTEGER NOT NULL DEFAULT 0;");
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }
      case 5:
        try {
          Log.e(LOGTAG, "Iniciando migracion Estantes");
          // Existing shelves become active, and existing newspapers get empty keywords, which
          // keyword searches treat as a plain LIKE target.
          db.execSQL("ALTER TABLE ESTANTE ADD COLUMN \"ACTIVE\" INTEGER NOT NULL DEFAULT 1;");

          Log.e(LOGTAG, "Iniciando migracion Diarios");
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"KEYWORDS\" TEXT NOT NULL DEFAULT '';");
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }
      case 6:
        try {
          Log.e(LOGTAG, "Iniciando migracion Configuracion DROP and CREATE");
          // Dropping and recreating empties the configuration table, so any saved settings are
          // lost on this path.
          ConfiguracionDao.dropTable(db, true);
          ConfiguracionDao.createTable(db, true);
          Log.e(LOGTAG, "Creando tabla Categorias");
          // The true flag adds IF NOT EXISTS, so tables that are already present are left
          // untouched.
          CategoryDao.createTable(db, true);
          
          Log.e(LOGTAG, "Creando tabla Nombre de Categorias");
          CategoryNameDao.createTable(db, true);

          Log.e(LOGTAG, "Creando tabla Posts");
          PostDao.createTable(db, true);
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }
      case 7:
        try {
          Log.e(LOGTAG, "Iniciando migracion Posts DROP and CREATE para dejarla vacia");
          // Recreating the table leaves it empty, so stored posts are discarded.
          PostDao.dropTable(db, true);
          PostDao.createTable(db, true);
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }

      case 8:
        try {
          Log.e(LOGTAG, "Iniciando migracion Configuracion");
          // Upgrades from 6 or 7 fall through to here, so their configuration table is dropped and
          // recreated twice, with the same empty result.
          ConfiguracionDao.dropTable(db, true);
          ConfiguracionDao.createTable(db, true);
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }
      case 9:
        try {
          Log.e(LOGTAG, "Creando tabla Favoritos");
          // If favorites already exist, createTable skips it. A failure in any later statement of
          // this try skips the remaining ones.
          FavoriteDao.createTable(db, true);
          Log.e(LOGTAG, "Iniciando migracion Diarios");
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"ADDED_MANUALLY\" INTEGER NOT NULL DEFAULT 0;");

          // Copies each row's _id into DIARIO_ID, so existing newspapers keep an id equal to their
          // key. Rows with an _id of 0 or less keep the default 0.
          db.execSQL("ALTER TABLE DIARIO ADD COLUMN \"DIARIO_ID\" LONG NOT NULL DEFAULT 0");
          db.execSQL("UPDATE DIARIO SET DIARIO_ID = _id WHERE _id > 0");

          Log.e(LOGTAG, "Iniciando migracion Idiomas");
          // Recreating the languages table clears every stored language row.
          IdiomaDao.dropTable(db, true);
          IdiomaDao.createTable(db, true);
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }
      case 10:
        try {
          Log.e(LOGTAG, "Iniciando migracion Configuracion");
          // Existing configuration rows get an empty ad words string.
          db.execSQL("ALTER TABLE CONFIGURACION ADD COLUMN \"ADS_WORDS\" TEXT NOT NULL DEFAULT '';");
          Log.e(LOGTAG, "Fin migracion");
        } catch (Exception e) {
          Log.e(LOGTAG, e.getMessage());
        }


      default:
        return;
    }


  }
}
