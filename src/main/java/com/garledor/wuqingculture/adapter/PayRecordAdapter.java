/*
 * Lists payment records in a RecyclerView, one item_pay_record_list row per PayRecordModel. Each
 * row shows the goods name, pay date, price as a deduction and a spending category. Whole-row
 * clicks go to an optional RvOnItemClickListener with the holder's current position.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.model.ticket.PayRecordModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.StringUtil;

import java.util.List;

/**
 * 类描述：消费记录数据适配器
 */

public class PayRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.ViewHolder> {

    private List<PayRecordModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public PayRecordAdapter(Context context, List<PayRecordModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    public void setmOnItemClickListener(RvOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tvTitle.setText(modelList.get(position).getGoodsName());
        holder.tvTime.setText(StringUtil.getYMDDate(modelList.get(position).getPayTime()));
        // The price is shown with a leading minus to mark spending: a price whose text is 35.5
        // shows as - 35.5.
        String price = String.valueOf(modelList.get(position).getCurrentPrice());

        holder.tvPrice.setText("- " + price);
        String typeInfo = "消费类别：";
        // goodsType 0 appends 活动报名 and 1 appends 商品. Any other value has no case, so the label
        // ends at 消费类别：.
        switch (modelList.get(position).getGoodsType()) {
            case 0:
                typeInfo += "活动报名";
                break;

            case 1:
                typeInfo += "商品";
                break;
        }
        holder.tvType.setText(typeInfo);

        // The row listener is only attached when a listener was set before binding. It passes the
        // clicked row view and the position at click time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, which is held by reference.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        /**
         * Binds the four fields through ButterKnife as soon as the holder is created.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
