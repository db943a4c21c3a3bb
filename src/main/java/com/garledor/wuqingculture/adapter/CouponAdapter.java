/*
 * Lists coupons, each showing its value and condition, name and validity range, plus a top
 * background and status icon chosen from the coupon's flags. The flags are checked in a fixed
 * order: status, flag, expire, used, then useStatus. Each later check overwrites what the earlier
 * ones set, so the last matching rule decides the look. Row taps report the current position to an
 * optional listener.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.model.CouponModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.StringUtil;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private List<CouponModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;


    public CouponAdapter(Context context, List<CouponModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_bg_top)
        ImageView ivBgTop;

        @Bind(R.id.tv_value)
        TextView tvValue;

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.iv_status)
        ImageView ivStatus;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CouponModel model = modelList.get(position);

        // Value is shown large and condition greyed in parentheses; value "10" with condition "x" gives
        // "<big>10</big><font color="#a9a3a1">  (x)", which Html.fromHtml turns into styled text.
        String s = String.format("<big>" + model.getValue() + "</big><font color=\"#a9a3a1\">%s",
                "  (" + model.getCondition() + ")");
        holder.tvValue.setText(Html.fromHtml(s));
        holder.tvName.setText(String.valueOf(model.getName()));
        // The text reads the prefix, then the start from StringUtil.getYMDDate, a dash, and the
        // stop converted the same way.
        String time = "有效时间:" + StringUtil.getYMDDate(model.getStartTime()) + "—" + StringUtil.getYMDDate(model.getStopTime());
        holder.tvTime.setText(time);

        if (model.getStatus() == 0) {//未领取
            holder.ivBgTop.setImageResource(R.drawable.shap_red_up_corner_coupon);
            holder.ivStatus.setImageResource(R.mipmap.getuser2);
        } else {
            holder.ivBgTop.setImageResource(R.drawable.shap_gray_up_corner_coupon);
        }
        // Both branches set the icon: use when flag is 1 and getuser2 otherwise, replacing the
        // icon chosen by the status check.
        if (model.getFlag() == 1) {//使用
            holder.ivBgTop.setImageResource(R.drawable.shap_red_up_corner_coupon);
            holder.ivStatus.setImageResource(R.mipmap.use);
        } else {//未使用

            holder.ivStatus.setImageResource(R.mipmap.getuser2);
        }

        // Both branches set the background, so the background chosen by the status and flag checks
        // never survives this step; expire 1 also sets the past icon.
        if (model.getExpire() == 1) {//过期
            holder.ivBgTop.setImageResource(R.drawable.shap_gray_up_corner_coupon);
            holder.ivStatus.setImageResource(R.mipmap.past);
        } else {

            holder.ivBgTop.setImageResource(R.drawable.shap_red_up_corner_coupon);
        }

        // Used 1 overrides the expire result; expire 0, used 1 and useStatus 1 end gray with the
        // used icon.
        if (model.getUsed() == 1) {//已使用
            holder.ivBgTop.setImageResource(R.drawable.shap_gray_up_corner_coupon);
            holder.ivStatus.setImageResource(R.mipmap.used);
        }


        // useStatus 0 wins over every earlier state, always ending red with the use icon.
        if (model.getUseStatus() == 0) {//用户领取优惠卷
            holder.ivBgTop.setImageResource(R.drawable.shap_red_up_corner_coupon);
            holder.ivStatus.setImageResource(R.mipmap.use);
        } else {//已领取
            // Only the status icon stops taking clicks; the row itself stays clickable through the
            // itemView listener below.
            holder.ivStatus.setClickable(false);
        }


        // The listener is read at bind time, so with none set a recycled row keeps whatever click
        // handler it had.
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
        return modelList.size();
    }
}
