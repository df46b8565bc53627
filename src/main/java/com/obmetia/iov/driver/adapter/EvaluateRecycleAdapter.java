/*
 * Shows exactly eight rows of the item_evaluate layout with no data behind them. onBindViewHolder
 * leaves each inflated view unchanged, and the holder binds no fields.
 */
package com.obmetia.iov.driver.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmetia.iov.driver.R;

public class EvaluateRecycleAdapter extends RecyclerView.Adapter<EvaluateRecycleAdapter.ItemHolder> {
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed count: eight rows appear whatever else the screen holds.
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

    }

    class ItemHolder extends RecyclerView.ViewHolder{

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
