package com.raldadex.activity.customer;

import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.body;
import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.idle;
import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.signIn;
import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.GlobalData;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.UserAttendance;
import com.raldadex.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved guest: added with a name and a passport, edited, deleted; each closes the screen with an
 * update once the server has it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditContactsActivityTest {

    private FakeServer server;

    @Before
    public void setUp() {
        signIn();
        server = FakeServer.install();
    }

    @After
    public void signOut() {
        GlobalData.clearCustomerData();
    }

    /** As the guest list opens it: with the tapped guest, or with none to add one. */
    private static CustomerEditContactsActivity open(String guest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerEditContactsActivity.class);
        if (guest != null) {
            intent.putExtra("key_of_contacts_infos", SerializeUtils.fromJson(guest, UserAttendance.DataEntity.UserAttendencesEntity.class));
        }
        CustomerEditContactsActivity screen = Robolectric.buildActivity(CustomerEditContactsActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void aNewGuestNeedsAPassportThenIsAddedWithoutSpacesInIt() throws Exception {
        CustomerEditContactsActivity screen = open(null);
        assertEquals(View.GONE, screen.findViewById(R.id.customer_edit_contact_bt_delete).getVisibility());
        type(screen, R.id.customer_edit_contact_et_surname, "LI");
        type(screen, R.id.customer_edit_contact_et_english_username, "WEI");
        tap(screen, R.id.btn_title_right);
        assertTrue(server.urls().isEmpty());

        type(screen, R.id.customer_edit_contact_et_certificate, "E 12 34");
        assertEquals("E1234", text(screen, R.id.customer_edit_contact_et_certificate));
        tap(screen, R.id.btn_title_right);
        Request<?> added = server.answer("/api/v2/user_attendences", "{\"status\":\"success\"}");
        assertEquals(Request.Method.POST, added.getMethod());
        JsonObject guest = body(added).getAsJsonObject("user_attendence");
        assertEquals("LI", guest.get("first_name").getAsString());
        assertEquals("WEI", guest.get("last_name").getAsString());
        assertEquals("E1234", guest.get("passport").getAsString());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aSavedGuestIsChangedUnderItsIdOrDeleted() throws Exception {
        String saved = "{\"id\":31,\"first_name\":\"LI\",\"last_name\":\"WEI\",\"passport\":\"E1234\",\"tw_passport\":\"T5678\"}";
        CustomerEditContactsActivity edit = open(saved);
        assertEquals("LI", text(edit, R.id.customer_edit_contact_et_surname));
        assertEquals("T5678", text(edit, R.id.customer_edit_contact_et_taiwan_certificate));
        type(edit, R.id.customer_edit_contact_et_certificate, "E9999");
        tap(edit, R.id.btn_title_right);
        Request<?> changed = server.answer("/api/v2/user_attendences/31", "{\"status\":\"success\"}");
        assertEquals(Request.Method.PUT, changed.getMethod());
        assertEquals("E9999", body(changed).getAsJsonObject("user_attendence").get("passport").getAsString());
        assertTrue(edit.isFinishing());

        CustomerEditContactsActivity delete = open(saved);
        tap(delete, R.id.customer_edit_contact_bt_delete);
        server.fail("/api/v2/user_attendences/31", 422, "{\"status\":\"failed\",\"msg\":\"In use by an order\"}");
        idle();
        assertFalse(delete.isFinishing());
        tap(delete, R.id.customer_edit_contact_bt_delete);
        Request<?> deleted = server.answer("/api/v2/user_attendences/31", "{\"status\":\"success\"}");
        assertEquals(Request.Method.DELETE, deleted.getMethod());
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
    }
}
