/*
 * Shows a route as a vertical list: position 0 is the pickup point and every later position is a
 * delivery stop, each read from the destinations list at the same index. Every position gets its
 * own view type, so onCreateViewHolder picks the head layout only for type 0, and onBindViewHolder
 * casts by position to the matching holder. Status codes set the label text, its colour and the
 * icons, and tapping a row whose status is not 3 reports that destination and its position to the
 * UnionRecycleInterface. setData swaps in a new list and redraws everything.
 */
package com.obmetia.iov.driver.adapter;

import android.content.Context;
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

public class UnionRecycleAdapter extends RecyclerView.Adapter {


    private UnionRecycleInterface unionRecycleInterface;
    /**
     * Starts empty so getItemCount returns 0 before setData; setData replaces this reference
     * instead of copying into it.
     */
    private List<DestinationsBean> destinations = new ArrayList<>();

    public UnionRecycleAdapter(UnionRecycleInterface unionRecycleInterface) {
        this.unionRecycleInterface = unionRecycleInterface;
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only ever reused for
     * the same position and the head holder never reaches a body position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 can only be position 0, the pickup row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_head_union, parent, false);
            return new HeadHolder(view, parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_body_union, parent, false);
            return new BodyHolder(view, parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because getItemViewType makes position 0 the only type-0 row, and that
        // type always gets a HeadHolder.
        if (position == 0) {
            initHead((HeadHolder) holder, position);
        } else {
            initBody((BodyHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    private void initHead(HeadHolder holder, int position) {

        // The head row always reads index 0, which equals position here.
        holder.tv_start.setText(destinations.get(0).getShortName());
        holder.tv_start_address.setText(destinations.get(0).getDetail());

        // Status 3 shows the done text, colour and icon; any other status shows the waiting state.
        if (destinations.get(0).getStatus() == 3) {
            holder.tv_nvi.setText("完成取货");
            holder.tv_nvi.setTextColor(holder.context.getResources().getColor(R.color.finish_blue));
            holder.img_statue.setBackgroundResource(R.mipmap.icon_nike);
        } else {
            holder.tv_nvi.setText("等待取货");
            holder.tv_nvi.setTextColor(holder.context.getResources().getColor(R.color.textGreen));
            holder.img_statue.setBackgroundResource(R.mipmap.icon_go_finish);
        }

        holder.rlt_item.setOnClickListener(v -> {
            // The status is read when the tap happens, so if the destination has reached 3 since
            // the bind, the tap is ignored.
            if (destinations.get(0).getStatus()!=3){
                unionRecycleInterface.clickItem(destinations.get(position), position);
            }
        });

    }

    private void initBody(BodyHolder holder, int position) {
        holder.tv_start.setText(destinations.get(position).getShortName());
        holder.tv_end_address.setText(destinations.get(position).getDetail());

        // Codes 1, 2 and 3 map to waiting, in delivery and delivered; any other code changes no
        // text or icon.
        switch (destinations.get(position).getStatus()) {
            case 1:
                holder.tv_nvi.setText("等待配送");
                holder.tv_nvi.setTextColor(holder.context.getResources().getColor(R.color.textGray));
                holder.img_statue.setBackgroundResource(R.mipmap.icon_go_finish_gray);
                holder.img_green.setBackgroundResource(R.drawable.shape_gray_point);
                break;
            case 2:
                holder.img_green.setBackgroundResource(R.drawable.shape_green_point);
                holder.tv_nvi.setText("正在配送");
                holder.tv_nvi.setTextColor(holder.context.getResources().getColor(R.color.textGreen));
                holder.img_statue.setBackgroundResource(R.mipmap.icon_go_finish);
                break;
            case 3:
                holder.img_green.setBackgroundResource(R.mipmap.icon_finish_send);
                holder.tv_nvi.setText("完成配送");
                holder.tv_nvi.setTextColor(holder.context.getResources().getColor(R.color.finish_blue));
                holder.img_statue.setBackgroundResource(R.mipmap.icon_nike);
                break;
        }
        holder.rlt_item.setOnClickListener(v -> {
            // As in the head row, completed stops do not report taps.
            if (destinations.get(position).getStatus()!=3){
                unionRecycleInterface.clickItem(destinations.get(position), position);
            }
        });

        // Position 1 is the first body row and hides its top connector. The last row hides its
        // bottom one; with two destinations, position 1 is both.
        if (position == 1) {
            holder.view_top_line.setVisibility(View.INVISIBLE);
            holder.view_line_bottom.setVisibility(position == destinations.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (position == destinations.size() - 1) {
            holder.view_top_line.setVisibility(View.VISIBLE);
            holder.view_line_bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.view_top_line.setVisibility(View.VISIBLE);
            holder.view_line_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the caller's list by reference; changes made to it later appear only after another
     * notify.
     */
    public void setData(List<DestinationsBean> destinations) {
        this.destinations = destinations;
        notifyDataSetChanged();
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * The parent's context, passed in by onCreateViewHolder; used to resolve text colours.
         */
        Context context;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_start_address)
        TextView tv_start_address;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;
        @BindView(R.id.tv_nvi)
        TextView tv_nvi;
        @BindView(R.id.img_statue)
        ImageView img_statue;

        HeadHolder(@NonNull View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }
    }

    class BodyHolder extends RecyclerView.ViewHolder {
        /**
         * The parent's context, passed in by onCreateViewHolder; used to resolve colours for the
         * status label.
         */
        Context context;
        @BindView(R.id.view_top_line)
        View view_top_line;
        @BindView(R.id.view_line_bottom)
        View view_line_bottom;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end_address)
        TextView tv_end_address;
        @BindView(R.id.img_statue)
        ImageView img_statue;
        @BindView(R.id.tv_nvi)
        TextView tv_nvi;
        @BindView(R.id.rlt_item)
        RelativeLayout rlt_item;
        @BindView(R.id.img_green)
        ImageView img_green;

        BodyHolder(@NonNull View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }
    }

    /**
     * clickItem receives the destination at the tapped position together with that position;
     * position 0 is the pickup row.
     */
    public interface UnionRecycleInterface {
        void clickItem(DestinationsBean bean, int pos);
    }
}
