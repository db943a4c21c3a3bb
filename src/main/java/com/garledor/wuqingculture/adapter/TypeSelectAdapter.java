/*
 * Shows a list of type names as single-choice rows in a RecyclerView, coloring the selected row
 * with the primary color and the rest with black text. Selection lives in each model's selected
 * flag. A row tap first reports the position to the registered listener, then marks only that row
 * selected, clears the others, and redraws every row.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.model.CommonTypeModel;
import com.garledor.wuqingculture.R;

import java.util.List;

public class TypeSelectAdapter extends RecyclerView.Adapter<TypeSelectAdapter.ViewHolder> {

    private List<CommonTypeModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public TypeSelectAdapter(Context context, List<CommonTypeModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Set this before rows are bound: onBindViewHolder attaches a click handler only when a
     * listener is present, so rows bound earlier stay unclickable until they are rebound.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Color is reapplied on every bind because holders are recycled; without either branch a
        // recycled row would keep the previous item's color.
        if (modelList.get(position).isSelected()) {
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.tvType.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        }
        holder.tvType.setText(modelList.get(position).getTypeName());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    // Example: with four items and a tap on position 2, items 0, 1 and 3 are set
                    // unselected and item 2 selected, so item 2 is the only flag left true.
                    for (int i =0;i<modelList.size();i++){
                        if(i==holder.getAdapterPosition()){
                            modelList.get(i).setSelected(true);
                        }else{
                            modelList.get(i).setSelected(false);
                        }
                    }
                    // Rebinding every row is what moves the highlight, since both the old and the
                    // new selected rows need new colors.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
