package com.raldadex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.dao.Dao;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.db.dao.LocalUserInfoDao;
import com.raldadex.db.helper.LocalUserDataHelper;
import com.raldadex.db.model.HistoryInfo;
import com.raldadex.db.model.LocalUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the viewed houses outlive the process in SQLite: GlobalData keeps one
 * user (it deletes all, then adds), the house screen records views and the home screen lists the
 * latest ten.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private static LocalUserInfo user(String id, String loginString) {
        LocalUserInfo user = new LocalUserInfo();
        user.setCustomerId(id);
        user.setLoginString(loginString);
        return user;
    }

    @Test
    public void aNewSignInReplacesTheStoredUser() throws Exception {
        Dao<LocalUserInfo, String> dao = LocalUserDataHelper.getHelper().getLocalUserDataDao();
        LocalUserInfoDao users = new LocalUserInfoDao();

        users.deleteAllUser(dao);
        users.addCustomer(dao, user("17", "17:first"));

        LocalUserInfo second = user("42", "42:token");
        second.setCustomerName("Mei");
        second.setCoupon_count(3);
        second.setNewUser(1);
        second.setHas_cellphone("true");
        users.deleteAllUser(dao);
        users.addCustomer(dao, second);

        List<LocalUserInfo> stored = users.findAllUser(dao);
        assertEquals(1, stored.size());
        LocalUserInfo read = users.findCustomer(dao, "42");
        assertEquals("42:token", read.getLoginString());
        assertEquals("Mei", read.getCustomerName());
        assertEquals(Integer.valueOf(3), read.getCoupon_count());
        assertEquals(1, read.getNewUser());
        assertEquals("true", read.getHas_cellphone());
        assertNull(users.findCustomer(dao, "17"));
    }

    private static HistoryInfo viewed(String houseId, long time) {
        HistoryInfo info = new HistoryInfo();
        info.setHouseId(houseId);
        info.setHouseName("House " + houseId);
        info.setIsCollection("false");
        info.setTime(time);
        return info;
    }

    @Test
    public void historyListsTheLatestViewsOnceEach() throws Exception {
        HistoryInfoDao history = new HistoryInfoDao();
        history.addHistoryInfo(viewed("a", 100));
        history.addHistoryInfo(viewed("b", 200));
        history.addHistoryInfo(viewed("c", 300));
        // Viewing "a" again moves it to the front instead of adding a second row.
        history.addHistoryInfo(viewed("a", 400));
        history.updateHistoryInfo("c", true);

        assertEquals(houseIds("a", "c"), houseIdsOf(history.findHistoryInfoByLimit("time", false, 2L)));
        assertEquals(houseIds("a", "c", "b"), houseIdsOf(history.findHistoryInfoByLimit("time", false, 10L)));
    }

    private static List<String> houseIds(String... ids) {
        List<String> list = new ArrayList<String>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
    }

    private static List<String> houseIdsOf(List<HistoryInfo> infos) {
        List<String> ids = new ArrayList<String>();
        for (HistoryInfo info : infos) {
            ids.add(info.getHouseId());
        }
        return ids;
    }
}
