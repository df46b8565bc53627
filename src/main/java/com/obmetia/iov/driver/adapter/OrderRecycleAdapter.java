/*
 * Shows a driver's orders as a list, with a mode given at construction and an optional footer row
 * after the last order. The binding code handles modes 1, 2 and 3. Each order row holds a nested
 * MyOrderListAdapter for its stops; this adapter registers itself as that list's tap callback and
 * turns the reported parent index into an order id. Every user action leaves through
 * OrderInterface with a string order id. The footer exists only while showBottom is true, and
 * getItemCount, getItemViewType and onBindViewHolder all have to agree on it.
 */
package com.obmetia.iov.driver.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.obmetia.iov.driver.bean.OrdersBean;
import com.obmetia.iov.driver.interfaces.AdapterBottomInterface;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;
import com.obmetia.iov.driver.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRecycleAdapter extends RecyclerView.Adapter implements AdapterBottomInterface , MyOrderListAdapter.MyOrderListAddressInterface
{
    final int BOTTOM = 100;
    int type;
    /**
     * Only showBottomLayout can turn this on, and only when there are at least three records.
     */
    private boolean showBottom = false;
    OrderInterface orderInterface;
    private List<OrdersBean.RecordsBean> recordsBeanList;

    public OrderRecycleAdapter(int type , OrderInterface orderInterface)
    {
        this.type = type;
        this.orderInterface = orderInterface;
        recordsBeanList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer sits at index size, one past the last record. For example, with 4 records
        // position 4 is BOTTOM and positions 0 to 3 are order rows. Index size is reached only
        // when getItemCount has added the footer.
        return recordsBeanList.size() == position ? BOTTOM:1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == BOTTOM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bottom,parent,false);
            return new BottomHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order,parent,false);
        return new ItemHolder(view,parent.getContext());
    }

    /**
     * Skipping position size avoids indexing past the records and avoids casting a BottomHolder to
     * ItemHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        //最后一项为底部布局，无需绑定数据
        if (position != recordsBeanList.size())
            initItem((ItemHolder)holder , position);
    }

    private void initItem(ItemHolder holder , int position)
    {
        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // order's stops. The type is forwarded so the stop dots match this list's mode.
        MyOrderListAdapter adapter = new MyOrderListAdapter();
        adapter.setData(recordsBeanList.get(position).getDestinations());
        adapter.setType(type);
        // Passing this adapter and the row's position means a tap on any stop comes back through
        // clickItem(int) below with this order's index.
        adapter.setInterface(this ,position);
        holder.recyclerView.setLayoutManager(MyViewUtils.getLinearLayoutManager(holder.context));
        holder.recyclerView.setAdapter(adapter);

        //设置时间
        holder.tv_time.setText(MyTimeUtils.stampToTime(""+recordsBeanList.get(position).getUseTime()));

        // Each listener set below captures the bind-time position and reads recordsBeanList again
        // when tapped. Modes other than 1, 2 and 3 set only the stops and the time.
        switch (type)
        {
            case 1:
            {
                //初始化状态
                switch (recordsBeanList.get(position).getStatus())
                {
                    // Status codes 1 to 9 each have a label. Any other code keeps the text the
                    // recycled row already showed.
                    case 1:
                        holder.tv_statue.setText("派单中");
                        break;
                    case 2:
                        holder.tv_statue.setText("已接单");
                        break;
                    case 3:
                        holder.tv_statue.setText("已到达起点");
                        break;
                    case 4:
                        holder.tv_statue.setText("配送中");
                        break;
                    case 5:
                        holder.tv_statue.setText("已到达终点");
                        break;
                    case 6:
                        holder.tv_statue.setText("已确认");
                        break;
                    case 7:
                        holder.tv_statue.setText("已付款");
                        break;
                    case 8:
                        holder.tv_statue.setText("已结算");
                        break;
                    case 9:
                        holder.tv_statue.setText("已取消");
                        break;
                    default:
                        break;
                }
                //隐藏按钮
                holder.tv_btn.setVisibility(View.INVISIBLE);

                //设置金额
                holder.tv_money_des.setText("预估价格: ");
                holder.tv_statue.setTextColor(Color.parseColor("#80e295"));
                // The estimated amount is turned into a string by concatenation and passed to
                // MyUtils.getRealNumberValue, whose result follows the currency sign.
                holder.tv_money.setText("￥" + MyUtils.getRealNumberValue(recordsBeanList.get(position).getFutureAmount() + ""));

                holder.rlt_item.setOnClickListener(view -> orderInterface.clickItem(recordsBeanList.get(position).getOrderId()+""));

                break;
            }
            case 2:
            {
                holder.tv_btn.setVisibility(View.VISIBLE);
                // The collection link is shown only for agency orders whose isAgencyPay flag is
                // false. In every other case it is set to GONE and takes no layout space.
                if (recordsBeanList.get(position).isAgency() && !recordsBeanList.get(position).isAgencyPay()){
                    holder.tv_ds.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_ds.setVisibility(View.GONE);
                }
                holder.tv_ds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInterface.goToAgenc(recordsBeanList.get(position).getNumber(), recordsBeanList.get(position).getAgencyAmount(), recordsBeanList.get(position).getOrderId()+"");
                    }
                });
                //上传回单 还是更换回单
                if (recordsBeanList.get(position).getReceipt() != null &&
                        recordsBeanList.get(position).getReceipt().length() != 0)
                {
                    //更换回单
                    holder.tv_btn.setText("更换回单");
                }else
                    holder.tv_btn.setText("上传回单");
                // The button view itself is passed along, so the receiver holds the view whose
                // label this bind has just set.
                holder.tv_btn.setOnClickListener(view -> orderInterface.uploadPicture(recordsBeanList.get(position).getOrderId()+"",holder.tv_btn));

                holder.tv_money_des.setText("收入: ");

                holder.tv_money.setText("￥" + MyUtils.getRealNumberValue(recordsBeanList.get(position).getTotalAmount() + ""));
                // In this mode the status field shows the order number in gray instead of a status
                // label.
                holder.tv_statue.setText("订单编号: "+ recordsBeanList.get(position).getNumber());
                holder.tv_statue.setTextColor(Color.parseColor("#a2a2a2"));
                holder.rlt_item.setOnClickListener(view -> orderInterface.clickItem(recordsBeanList.get(position).getOrderId()+""));
                break;

            }
            // Cancelled-order mode: the status text is fixed, the amount label is blanked, and the
            // button deletes the order by id.
            case 3:
            {
                //删除订单
                holder.tv_btn.setVisibility(View.VISIBLE);
                holder.tv_btn.setText("删除订单");
                holder.tv_ds.setVisibility(View.GONE);
                //点击事件
                holder.tv_btn.setOnClickListener(view -> orderInterface.deleteOrder(recordsBeanList.get(position).getOrderId()+""));

                holder.tv_money_des.setText("");
                holder.tv_statue.setText("已取消");
                holder.tv_statue.setTextColor(Color.parseColor("#a2a2a2"));

                break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // When showBottom is set, one extra row is counted for the footer. For example, 5 records
        // give 6 rows.
        return showBottom? recordsBeanList.size() + 1:recordsBeanList.size();
    }

    public void updateList(List<OrdersBean.RecordsBean> recordsBeanList)
    {
        // Replaces the reference, not the contents, so a later loadData appends into this same
        // caller-owned list.
        this.recordsBeanList = recordsBeanList;
        notifyDataSetChanged();
    }

    public void loadData(List<OrdersBean.RecordsBean> list)
    {
        // Appends the next page without touching the footer flag, so a visible footer moves to the
        // new end.
        recordsBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void showBottomLayout()
    {
        // Fewer than three records never get a footer. For example, 2 records leave showBottom
        // false and the count at 2.
        showBottom = recordsBeanList.size() >= 3;
        notifyDataSetChanged();
    }

    @Override
    public void hideBottomLayout()
    {
        showBottom = false;
        notifyDataSetChanged();
    }

    @Override
    public void clickItem(int position)
    {
        // Receives the parent index set through setInterface in initItem and maps it to that
        // order's id. Stop taps therefore reach orderInterface.clickItem the same way that row
        // taps do.
        orderInterface.clickItem(recordsBeanList.get(position).getOrderId()+"");
    }



    class BottomHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_bottom)
        TextView tv_bottom;
        @BindView(R.id.view_left)
        View view_left;
        @BindView(R.id.view_right)
        View view_right;
        @BindView(R.id.rlt_bottom)
        RelativeLayout rlt_bottom;


        BottomHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_statue)
        TextView tv_statue;
        @BindView(R.id.tv_btn)
        TextView tv_btn;
        @BindView(R.id.tv_money_des)
        TextView tv_money_des;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_ds)
        TextView tv_ds;
        /**
         * Context of the parent RecyclerView, used to build each nested list's layout manager.
         */
        private Context context;

        ItemHolder(@NonNull View itemView, Context context)
        {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callbacks the hosting screen implements; every order is identified by its id turned into a
     * string.
     */
    public interface OrderInterface
    {

        //上传回单
        void uploadPicture(String orderId,TextView textView);

        //删除订单
        void deleteOrder(String orderId);

        //点击订单
        void clickItem(String orderId);

        //去代收界面
        void goToAgenc(String number, float agencyAmount, String orderId);
    }

}
