/*
 * Tests the saved-guest list in its two modes. Opened from the order form with two extras, it
 * hides the top bar, and a tapped guest finishes the screen with RESULT_OK and that guest as the
 * result. Opened with no extras, as from the account page, a tapped guest starts the edit screen.
 * An OK result from editing makes the list request go out again. The contact tab shows the order
 * contact and opens its own edit screen. Both tests answer the list request with GUESTS before
 * idling, because rows exist only once the list has loaded.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.UserAttendance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved guests and the order contact: the order form takes one guest from them; from the
 * account page each is edited and the list is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerAllContactsActivityTest {

    /**
     * Two guests. The second has no passport field, only tw_passport, which is what its row must
     * show as the document.
     */
    static final String GUESTS = "{\"status\":\"success\",\"data\":{\"user_attendences\":["
            + "{\"id\":30,\"first_name\":\"WANG\",\"last_name\":\"MEI\",\"passport\":\"E1000\"},"
            + "{\"id\":31,\"first_name\":\"LI\",\"last_name\":\"WEI\",\"tw_passport\":\"T5678\"}]}}";

    /**
     * Set in the setup, after the sign-in, and answered by each test.
     */
    private FakeServer server;

    @Before
    public void setUp() {
        Screens.signIn(Screens.USER);
        server = FakeServer.install();
    }

    /**
     * Shadows Screens.open for this class, so each test passes only the intent.
     */
    private static CustomerAllContactsActivity open(Intent intent) {
        return Screens.open(CustomerAllContactsActivity.class, intent);
    }

    /**
     * Looks up a row by adapter position. findViewHolderForAdapterPosition returns null when that
     * row is not laid out, so it is called only after the list has loaded.
     */
    private static View row(Activity contacts, int position) {
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.customer_general_information_check_in_recycler_view_container);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOrderFormTakesTheTappedGuest() {
        // As TravelBookingActivity.onClickContact opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerAllContactsActivity.class);
        // These two extras are the booking entrance; they hide the top bar and make a tap return
        // the guest.
        intent.putExtra("key_from_entrance", 2);
        intent.putExtra("jump_to_user_attendance_tag", "jump_to_user_attendance_from_booking");
        CustomerAllContactsActivity contacts = open(intent);
        server.answer("/api/v2/user_attendences?", GUESTS);
        idle();
        assertEquals(View.GONE, contacts.findViewById(R.id.customer_general_information_ll_top_bar_container).getVisibility());
        View li = row(contacts, 1);
        assertEquals("LI WEI", text(li, R.id.item_contact_tv_name));
        // The document column falls back to tw_passport when no passport is given.
        assertEquals("T5678", text(li, R.id.item_contact_tv_document));

        li.performClick();
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        UserAttendance.DataEntity.UserAttendencesEntity taken = (UserAttendance.DataEntity.UserAttendencesEntity)
                shadowOf(contacts).getResultIntent().getSerializableExtra("key_of_contacts_infos");
        // The chosen guest comes back as a serializable extra, and its id, 31, identifies the
        // second row.
        assertEquals(31, taken.getId());
    }

    @Test
    public void fromTheAccountAGuestIsEditedAndTheListReadAgainAndTheContactIsShown() {
        CustomerAllContactsActivity contacts = open(new Intent(RuntimeEnvironment.getApplication(), CustomerAllContactsActivity.class));
        server.answer("/api/v2/user_attendences?", GUESTS);
        // Answered up front so the contact tab has the order contact's name when it is tapped
        // later.
        server.answer("/api/v2/users/order_contact", "{\"status\":\"success\",\"data\":{\"real_name\":\"WANG MEI\"}}");
        idle();
        row(contacts, 0).performClick();
        Intent edit = shadowOf(contacts).getNextStartedActivity();
        assertEquals(CustomerEditContactsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(30, ((UserAttendance.DataEntity.UserAttendencesEntity) edit.getSerializableExtra("key_of_contacts_infos")).getId());
        // Handing the edit screen's OK result back makes the screen request the guest list again,
        // and take checks that request was made.
        shadowOf(contacts).receiveResult(edit, Activity.RESULT_OK, new Intent());
        server.take("/api/v2/user_attendences?");

        tap(contacts, R.id.customer_general_information_tv_contact_information);
        // The contact tab reveals the contact container, with the order contact's real name in it.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.customer_general_information_ll_contact_container).getVisibility());
        assertEquals("WANG MEI", text(contacts, R.id.customer_general_information_tv_contact_username_value));
        contacts.findViewById(R.id.customer_general_information_rl_contact_username_container).performClick();
        Intent contact = shadowOf(contacts).getNextStartedActivity();
        assertEquals(EditContactActivity.class.getName(), contact.getComponent().getClassName());
    }
}
