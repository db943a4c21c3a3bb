/*
 * Feeds a RecyclerView with activity rows showing name, address, start date and a cover image
 * loaded by Glide. The adapter keeps the caller's list reference, so its count and rows follow
 * that list, and the caller must notify the adapter after changing it. An optional click listener,
 * set through setmOnItemClickListener, receives the clicked row view and its current adapter
 * position.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garledor.model.ActivityListModel;
import com.garledor.wuqingculture.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动列表适配器
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    private List<ActivityListModel> activityListModels;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public ActivityListAdapter(Context context, List<ActivityListModel> activityListModels) {
        this.activityListModels = activityListModels;
        this.context = context;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tvTitle.setText(activityListModels.get(position).getName());
        holder.tvAddr.setText(activityListModels.get(position).getAddress());

        // Date takes getStartTime as milliseconds since the epoch, and the format below renders it
        // in the device's default time zone.
        Date date = new Date(activityListModels.get(position).getStartTime());
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, joined
        // by hyphens.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        holder.tvDate.setText(format.format(date));

        // img_loading shows until the cover arrives; Glide.with(context) ties the load to that
        // context's lifecycle.
        Glide.with(context)
                .load(activityListModels.get(position).getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(holder.ivImg);

        // The listener is read at bind time, so setting it later affects only rows bound
        // afterwards; with no listener, a recycled row keeps whatever click handler it had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured, so it stays correct
                    // after items shift; it is RecyclerView.NO_POSITION (-1) while a layout is
                    // pending.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return activityListModels.size();
    }

    /**
     * Looks up its four views once in the constructor, so each bind reuses them instead of
     * searching the row again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivImg;
        TextView tvAddr;
        TextView tvDate;

        public ViewHolder(View v) {
            super(v);
            ivImg = (ImageView) v.findViewById(R.id.iv_item);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvAddr = (TextView) v.findViewById(R.id.tv_addr);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
        }

    }
}
