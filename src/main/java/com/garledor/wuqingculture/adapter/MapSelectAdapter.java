/*
 * Shows a list of strings as one text row each and reports taps back through an
 * RvOnItemClickListener. The adapter keeps the caller's list by reference, and both getItemCount
 * and onBindViewHolder read that list directly, so later changes to it appear only after the
 * caller notifies the adapter.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 选择导航地图适配器，每行一个已安装地图的名称
 */
public class MapSelectAdapter extends RecyclerView.Adapter<MapSelectAdapter.ViewHolder> {

    private List<String> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public MapSelectAdapter(Context context, List<String> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Rows bound before this call get no click handler, because onBindViewHolder attaches one only
     * when a listener is already set, so set it before the list is shown.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_map_select, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tvMapName.setText(modelList.get(position));

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after items shift; it is RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since size() is called on it with
        // no check.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMapName;

        public ViewHolder(View v) {
            super(v);
            tvMapName = (TextView) v.findViewById(R.id.tv_map_name);
        }
    }
}
