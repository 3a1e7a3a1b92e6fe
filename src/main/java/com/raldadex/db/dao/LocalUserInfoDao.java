/*
 * A thin, stateless wrapper over the ORMLite DAO for the user table. The caller supplies the DAO
 * on every call and receives any SQLException.
 */
package com.raldadex.db.dao;

import com.j256.ormlite.dao.Dao;
import com.raldadex.db.model.LocalUserInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Stores and reads the signed-in user through the DAO that GlobalData hands in.
 */
public class LocalUserInfoDao {

    /** Stores the user, replacing a stored user of the same customer id. */
    public void addCustomer(Dao<LocalUserInfo, String> dao, LocalUserInfo user) throws SQLException {
        dao.createOrUpdate(user);
    }

    public void deleteAllUser(Dao<LocalUserInfo, String> dao) throws SQLException {
        // A delete builder with no where clause removes every row.
        dao.deleteBuilder().delete();
    }

    public List<LocalUserInfo> findAllUser(Dao<LocalUserInfo, String> dao) throws SQLException {
        return dao.queryForAll();
    }

    /** The stored user with that customer id, or null. */
    public LocalUserInfo findCustomer(Dao<LocalUserInfo, String> dao, String customerId) throws SQLException {
        return dao.queryForId(customerId);
    }
}
