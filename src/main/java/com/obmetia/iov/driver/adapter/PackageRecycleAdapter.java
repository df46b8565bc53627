/*
 * Lists money records as rows, each with a label chosen by resource code, a signed amount and a
 * time. Records come in through setList, which replaces the list, and through updateList, which
 * appends a further page; both rebind all rows. Each bind decides the row's look from its own
 * record and its place in the list.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.bean.MoneyBean;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageRecycleAdapter extends RecyclerView.Adapter
{
    private List<MoneyBean.RecordsBean> records;

    public PackageRecycleAdapter()
    {
        records = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_body,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        initBody((ItemHolder) holder,position);
    }

    @Override
    public int getItemCount()
    {
        return records.size();
    }

    private void initBody(ItemHolder holder, int position)
    {
        // The last row hides view_bottom and every other row shows it. For example, with 4 records
        // only position 3 hides it. Both branches are set because rows are recycled.
        if (position == records.size()-1) holder.view_bottom.setVisibility(View.GONE);
        else holder.view_bottom.setVisibility(View.VISIBLE);
        // Resource codes 2, 3, 4 and 6 have labels. Any other code clears the recycled row's text.
        int code = records.get(position).getResource();
        switch (code)
        {
            case 2:
            {
                holder.tv_order_des.setText("订单收入");
                break;
            }
            case 3:
            {
                holder.tv_order_des.setText("提现");
                break;
            }
            case 4:
            {
                holder.tv_order_des.setText("提现失败退款");
                break;
            }

            case 6:
            {
                holder.tv_order_des.setText("订单结算");
                break;
            }
            default:
                holder.tv_order_des.setText("");
                break;
        }
        // isIncome picks the sign. The amount is passed to MyUtils.getRealNumberValue as a string,
        // and the sign is prefixed to its result.
        if (records.get(position).isIncome())
            holder.tv_money.setText("+" + MyUtils.getRealNumberValue(records.get(position).getMoney()+""));
        else
            holder.tv_money.setText("-" + MyUtils.getRealNumberValue(records.get(position).getMoney()+""));

        holder.tv_order_date.setText(MyTimeUtils.stampToTime(records.get(position).getTime()+""));
    }

    public void setList(List<MoneyBean.RecordsBean> recordsBeans)
    {
        // Keeps the caller's list itself, so updateList below appends into that same list.
        this.records = recordsBeans;
        notifyDataSetChanged();
    }

    public void updateList(List<MoneyBean.RecordsBean> recordsBeans)
    {
        // Appending adds a new last row, so the row that was last before is rebound by
        // notifyDataSetChanged and shows view_bottom again.
        this.records.addAll(recordsBeans);
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.view_bottom)
        View view_bottom;
        @BindView(R.id.tv_order_des)
        TextView tv_order_des;
        @BindView(R.id.tv_order_date)
        TextView tv_order_date;
        @BindView(R.id.tv_money)
        TextView tv_money;

        ItemHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
