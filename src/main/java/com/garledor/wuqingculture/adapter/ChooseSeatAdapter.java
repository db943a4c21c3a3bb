/*
 * Lists chosen seats, each showing its seat label and one line joining price and area. Row taps go
 * to an optional listener, which receives the current adapter position. mOnItemClickListener is
 * protected, so subclasses can read or replace it. The delete icon is bound to a field but gets no
 * handler in this adapter.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.model.goods.ChooseSeatModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 选座适配器
 */

public class ChooseSeatAdapter extends RecyclerView.Adapter<ChooseSeatAdapter.ViewHolder> {

    private List<ChooseSeatModel> modelList;
    protected RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public ChooseSeatAdapter(Context context, List<ChooseSeatModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ChooseSeatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which then adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_seat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.seatText.setText(modelList.get(position).getSeat());
        // Price and area join into one line, e.g. price 80 with intro "A区" reads "￥80 A区".
        holder.priceText.setText("￥" + modelList.get(position).getPrice() + " " + modelList.get(position).getIntro());

        // The listener is read at bind time, so one set later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves since the bind and
                    // is -1 while a layout is pending.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.seatText)
        TextView seatText;
        @Bind(R.id.deleteImage)
        ImageView deleteImage;
        @Bind(R.id.priceText)
        TextView priceText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
