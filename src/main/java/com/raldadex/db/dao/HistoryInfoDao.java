/*
 * Reaches the history table through the shared LocalUserDataHelper, fetching its DAO on every
 * call. Each method passes the database's SQLException on to the caller.
 */
package com.raldadex.db.dao;

import com.j256.ormlite.dao.Dao;
import com.raldadex.db.helper.LocalUserDataHelper;
import com.raldadex.db.model.HistoryInfo;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The houses the user has viewed, one row per house, for the home screen's recently viewed list.
 */
public class HistoryInfoDao {

    private Dao<HistoryInfo, String> getDao() throws SQLException {
        return LocalUserDataHelper.getHelper().getDao(HistoryInfo.class);
    }

    /** Stores a viewed house; viewing it again replaces its row, with the new time. */
    public void addHistoryInfo(HistoryInfo historyInfo) throws SQLException {
        // houseId is the key, so createOrUpdate keeps a single row per house.
        getDao().createOrUpdate(historyInfo);
    }

    /**
     * At most limit viewed houses, ordered by the column, such as "time" with ascending false
     * for the latest first.
     */
    public ArrayList<HistoryInfo> findHistoryInfoByLimit(String orderColumn, boolean ascending, long limit)
            throws SQLException {
        // The query result is copied into a new ArrayList, which is empty when there are no rows.
        return new ArrayList<HistoryInfo>(getDao().queryBuilder().orderBy(orderColumn, ascending).limit(limit).query());
    }

    /** Records whether the viewed house is now a favourite; does nothing for a house not viewed. */
    public void updateHistoryInfo(String houseId, boolean isCollection) throws SQLException {
        Dao<HistoryInfo, String> dao = getDao();
        // Looked up by the key, houseId.
        HistoryInfo historyInfo = dao.queryForId(houseId);
        if (historyInfo != null) {
            // Stored as the text "true" or "false".
            historyInfo.setIsCollection(String.valueOf(isCollection));
            dao.update(historyInfo);
        }
    }
}
