/*
 * Single-choice list of a movie's spec zones, where each row shows its zone text and current price
 * and the selected row gets the selected background and white text. The selection lives only in
 * selectedPosition. A tap calls the listener, stores the tapped index and rebinds every row, so
 * the previous choice returns to normal. Selection only works when a listener was set before
 * binding, because the handler that updates selectedPosition is attached only in that case.
 * selectedPosition stays as it is if the list is replaced.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.model.ticket.MovieModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 票务规格（区域）选择适配器（单选）
 */
public class MovieSpecificationAdapter extends RecyclerView.Adapter<MovieSpecificationAdapter.ViewHolder> {

    private List<MovieModel.MovieSpecBean> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Row drawn as selected; -1 until the first tap.
     */
    private int selectedPosition = -1;

    public MovieSpecificationAdapter(Context context, List<MovieModel.MovieSpecBean> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Set this before the rows bind; otherwise rows get no click handler and cannot be selected.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movie_specification, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Positions run from 0 to getItemCount() - 1, so this never runs when the list is null,
        // since the count is then 0.
        MovieModel.MovieSpecBean model = modelList.get(position);
        // intro is the zone name of this spec.
        holder.tvName.setText(model.getIntro());
        // The price is joined to the yuan sign by plain string concatenation, so it appears in its
        // own toString form with no rounding or formatting.
        holder.tvPrice.setText("￥" + model.getCurrentPrice());

        // Both branches set background and colors, since a recycled holder keeps the old look.
        int textColor;
        // Example: after a tap on row 2, selectedPosition is 2, so row 2 takes the selected branch
        // and rows 0, 1 and 3 take the normal one.
        if (position == selectedPosition) {
            holder.llSpec.setBackgroundResource(R.drawable.shap_spec_selected);
            textColor = ContextCompat.getColor(context, R.color.adapterTextWhite);
        } else {
            holder.llSpec.setBackgroundResource(R.drawable.shap_spec_normal);
            textColor = ContextCompat.getColor(context, R.color.adapterTextMain);
        }
        holder.tvName.setTextColor(textColor);
        holder.tvPrice.setTextColor(textColor);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, then the tapped row becomes the only selected one.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    // The position is read again after the listener returns. If it is -1 because
                    // the row is being removed, no row matches and every row is drawn as normal.
                    selectedPosition = holder.getAdapterPosition();
                    // A full rebind is what clears the highlight on the previously selected row;
                    // refreshing only the tapped row would leave two rows highlighted.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The spec list comes straight from the server model and may be absent.
        return modelList == null ? 0 : modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llSpec;
        TextView tvName;
        TextView tvPrice;

        /**
         * The three views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            llSpec = (LinearLayout) v.findViewById(R.id.ll_spec);
            tvName = (TextView) v.findViewById(R.id.tv_spec_name);
            tvPrice = (TextView) v.findViewById(R.id.tv_spec_price);
        }
    }
}
