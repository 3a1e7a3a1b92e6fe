/*
 * Opens one SQLite file through ORMLite as a process-wide singleton, creating both tables when the
 * file is first made. Callers get DAOs from it, either directly or through getLocalUserDataDao.
 */
package com.raldadex.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raldadex.db.model.HistoryInfo;
import com.raldadex.db.model.LocalUserInfo;

import java.sql.SQLException;

import quabelia.architecture.common.Common;

/**
 * The app's local database: the signed-in user and the houses viewed lately.
 */
public class LocalUserDataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "raldadex_local.db";
    /**
     * Raising this number leads to onUpgrade, which leaves the tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private static LocalUserDataHelper helper;

    private LocalUserDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The one helper of the process, opened on the application's context. */
    public static synchronized LocalUserDataHelper getHelper() {
        if (helper == null) {
            // Built on the application context so the singleton holds no activity;
            // Common.application has to be set before the first call.
            helper = new LocalUserDataHelper(Common.application);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created; a failure is rethrown unchecked
            // because this override cannot throw SQLException.
            TableUtils.createTable(connectionSource, LocalUserInfo.class);
            TableUtils.createTable(connectionSource, HistoryInfo.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only one version exists so far.
    }

    public Dao<LocalUserInfo, String> getLocalUserDataDao() throws SQLException {
        return getDao(LocalUserInfo.class);
    }
}
