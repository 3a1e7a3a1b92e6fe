/*
 * Tests CustomerEditContactsActivity, which adds, changes or deletes one saved guest against a
 * FakeServer. The open helper decides the mode: with no extra the screen adds a new guest and
 * hides its delete button. A UserAttendance guest parsed from JSON fills the fields and sends
 * saves and deletes to that guest's id. Every successful call finishes the screen with RESULT_OK,
 * while a failed call leaves it open.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.UserAttendance;
import com.raldadex.utils.SerializeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Screens.signIn(Screens.USER);
        server = FakeServer.install();
    }

    /** As the guest list opens it: with the tapped guest, or with none to add one. */
    private static CustomerEditContactsActivity open(String guest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerEditContactsActivity.class);
        if (guest != null) {
            intent.putExtra("key_of_contacts_infos", SerializeUtils.fromJson(guest, UserAttendance.DataEntity.UserAttendencesEntity.class));
        }
        return Screens.open(CustomerEditContactsActivity.class, intent);
    }

    @Test
    public void aNewGuestNeedsAPassportThenIsAddedWithoutSpacesInIt() throws Exception {
        CustomerEditContactsActivity screen = open(null);
        assertEquals(View.GONE, screen.findViewById(R.id.customer_edit_contact_bt_delete).getVisibility());
        type(screen, R.id.customer_edit_contact_et_surname, "LI");
        type(screen, R.id.customer_edit_contact_et_english_username, "WEI");
        tap(screen, R.id.btn_title_right);
        // Surname and English name alone are not enough: without a certificate, saving sends
        // nothing.
        assertTrue(server.urls().isEmpty());

        type(screen, R.id.customer_edit_contact_et_certificate, "E 12 34");
        // Spaces are stripped as they are typed, so "E 12 34" reads back as E1234.
        assertEquals("E1234", text(screen, R.id.customer_edit_contact_et_certificate));
        tap(screen, R.id.btn_title_right);
        // A new guest is a POST to the collection with its fields under user_attendence: the
        // surname as first_name and the English name as last_name.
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
        // The Taiwan certificate field is filled from tw_passport.
        assertEquals("T5678", text(edit, R.id.customer_edit_contact_et_taiwan_certificate));
        type(edit, R.id.customer_edit_contact_et_certificate, "E9999");
        tap(edit, R.id.btn_title_right);
        // An existing guest is saved with a PUT to its id, 31.
        Request<?> changed = server.answer("/api/v2/user_attendences/31", "{\"status\":\"success\"}");
        assertEquals(Request.Method.PUT, changed.getMethod());
        assertEquals("E9999", body(changed).getAsJsonObject("user_attendence").get("passport").getAsString());
        assertTrue(edit.isFinishing());

        CustomerEditContactsActivity delete = open(saved);
        tap(delete, R.id.customer_edit_contact_bt_delete);
        // A 422 failure carrying the server's message leaves the screen open, so the delete can be
        // tried again.
        server.fail("/api/v2/user_attendences/31", 422, "{\"status\":\"failed\",\"msg\":\"In use by an order\"}");
        idle();
        assertFalse(delete.isFinishing());
        tap(delete, R.id.customer_edit_contact_bt_delete);
        // The second try is a DELETE to the same id, and it closes the screen with RESULT_OK.
        Request<?> deleted = server.answer("/api/v2/user_attendences/31", "{\"status\":\"success\"}");
        assertEquals(Request.Method.DELETE, deleted.getMethod());
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
    }
}
