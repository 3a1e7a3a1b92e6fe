/*
 * Shows the payment methods for a travel order in a RecyclerView: only the first entry at first,
 * and the whole list once showAllPayment is called. Each row shows the method's icon, name and
 * info, plus a checked or unchecked mark read from the bean's isChecked flag. A tap on a row only
 * reports its position to the PaymentItemClickListener; the adapter changes no flag on a click.
 * setChecked is what moves the single check mark, by rewriting the flags in the shared list and
 * redrawing every row.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.PaymentBean;

import java.util.ArrayList;

public class TravelOrderPaymentAdapter extends RecyclerView.Adapter{

    /**
     * Number of rows shown until showAllPayment is called. getItemCount returns it whatever the
     * list size, so while collapsed the list needs at least this many beans.
     */
    private static final int DEFAULT_PAYMENT_COUNT = 1;

    private LayoutInflater inflater;
    private PaymentItemClickListener paymentItemClickListener;

    private ArrayList<PaymentBean> paymentBeans;
    /**
     * False by default, so the list starts collapsed; nothing in this class sets it back to false.
     */
    private boolean isShowAllPayment;


    public TravelOrderPaymentAdapter(Context context,ArrayList<PaymentBean> paymentBeans){
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so flags written by setChecked are visible to the caller,
        // and the caller's changes show up at the next redraw.
        this.paymentBeans = paymentBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.travel_order_payment_list_view_item,parent,false);
        return new TravelOrderPaymentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TravelOrderPaymentHolder){
            bindPaymentView((TravelOrderPaymentHolder)holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return isShowAllPayment ? paymentBeans.size() : DEFAULT_PAYMENT_COUNT;
    }


    public void showAllPayment() {
        isShowAllPayment = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves position as the only checked bean: with 3 beans and position 1, the flags become
     * false, true, false. A position outside 0..size-1 clears every flag.
     */
    public void setChecked(int position){
        int size = paymentBeans.size();
        for(int i = 0 ; i < size;i++){
            paymentBeans.get(i).isChecked = i == position;
        }

        // All rows are redrawn because any row's mark may have changed.
        notifyDataSetChanged();
    }

    private void bindPaymentView(TravelOrderPaymentHolder holder,final int position) {
        boolean isChecked = paymentBeans.get(position).isChecked;
        holder.ivCheckedIcon.setImageResource(isChecked ? R.drawable.icon_active_checked : R.drawable.icon_active_unchecked);
        holder.ivPaymentIcon.setImageResource(paymentBeans.get(position).paymentIcon);
        holder.tvPaymentName.setText(paymentBeans.get(position).paymentName);
        holder.tvPaymentInfo.setText(paymentBeans.get(position).paymentInfo);
        // A new listener is set on every bind. A recycled holder therefore reports the position it
        // was last bound for, not an earlier one.
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPaymentItemClickListener must have been called before the first tap, since
                // the listener is called without a check.
                paymentItemClickListener.onPaymentItemClick(position);
            }
        });
    }

    public void setPaymentItemClickListener(PaymentItemClickListener paymentItemClickListener) {
        this.paymentItemClickListener = paymentItemClickListener;
    }

    static class TravelOrderPaymentHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.list_view_item_rl_container)
        RelativeLayout rlViewContainer;
        @Bind(R.id.list_view_item_iv_select_icon)
        ImageView ivCheckedIcon;
        @Bind(R.id.list_view_item_iv_payment_icon)
        ImageView ivPaymentIcon;
        @Bind(R.id.list_view_item_tv_payment_name)
        TextView tvPaymentName;
        @Bind(R.id.list_view_item_tv_payment_info)
        TextView tvPaymentInfo;
        public TravelOrderPaymentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface PaymentItemClickListener{
        void onPaymentItemClick(int position);
    }
}
