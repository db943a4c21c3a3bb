/*
 * Lists point records, each showing its remark, its creation time formatted by
 * StringUtil.getYMDHMSDate, and a signed point amount whose color shows the direction. It has no
 * click handling, and each bind reads the caller's list by reference.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.model.PointModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.StringUtil;

import java.util.List;

/**
 * 积分明细适配器
 */
public class PointAdapter extends RecyclerView.Adapter<PointAdapter.ViewHolder> {

    private List<PointModel> modelList;
    private Context context;

    public PointAdapter(Context context, List<PointModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_point, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The list passed in must be non-null, and positions stay within 0 to size() - 1.
        PointModel model = modelList.get(position);
        holder.tvRemark.setText(model.getRemark());
        holder.tvDate.setText(StringUtil.getYMDHMSDate(model.getCreateTime()));
        // type 0 is points gained, any other value points spent (the list's search type uses the
        // same codes).
        if (model.getType() == 0) {
            // Example: type 0 with point 20 shows "+20" in adapterPointGet; type 1 with point 20
            // shows "-20" in colorPrimary. The sign comes from type, not from the number, so point
            // is shown as a magnitude.
            holder.tvPoint.setText("+" + model.getPoint());
            holder.tvPoint.setTextColor(ContextCompat.getColor(context, R.color.adapterPointGet));
        } else {
            // Both branches set the color as well as the text, so a recycled row never keeps the
            // other branch's color.
            holder.tvPoint.setText("-" + model.getPoint());
            holder.tvPoint.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        // size() is called with no null check, so the constructor needs a non-null list.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvDate;
        TextView tvPoint;

        public ViewHolder(View v) {
            super(v);
            tvRemark = (TextView) v.findViewById(R.id.tv_remark);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvPoint = (TextView) v.findViewById(R.id.tv_point);
        }
    }
}
