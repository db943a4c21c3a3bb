/*
 * Shows a single-choice list of shop names, colouring the selected one colorPrimary and the others
 * colorTextBlack. When a listener is set, a tap first reports the row to that listener, then marks
 * only that row selected in the shared list and rebinds every row so the colours update. Selection
 * lives in the ShopModel objects, so it survives view recycling and is visible to the caller
 * holding the same list.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.model.ShopModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 选择商圈适配器
 */
public class BussinessSelectAdapter extends RecyclerView.Adapter<BussinessSelectAdapter.ViewHolder> {
    private List<ShopModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public BussinessSelectAdapter(Context context, List<ShopModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_select, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The colour is set in both branches so a recycled holder never keeps the previous row's
        // colour.
        if (modelList.get(position).isSelected()) {
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        }
        holder.tvType.setText(modelList.get(position).getShopName());

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the flags change, so inside it the previous choice
                    // is still marked selected and the tapped one still holds its old state.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    //单选
                    for (int i = 0; i < modelList.size(); i++) {
                        if (i == holder.getAdapterPosition()) {
                            modelList.get(i).setSelected(true);
                        } else {
                            modelList.get(i).setSelected(false);
                        }
                    }
                    // Every row is rebound because two rows change colour: the old selection and
                    // the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Finds the single name view once in the constructor for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;


        ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
