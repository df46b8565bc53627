/*
 * Shows the destination stops of one order as rows, each with a colored dot, short name, detail
 * address and distance. setData swaps in a list and redraws, and onBindViewHolder styles each row
 * from the bean's dtype and status. A row click reports the parent order's position, given at
 * construction, through AddressRecycleAdapterInterface. It does so only after setCanClick(true).
 * setShowDistance hides or shows the distance label on all rows.
 */
package com.obmetia.iov.driver.adapter;

import android.graphics.Color;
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

public class AddressRecycleAdapter extends RecyclerView.Adapter<AddressRecycleAdapter.ItemHolder> {

    private AddressRecycleAdapterInterface addressRecycleAdapterInterface;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData replaces this reference with the
     * caller's list, so passing null there makes getItemCount throw.
     */
    private List<DestinationsBean> destinations=new ArrayList<>();
    /**
     * Index of the parent order; every row reports this same value, not its own index.
     */
    private int orderPosition;
    private boolean isShowDistance=true;

    public interface AddressRecycleAdapterInterface{
        void openDetail(int position);
    }
    /**
     * Defaults to false, and the listener reads it at click time, so taps do nothing until
     * setCanClick(true).
     */
    private boolean canClick;

    /**
     * The callback stays null with this constructor, so canClick must stay false or a row click
     * throws NullPointerException.
     */
    public AddressRecycleAdapter() {
    }

    public AddressRecycleAdapter(AddressRecycleAdapterInterface addressRecycleAdapterInterface, int orderPosition) {
        this.addressRecycleAdapterInterface = addressRecycleAdapterInterface;
        this.orderPosition = orderPosition;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A null entry returns early, so the recycled row keeps whatever the previous bind set.
        if(destinations.get(position)==null){
            return;
        }
        // With dtype 1, the decoration image shows and a distance of 3.2 becomes "距你3.2km" in
        // gray. Any other dtype hides the image (INVISIBLE keeps its space) and shows "3.2km" in
        // the other color.
        if (destinations.get(position).getDtype() == 1) {
            holder.img_green.setBackgroundResource(R.drawable.shape_green_point);
            holder.img_dec.setVisibility(View.VISIBLE);
            holder.tv_distance.setTextColor(Color.parseColor("#999999"));
            holder.tv_distance.setText("距你"+ destinations.get(position).getDistance() +"km");
        } else {
            holder.img_green.setBackgroundResource(R.drawable.shape_orange_point);
            holder.img_dec.setVisibility(View.INVISIBLE);
            holder.tv_distance.setTextColor(Color.parseColor("#ebc596"));
            holder.tv_distance.setText(destinations.get(position).getDistance() +"km");
        }
        // Runs after the dtype branch, and every branch sets the dot, so status alone decides it:
        // 3 is orange, 2 is green, anything else is gray.
        if(destinations.get(position).getStatus()==3){
            holder.img_green.setBackgroundResource(R.drawable.shape_orange_point);
        } else if(destinations.get(position).getStatus()==2){
            holder.img_green.setBackgroundResource(R.drawable.shape_green_point);
        }else {
            holder.img_green.setBackgroundResource(R.drawable.shape_gray_point);
        }

        // Both branches set visibility, so a recycled row never keeps a stale state.
        if (isShowDistance){
            holder.tv_distance.setVisibility(View.VISIBLE);
        }else {
            holder.tv_distance.setVisibility(View.INVISIBLE);
        }

        holder.tv_start.setText(destinations.get(position).getShortName());
        holder.tv_start_address.setText(destinations.get(position).getDetail());
        // Each bind sets a new listener, replacing the one left on the recycled view.
        holder.rlt_item.setOnClickListener(view -> {
            if (canClick){
                addressRecycleAdapterInterface.openDetail(orderPosition);
            }

        });
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    public void setCanClick(boolean canClick){
        this.canClick=canClick;
    }

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
        // Redraws all rows so the new visibility applies to rows already on screen.
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_green)
        ImageView img_green;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.img_statue)
        TextView tv_distance;
        @BindView(R.id.img_dec)
        ImageView img_dec;
        @BindView(R.id.tv_start_address)
        TextView tv_start_address;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setData(List<DestinationsBean> destinations){
        this.destinations =destinations;
        // Keeps the caller's list by reference; notifyDataSetChanged rebinds every row.
        notifyDataSetChanged();
    }
}
