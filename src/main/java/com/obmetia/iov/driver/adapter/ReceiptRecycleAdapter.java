/*
 * Feeds a list of receipt records into a RecyclerView, one row per record, each showing time,
 * urgency label, amount, car type and a nested list of destinations. setData replaces the list and
 * update appends more records; both redraw every row. Taps on the amount area, on the button and
 * on a destination row all go to the ReceiptRecycleInterface given at construction, with the row
 * position and the order id as a string. The nested address adapter calls back through
 * openDetail(int), which this adapter turns into the same detail call as the amount area.
 */
package com.obmetia.iov.driver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.ReceiptBean;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;

import java.util.List;

public class ReceiptRecycleAdapter extends RecyclerView.Adapter<ReceiptRecycleAdapter.ItemHolder> implements AddressRecycleAdapter.AddressRecycleAdapterInterface {

    private ReceiptRecycleInterface receiptRecycleInterface;
    /**
     * Set by setData, then extended in place by update, so the list the bean returns must support
     * addAll.
     */
    private List<ReceiptBean.RecordsBean> records;

    public ReceiptRecycleAdapter(ReceiptRecycleInterface receiptRecycleInterface) {
        this.receiptRecycleInterface = receiptRecycleInterface;
    }

    @NonNull
    @Override
    public ReceiptRecycleAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_receipt_item, parent, false);
        return new ReceiptRecycleAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptRecycleAdapter.ItemHolder holder, int position) {
        // A null entry is skipped and binds nothing.
        if (records.get(position) == null) {
            return;
        }

        // The numeric stamp is concatenated with an empty string so MyTimeUtils receives it as
        // decimal text.
        holder.tv_time.setText(MyTimeUtils.stampToTime(records.get(position).getTime() + ""));

        // Only urgency codes 0, 1 and 5 set a label; any other code leaves the text as it was.
        switch (records.get(position).getUrgency()) {
            case 0:
                holder.tv_hurry.setText("普通");
                break;
            case 1:
                holder.tv_hurry.setText("预约");
                break;
            case 5:
                holder.tv_hurry.setText("紧急");
                break;
        }

        holder.tv_money.setText("￥" + records.get(position).getFutureAmount());
        holder.recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(holder.context));
        holder.tv_needs.setText("#" + MyUtils.getRealValue(records.get(position).getCarType()));
        // A new address adapter is built on every bind and given this adapter and the row
        // position, so its clicks can be traced back to this record.
        AddressRecycleAdapter addressRecycleAdapter = new AddressRecycleAdapter(this, position);
        addressRecycleAdapter.setData(records.get(position).getDestinations());
        addressRecycleAdapter.setCanClick(true);
        holder.recyclerView.setAdapter(addressRecycleAdapter);

        // The listener captures the position passed to this bind and reads the record when tapped.
        holder.rlt_money.setOnClickListener(v -> {
            receiptRecycleInterface.openDetail(position,
                    records.get(position).getOrderId() + "", records.get(position).getUrgency());
        });

        holder.btn_get.setOnClickListener(v -> {
            receiptRecycleInterface.add(holder.btn_get, position, records.get(position).getOrderId() + "");
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * Replaces the list reference with the bean's records and redraws all rows.
     */
    public void setData(ReceiptBean receiptBean) {
        records = receiptBean.getRecords();
        notifyDataSetChanged();
    }

    /**
     * Appends to the list set by setData, so setData must have been called first.
     */
    public void update(ReceiptBean receiptBean) {
        records.addAll(receiptBean.getRecords());
        notifyDataSetChanged();
    }

    /**
     * Receives the outer row position the nested adapter was built with, looks up that record and
     * forwards the same arguments as a tap on the amount area.
     */
    @Override
    public void openDetail(int position) {
        receiptRecycleInterface.openDetail(position, records.get(position).getOrderId() + "", records.get(position).getUrgency());
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the row view at construction; used to build the nested list's layout manager.
         */
        Context context;
        @BindView(R.id.btn_get)
        Button btn_get;
        @BindView(R.id.rlt_money)
        RelativeLayout rlt_money;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_hurry)
        TextView tv_hurry;
        @BindView(R.id.tv_needs)
        TextView tv_needs;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }
    }

    public interface ReceiptRecycleInterface {
        void openDetail(int position, String orderId, int urgency);

        void add(View v, int position, String orderId);
    }
}
