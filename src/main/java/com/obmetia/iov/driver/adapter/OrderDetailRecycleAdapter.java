/*
 * Lays out an order detail list as one header row followed by body rows, using two holder types.
 * getItemViewType and onCreateViewHolder together decide the holder: the view type is the position
 * itself, and only type 0 gets the header layout.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obmetia.iov.driver.R;

public class OrderDetailRecycleAdapter extends RecyclerView.Adapter
{
    public OrderDetailRecycleAdapter()
    {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_order,parent,false);
            return new HeadHolder(view);
        }else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_order,parent,false);
            return new BodyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast relies on position 0 being the only position whose view type made
        // onCreateViewHolder build a HeadHolder.
        if (position == 0)
        {
            initHead((HeadHolder) holder,position);
        }else
        {
            initBody((BodyHolder) holder,position);
        }
    }

    private void initBody(BodyHolder holder, int position)
    {

    }

    private void initHead(HeadHolder holder , int position)
    {

    }

    @Override
    public int getItemCount()
    {
        // Fixed count of five rows: one header and four body rows.
        return 5;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position doubles as view type. For example, position 0 gives type 0 and the header, and
        // positions 1 to 4 give types 1 to 4, all of which fall to the body branch, so each body
        // row has its own recycle pool.
        return position;
    }

    class HeadHolder extends RecyclerView.ViewHolder
    {

        HeadHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    class BodyHolder extends RecyclerView.ViewHolder
    {

        BodyHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
