/*
 * Lazily opens the app's writable SQLite database once and keeps one greenDAO DaoMaster and
 * DaoSession on it, so every caller of getInstance shares the same session and its entity cache.
 * The database is opened through DiariosOpenHelper using the application context.
 */
package com.nordetra.services.domainService;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordetra.DiariosApplication;
import com.nordetra.dao.DaoMaster;
import com.nordetra.dao.DaoSession;

/**
 * SessionManager for Domain Entities
 * this singleton manager handle DaoSession creation.
 */
public class SessionManager {

    private static SessionManager sessionManager;

    private static final String DATABASE_NAME = "Tachanfil";

    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase db;


    private SessionManager(){
        Context context = DiariosApplication.get().getAppContext();

        // The order matters: the master needs the open database, and the session is created from
        // the master.
        this.db = new DiariosOpenHelper(context, DATABASE_NAME, null).getWritableDatabase();
        this.daoMaster = new DaoMaster(db);
        this.daoSession = daoMaster.newSession();
    }

    public static SessionManager getInstance(){
        if (sessionManager == null){
            sessionManager = new SessionManager();
        }
        return sessionManager;
    }

    public DaoSession getSession(){
        return daoSession;
    }
}
