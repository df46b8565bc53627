/*
 * Shows the destination stops of one order as rows, each a dot plus a short name, and reports
 * every row tap as the index of the parent order. OrderRecycleAdapter builds one of these per
 * order row and calls setData, setType and setInterface in turn. The first two each force a full
 * rebind, while setInterface does not. The dot colour depends only on the single type shared by
 * all rows.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.DestinationsBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ItemHolder>
{
    private List<DestinationsBean> destinations = new ArrayList<>();
    /**
     * type picks the dot colour: 2 gives orange and any other value gives gray. orderPosition is
     * returned unchanged by every row tap, whatever the row's own position.
     */
    private int type, orderPosition;

    private MyOrderListAddressInterface myOrderListAddressInterface;

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_order_address,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position)
    {
        if (type == 2)
        {
            //橙色圆点
            holder.img_green.setBackgroundResource(R.drawable.shape_orange_point);

        } else
        {
            //灰色圆点
            holder.img_green.setBackgroundResource(R.drawable.shape_gray_point);
        }
        // The click listener set below reads myOrderListAddressInterface and orderPosition from
        // the fields at tap time, not at bind time, so a setInterface call made after binding
        // still takes effect without a rebind.
        holder.tv_start.setText(destinations.get(position).getShortName());

        //设置点击事件，回传所属订单的位置
        holder.rlt_item.setOnClickListener(view -> myOrderListAddressInterface.clickItem(orderPosition));
    }

    @Override
    public int getItemCount()
    {
        return destinations.size();
    }

    public void setData(List<DestinationsBean> destinations)
    {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up at the next rebind.
        this.destinations = destinations;
        notifyDataSetChanged();
    }

    public void setType(int type)
    {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * The orderPosition stored here is what every row click passes back, so it must be the parent
     * order's index.
     */
    public void setInterface (MyOrderListAddressInterface myOrderListAddressInterface , int orderPosition)
    {
        this.myOrderListAddressInterface = myOrderListAddressInterface;
        this.orderPosition = orderPosition;
    }

    public interface MyOrderListAddressInterface
    {
        //点击条目
        void clickItem(int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.img_green)
        ImageView img_green;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;


        public ItemHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
