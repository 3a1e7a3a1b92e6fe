/*
 * Checks what three AgentClient calls put on the application's queue without any network: setUp
 * installs FakeServer, which only keeps requests, and stores a customer whose token is
 * "42:s3cr3t". Each test makes one call, takes that single request with only(), and checks its
 * method, URL and, for the PUTs, the JSON body read back by Screens.body. The login_string
 * expected in both URL and body is "s3cr3t", the part of the token after the colon.
 */
package com.raldadex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.Environment;
import com.raldadex.GlobalData;
import com.raldadex.Screens;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.request.TaskSubmit;
import com.raldadex.hunter.http.request.UpdateUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * What the task and account requests of the hunter screens send: the AgentClient methods written
 * for them build the URL and body, and HttpClient hands them to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentClientTest {

    private FakeServer server;

    /**
     * Passed as the callback of every call; it never fires, since FakeServer keeps requests
     * without answering them.
     */
    private final HttpClient.HttpClientInterface screen = new HttpClient.HttpClientInterface() {
        @Override
        public void onHttpFailed(int tag, int code, String error) {
        }

        @Override
        public void onHttpSuccess(int tag, String response) {
        }

        @Override
        public void onProgress(int progress, int total) {
        }
    };

    @Before
    public void setUp() {
        server = FakeServer.install();
        GlobalData.updateCustomer("42", "42:s3cr3t");
    }

    /**
     * Asserts that exactly one request was queued and removes it, so a second call in the same
     * test is checked against an empty list again.
     */
    private Request<?> only() {
        assertEquals(1, server.requests.size());
        return server.requests.remove(0);
    }

    @Test
    public void theTaskListKeepsTheScreensEncodedOrderAndDropsAClearedFilter() {
        // As PendingActivity asks: the sort order comes already encoded.
        TaskList pending = new TaskList();
        // Stored already percent-encoded; the URL must show "%20" as given, not encoded a second
        // time as "%2520".
        pending.order = "submitted_at%20desc";
        AgentClient.getTaskList(screen, 1, pending);

        Request<?> request = only();
        assertEquals(Request.Method.GET, request.getMethod());
        // Fields left at their defaults still appear, in the order state, parent_id, order: an
        // empty state as "state=" and parent_id as -1.
        assertEquals(Environment.RALDADEX_HOST + ":80/api/v1/tasks"
                + "?login_string=s3cr3t&state=&parent_id=-1&order=submitted_at%20desc", request.getUrl());

        // As SubmittedActivity asks: parent_id cleared, so tasks of every parent come back.
        TaskList submitted = new TaskList();
        submitted.state = "submitted";
        // Null, unlike an empty string, leaves the key out of the query altogether, giving
        // "state=submitted&order=..." with no parent_id between them.
        submitted.parent_id = null;
        submitted.order = "reviewed_at%20desc";
        AgentClient.getTaskList(screen, 2, submitted);

        String url = only().getUrl();
        assertTrue(url, url.endsWith("?login_string=s3cr3t&state=submitted&order=reviewed_at%20desc"));
    }

    @Test
    public void aBankUpdateSendsTheFieldsItEmptiesAsNull() throws Exception {
        // As BankCardActivity sends it outside Taiwan: the branch name is emptied.
        UpdateUser updateUser = new UpdateUser();
        updateUser.bank_name = "中国银行";
        // A null field is written into the body as JSON null rather than left out, which the two
        // assertions below tell apart.
        updateUser.bank_branch_name = null;
        updateUser.language = "zh-CN";
        AgentClient.updateUserInfos(screen, 3, updateUser);

        Request<?> request = only();
        assertEquals(Request.Method.PUT, request.getMethod());
        assertEquals(Environment.RALDADEX_HOST + ":80/api/v2/users/me", request.getUrl());
        JsonObject json = Screens.body(request);
        assertEquals("中国银行", json.get("bank_name").getAsString());
        assertEquals("s3cr3t", json.get("login_string").getAsString());
        assertTrue(json.has("bank_branch_name"));
        assertTrue(json.get("bank_branch_name").isJsonNull());
    }

    @Test
    public void aSubmittedTaskGoesToItsOwnIdWithItsFields() throws Exception {
        // As CreateTaskActivity submits a house: one key and value per filled-in field.
        TaskSubmit params = new TaskSubmit();
        HashMap<String, Object> name = new HashMap<String, Object>();
        name.put("key", "house_name");
        name.put("value", "海边小屋");
        params.resources.add(name);
        AgentClient.submitTask(screen, 4, params, "5f1c-0a27");

        Request<?> request = only();
        assertEquals(Request.Method.PUT, request.getMethod());
        assertEquals(Environment.RALDADEX_HOST + ":80/api/v1/tasks/5f1c-0a27", request.getUrl());
        JsonObject json = Screens.body(request);
        // Each map added to resources becomes one object of the "resources" array, with its "key"
        // and "value" kept as entered.
        JsonObject field = json.getAsJsonArray("resources").get(0).getAsJsonObject();
        assertEquals("house_name", field.get("key").getAsString());
        assertEquals("海边小屋", field.get("value").getAsString());
    }
}
