/*
 * Lazily builds one process-wide greenDAO database and session behind a synchronized getInstance,
 * so every caller shares the same DaoSession and DaoMaster. The constructor opens the writable
 * database once, and finalize closes that database and the helper and drops the references.
 */
package com.lannotra.controller;

import android.content.Context;

import com.lannotra.entity.DaoMaster;
import com.lannotra.entity.DaoSession;

public class DatabaseManager {
    private static DatabaseManager instance;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;
    private DaoMaster daoMaster;

    /**
     * Uses the application context, so the singleton does not hold on to whichever Activity or
     * Service first asked for it.
     */
    private DatabaseManager(Context context){
        helper = new DaoMaster.DevOpenHelper(
                context.getApplicationContext(), "app-name-db",
                null);

        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * synchronized stops two threads from both seeing null and building two helpers. The context
     * is used only on the first call, and later arguments are ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context){
        if (instance == null){
            instance = new DatabaseManager(context);
        }

        return instance;
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

    public DaoMaster getDaoMaster(){
        return daoMaster;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        try {
            if(instance != null){
                instance.getDaoMaster().getDatabase().close();
            }

            instance = null;
            daoMaster = null;
            helper.close();
            helper = null;
        } catch (Exception e) {
            // errors during cleanup are ignored
        }
    }
}
