/*
 * Binds each MovieModel to a row with a cover image loaded by Glide, the movie name and its
 * original price, and passes taps with the adapter position to an RvOnItemClickListener. It reads
 * the caller's list by reference on every bind and count, so the caller notifies the adapter after
 * changing it.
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
import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 首页热门票务适配器（横向列表）
 */
public class TicketHotAdapter extends RecyclerView.Adapter<TicketHotAdapter.ViewHolder> {

    private List<MovieModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public TicketHotAdapter(Context context, List<MovieModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Set before binding, because rows bound without a listener get no click handler.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_hot, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Positions come from RecyclerView within 0 to size() - 1.
        MovieModel model = modelList.get(position);
        holder.tvName.setText(model.getMovieName());
        // Movies show the original price, as on the detail page.
        holder.tvPrice.setText("￥" + model.getMovieOriginalPrice());

        // The cover loads into the row's ImageView with the loading placeholder; the new request
        // replaces one left from the recycled holder's previous movie.
        Glide.with(context)
                .load(model.getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(holder.ivImg);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so it reflects later list changes; it is -1
                    // while the row is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must be non-null, because its size is read unchecked.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;

        /**
         * The three views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            ivImg = (ImageView) v.findViewById(R.id.iv_item);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
        }
    }
}
