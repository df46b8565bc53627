/*
 * Lists orders, each row showing time, type, urgency and status labels plus a nested list of
 * stops. setData keeps the CountBean and its order list, then redraws. initItem fills a row and
 * builds an AddressRecycleAdapter for its stops, with this adapter as callback and the row index
 * as order position. A tap on the address area or on any stop leads to
 * mainRecycleInterface.openDetail with the order's id, type, status and bean. Binding a row with
 * status 4 also reports its id through setSendingId.
 */
package com.obmetia.iov.driver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainRecycleAdapter extends RecyclerView.Adapter implements AddressRecycleAdapter.AddressRecycleAdapterInterface {


    /**
     * Starts empty, so getItemCount is 0 until setData replaces it.
     */
    private List<CountBean.OrdersBean> orders = new ArrayList<>();
    private MainRecycleInterface mainRecycleInterface;
    private int today;
    private int total;
    private double amount;
    /**
     * openDetail reads the bean from countBeen.getOrders(), so setData must run before any tap or
     * countBeen is null.
     */
    private CountBean countBeen;
    public interface  MainRecycleInterface{
        void openDetail(int orderId,int type,int status,CountBean.OrdersBean ordersBean);
        void setSendingId(String id);
    }

    public MainRecycleAdapter(MainRecycleInterface mainRecycleInterface) {
        this.mainRecycleInterface=mainRecycleInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_adapter_item, parent, false);
        return new ItemHolder(itemView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItem((ItemHolder) holder, position);
    }

    private void initItem(ItemHolder holder, int position) {


        // The timestamp is joined with "" to make the String that MyTimeUtils.stampToTime takes.
        holder.tv_time.setText(MyTimeUtils.stampToTime(orders.get(position).getTime() + ""));

        // An unknown code hits the empty default, so a recycled holder keeps the label from its
        // last bind; the same holds for urgency and status below.
        switch (orders.get(position).getType()) {
            case 1:
                holder.tv_order_type.setText("散单");
                break;
            case 2:
                holder.tv_order_type.setText("派单");
                break;
            case 3:
                holder.tv_order_type.setText("结合单");
                break;
            default:
        }
        switch (orders.get(position).getUrgency()) {
            case 1:
                holder.tv_hurry.setText("预约");
                break;
            case 2:
                holder.tv_hurry.setText("紧急");
                break;
            default:
        }
        switch (orders.get(position).getStatus()) {
            case 1:
                holder.tv_order_statue.setText("未接单");
                break;
            case 2:
                holder.tv_order_statue.setText("已接单");
                break;
            case 3:
                holder.tv_order_statue.setText("到达发货点");
                break;
            case 4:
                holder.tv_order_statue.setText("配送中");
                // Called on every bind of a status 4 row, so scrolling it back into view reports
                // the id again.
                mainRecycleInterface.setSendingId(orders.get(position).getOrderId()+"");
                break;
            case 5:
                holder.tv_order_statue.setText("待确认");
                break;
            default:
        }
        holder.recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(holder.context));
        // A new stop adapter is built on each bind; passing position makes a stop tap come back
        // through openDetail(int) with this order's index.
        AddressRecycleAdapter recycleAdapter=new AddressRecycleAdapter(this,position);
        recycleAdapter.setData(orders.get(position).getDestinations());
        recycleAdapter.setCanClick(true);
        // The adapter is attached after its data and click flag are set, so it renders with them
        // from the start.
        holder.recyclerView.setAdapter(recycleAdapter);

       holder.rlt_address.setOnClickListener(view -> {
           // position is captured at bind time, and setData's notifyDataSetChanged rebinds rows so
           // the index matches the new list.
           mainRecycleInterface.openDetail(orders.get(position).getOrderId(),orders.get(position).getType(),orders.get(position).getStatus(), countBeen.getOrders().get(position));
       });
    }

    public void setData(CountBean countBeen){
        this.countBeen=countBeen;
        this.orders =countBeen.getOrders();
        this.today =countBeen.getToday();
        this.total =countBeen.getTotal();
        this.amount =countBeen.getAmount();
        notifyDataSetChanged();
        MyUtils.logInformation("刷新数据");
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void openDetail(int position) {
        // The position here is the order index handed to AddressRecycleAdapter, so a stop tap
        // opens the same order as an address tap.
        mainRecycleInterface.openDetail(orders.get(position).getOrderId(),orders.get(position).getType(),orders.get(position).getStatus(), countBeen.getOrders().get(position));
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_order_type)
        TextView tv_order_type;
        @BindView(R.id.tv_hurry)
        TextView tv_hurry;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_order_statue)
        TextView tv_order_statue;
        @BindView(R.id.rlt_address)
        RelativeLayout rlt_address;
        /**
         * Parent context kept to build the LinearLayoutManager for the nested stop list.
         */
        Context context;

        ItemHolder(@NonNull View itemView,Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context=context;
        }
    }
}
