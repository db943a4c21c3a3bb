/*
 * Binds InformationModel items to item_info_hot rows with title, formatted date, view count and
 * cover image, passing taps to an optional RvOnItemClickListener along with the row's current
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
import com.garledor.model.information.InformationModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.StringUtil;

import java.util.List;

/**
 * 资讯列表适配器
 */
public class InfoHotAdapter extends RecyclerView.Adapter<InfoHotAdapter.ViewHolder> {

    /**
     * The caller's list, kept without copying; the adapter must be notified after the list
     * changes.
     */
    private List<InformationModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public InfoHotAdapter(Context context, List<InformationModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Takes effect only for rows bound after the call, since binding attaches the click handler
     * only when a listener is set.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_hot, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        InformationModel model = modelList.get(position);
        holder.tvTitle.setText(model.getTitle());
        holder.tvDate.setText(StringUtil.getYMDDate(model.getCreateTime()));
        // A view count of 1024 is shown as 浏览 1024.
        holder.tvViewNumber.setText("浏览 " + String.valueOf(model.getViewNumber()));

        // The placeholder shows while loading, hiding the previous row's cover on a recycled
        // holder.
        Glide.with(context)
                .load(model.getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(holder.ivImg);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than capturing it, since rows shift
                    // after inserts and removals; it can be RecyclerView.NO_POSITION while an item
                    // is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvDate;
        TextView tvViewNumber;

        /**
         * Finds the four views once per holder so rebinding reuses them.
         */
        public ViewHolder(View v) {
            super(v);
            ivImg = (ImageView) v.findViewById(R.id.iv_item);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvViewNumber = (TextView) v.findViewById(R.id.tv_view_number);
        }
    }
}
