/*
 * Binds a list of country codes to the rows of the country-code dialog, each row showing a name
 * and a code reformatted by getDisplayCode. A row tap first hands the bound entry to the listener
 * and then dismisses the dialog, so the listener runs while the dialog is still showing. The
 * dialog, the list and the listener are all fixed at construction.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldadex.activity.customer.CountryCodeDialog;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryCodeBean;

import java.util.List;

/**
 * The dialling codes of the country-code dialog. A tap hands the country to the listener and
 * closes the dialog.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Dismissed by every row tap, whether or not a listener is set.
     */
    private CountryCodeDialog dialog;
    private List<CountryCodeBean.CountryCode> countryCodes;
    private CountryCodeDialog.ChoiceCountryCodeListener listener;

    public CountryCodeAdapter(Context context, CountryCodeDialog dialog, List<CountryCodeBean.CountryCode> countryCodes,
                              CountryCodeDialog.ChoiceCountryCodeListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.countryCodes = countryCodes;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryCodeViewHolder(inflater.inflate(R.layout.item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryCodeViewHolder viewHolder = (CountryCodeViewHolder) holder;
        // Captured as final so the click reports the entry bound here rather than looking it up
        // again by position later.
        final CountryCodeBean.CountryCode countryCode = countryCodes.get(position);
        viewHolder.tvName.setText(countryCode.name);
        viewHolder.tvCode.setText(getDisplayCode(countryCode.code));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.choiceCountryCode(countryCode);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The code as dialled from abroad: "0086" shows as "+86", as the booking form writes it.
     */
    static String getDisplayCode(String code) {
        // Only a leading "00" is replaced: "0086" gives "+86", while "86" and "+86" come back
        // unchanged, and null is returned as null. A bare "00" gives "+".
        if (code != null && code.startsWith("00")) {
            return "+" + code.substring(2);
        }
        return code;
    }

    @Override
    public int getItemCount() {
        return countryCodes.size();
    }

    static class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvCode;

        CountryCodeViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_country_code_tv_name);
            tvCode = (TextView) itemView.findViewById(R.id.item_country_code_tv_code);
        }
    }
}
