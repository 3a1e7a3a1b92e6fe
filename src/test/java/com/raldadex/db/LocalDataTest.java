/*
 * Checks persistence in SQLite through the app's DAOs. Signing in twice must leave one stored
 * user, and clearing GlobalData's in-memory instance must make getCustomer() load that row back
 * with every field intact. The history test writes views through HistoryInfoDao and reads them
 * newest first with a row limit, comparing house ids in order.
 */
package com.raldadex.db;

import static org.junit.Assert.assertEquals;

import com.raldadex.GlobalData;
import com.raldadex.Screens;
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
 * user, the house screen records views and the home screen lists the latest ten.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void theSignedInUserIsKeptAloneAndOutlivesTheProcess() throws Exception {
        Screens.signIn("{\"user_id\":\"17\",\"token\":\"17:first\"}");
        Screens.signIn("{\"user_id\":\"42\",\"token\":\"42:token\",\"nickname\":\"Mei\",\"coupon_count\":3,"
                + "\"has_cellphone\":true}");
        // The second sign-in replaces the first: one row, not two.
        assertEquals(1, new LocalUserInfoDao().findAllUser(LocalUserDataHelper.getHelper().getLocalUserDataDao()).size());

        // A new process has no user in memory: it reads the stored one.
        GlobalData.clearInstance();
        LocalUserInfo user = GlobalData.getCustomer();
        assertEquals("42", user.getCustomerId());
        assertEquals("42:token", user.getLoginString());
        assertEquals("Mei", user.getCustomerName());
        assertEquals(Integer.valueOf(3), user.getCoupon_count());
        // has_cellphone arrives as a JSON boolean but comes back as the string true.
        assertEquals("true", user.getHas_cellphone());
    }

    /**
     * Builds a viewed-house record; time is the sort key used below, so a larger value is a newer
     * view.
     */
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
        // Marking c as collected must not change its place in the order.
        history.updateHistoryInfo("c", true);

        // Ordered by time descending: a at 400, c at 300, b at 200; a limit of 2 cuts off b, while
        // 10 returns all three and shows a only once.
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
