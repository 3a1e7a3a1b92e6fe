/*
 * Opens the dialling-code dialog from the phone step and picks the entry at position 2, which must
 * read "Hong Kong". The dialog then closes, the field shows the code in plus form, and the
 * existence check sent on next carries the number and the code in its query.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dialling-code list of the phone step: the code picked is shown and sent with the number. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeDialogTest {

    @Test
    public void thePickedCodeIsShownAndSent() {
        FakeServer server = FakeServer.install();
        CellphoneActivity phone = open(CellphoneActivity.class, null);

        tap(phone, R.id.activity_cellphone_tv_country_code);
        Dialog dialog = phone.countryCodeDialog.getDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.layout_country_code_recycler_view_container);
        // The test relies on Hong Kong sitting at position 2 of the list, and the next assertion
        // confirms the name.
        RecyclerView.ViewHolder hongKong = list.findViewHolderForAdapterPosition(2);
        assertEquals("Hong Kong", ((TextView) hongKong.itemView.findViewById(R.id.item_country_code_tv_name)).getText().toString());
        tap(hongKong.itemView);

        assertFalse(dialog.isShowing());
        // The field shows the code as +852, while the request below carries it as 00852.
        assertEquals("+852", text(phone, R.id.activity_cellphone_tv_country_code));
        type(phone, R.id.activity_cellphone_et_number, "91234567");
        tap(phone, R.id.activity_cellphone_bt_next);
        // take returns the existence-check request, and its URL carries the number and the code as
        // query parameters.
        String check = server.take("/api/v2/users/is_exist").getUrl();
        assertTrue(check, check.contains("cellphone=91234567") && check.contains("country_code=00852"));
    }
}
