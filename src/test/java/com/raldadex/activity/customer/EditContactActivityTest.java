/*
 * Opens the contact editor as the booking form does, then checks that an empty phone is refused
 * without any request and that a changed phone is saved with a PUT. The screen stays open until
 * the contact is read back from the server, and only that read-back reply closes it and returns
 * the contact to the form. So the two answers must come in this order: the save, then the read.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.ContactInfoBean;
import com.raldadex.utils.SerializeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order contact: opened with the one the order form shows, saved on the server, read back and
 * handed to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {

    /**
     * Server reply for a stored contact; the test later swaps the phone number inside it to build
     * the read-back reply.
     */
    private static final String CONTACT = "{\"status\":\"success\",\"data\":{\"real_name\":\"WANG MEI\",\"first_name\":\"WANG\","
            + "\"last_name\":\"MEI\",\"cellphone_code\":\"852\",\"cellphone_num\":\"91234567\",\"email\":\"mei@example.com\"}}";

    @Test
    public void theChangedContactIsSavedAndHandedBackToTheOrderForm() throws Exception {
        Screens.signIn(Screens.USER);
        FakeServer server = FakeServer.install();
        // As TravelBookingActivity.selectOrderContact opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class);
        // This tag marks the booking form as the caller.
        intent.putExtra("jump_to_contact_info_tag", "jump_to_contact_info_from_booking");
        intent.putExtra("contactInfoBean", SerializeUtils.fromJson(CONTACT, ContactInfoBean.class));
        EditContactActivity contact = open(EditContactActivity.class, intent);
        assertEquals("WANG", text(contact, R.id.activity_edit_contact_et_surname));
        // The code is stored as 852 and shown with a leading plus, while the saved body carries it
        // without one.
        assertEquals("+852", text(contact, R.id.activity_edit_contact_tv_country_code));

        EditText phone = (EditText) contact.findViewById(R.id.activity_edit_contact_et_cellphone);
        phone.setText("");
        tap(contact, R.id.btn_title_right);
        // An empty phone stops the save before any request, and the empty-field toast is shown
        // instead.
        assertTrue(server.urls().isEmpty());
        assertEquals(contact.getString(R.string.fish_write_empty), Screens.toast());

        phone.setText("98765432");
        tap(contact, R.id.btn_title_right);
        // Answering returns the captured request, so its method and JSON body can be checked.
        Request<?> saved = server.answer("/api/v2/users/order_contact", "{\"status\":\"success\"}");
        assertEquals(Request.Method.PUT, saved.getMethod());
        JsonObject sent = body(saved);
        assertEquals("852", sent.get("cellphone_code").getAsString());
        assertEquals("98765432", sent.get("cellphone_num").getAsString());
        // The surname was never edited, so it goes to the server unchanged.
        assertEquals("MEI", sent.get("last_name").getAsString());
        // A successful save alone does not close the screen; it waits for the contact to be read
        // back.
        assertFalse(contact.isFinishing());

        // The read-back request is matched with a trailing "?". Its reply carries the new number,
        // and that reply is what ends up in the result.
        server.answer("/api/v2/users/order_contact?", CONTACT.replace("91234567", "98765432"));
        assertTrue(contact.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        ContactInfoBean back = (ContactInfoBean) shadowOf(contact).getResultIntent().getSerializableExtra("contact_info_bean");
        assertEquals("98765432", back.getData().getCellphone_num());
    }
}
