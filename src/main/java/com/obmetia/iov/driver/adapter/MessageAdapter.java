/*
 * Lists message records, each showing title, description and creation time. setData replaces the
 * list and redraws. update appends to the list currently held and redraws, which makes it the path
 * for adding pages of records. Only the first row shows the top view.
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
import com.obmetia.iov.driver.bean.MessageBean;
import com.obmetia.iov.driver.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Set from the parent on every onCreateViewHolder call.
     */
    Context context;
    /**
     * setData swaps in the caller's list, and update then appends into that same object, so it
     * must be a mutable list or addAll throws UnsupportedOperationException.
     */
    List<MessageBean.RecordsBean> recordsBeanList=new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder=(ItemHolder) holder;
        // The GONE branch matters because holders are recycled; a holder that once showed row 0
        // would otherwise keep its top view on later rows.
        if (position ==0){
            itemHolder.view_top.setVisibility(View.VISIBLE);
        }else {
            itemHolder.view_top.setVisibility(View.GONE);
        }
        itemHolder.tv_tittle.setText(recordsBeanList.get(position).getTitle());
        itemHolder.tv_des.setText(recordsBeanList.get(position).getDescribe());
        // createTime is joined with "" to give stampToTime a String.
        itemHolder.tv_time.setText(MyTimeUtils.stampToTime(recordsBeanList.get(position).getCreateTime()+""));
        itemHolder.rlt_item.setOnClickListener(view -> {

        });


    }

    @Override
    public int getItemCount() {
        return  recordsBeanList.size();
    }

    public void setData(List<MessageBean.RecordsBean> recordsBeanList){
        this.recordsBeanList=recordsBeanList;
        notifyDataSetChanged();
    }

    public void update(List<MessageBean.RecordsBean> recordsBeans){
        // Appends rather than replaces, so calling update after setData(list) grows that same
        // caller-owned list.
        recordsBeanList.addAll(recordsBeans);
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv_tittle)
        TextView tv_tittle;
        @BindView(R.id.tv_des)
        TextView tv_des;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
