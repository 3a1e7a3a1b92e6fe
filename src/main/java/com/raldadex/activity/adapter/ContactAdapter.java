/*
 * Adapts a list of saved check-in persons, held by the caller, to a RecyclerView.
 * onCreateViewHolder inflates a row and caches its two text views, and onBindViewHolder fills them
 * from the list entry. It also sets a click handler that reports the bound position to the
 * listener. The adapter keeps the caller's list object, so changes the screen makes show up once
 * it notifies the adapter.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.UserAttendance;

import java.util.List;

/**
 * The saved check-in persons, one row each, in the order of the list the screen holds. Each row
 * shows the name (surname first, as saved) and the passport number, or the Taiwan permit number
 * when no passport is saved; a tap reports the row's position.
 */
public class ContactAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The same list object the constructor received; getItemCount and binding read it directly.
     */
    private List<UserAttendance.DataEntity.UserAttendencesEntity> contacts;
    private ContactItemClickListener contactItemClickListener;

    public ContactAdapter(Context context, List<UserAttendance.DataEntity.UserAttendencesEntity> contacts) {
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        UserAttendance.DataEntity.UserAttendencesEntity contact = contacts.get(position);
        // Joins the two fields with one space, so first_name "A" and last_name "B" shows "A B".
        viewHolder.tvName.setText(contact.getFirst_name() + " " + contact.getLast_name());
        // TextUtils.isEmpty is true for both null and "", so either falls back to the Taiwan
        // permit number, which is shown as it is.
        viewHolder.tvDocument.setText(TextUtils.isEmpty(contact.getPassport())
                ? contact.getTw_passport() : contact.getPassport());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still gets the tap;
                // the position reported is the one captured at bind time.
                if (contactItemClickListener != null) {
                    contactItemClickListener.onContactItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setContactItemClickListener(ContactItemClickListener listener) {
        contactItemClickListener = listener;
    }

    /**
     * Finds the row's two text views once per created row, so rebinding does not search the view
     * tree again.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDocument;

        ContactViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_contact_tv_name);
            tvDocument = (TextView) itemView.findViewById(R.id.item_contact_tv_document);
        }
    }

    public interface ContactItemClickListener {
        void onContactItemClick(int position);
    }
}
