/*
 * Binds each GoodsListModel to a small row showing the goods name and its lowest price, in points
 * or in yuan depending on goodsPayType, and passes taps with the adapter position to an
 * RvOnItemClickListener. The list is kept by reference and read on each bind and count.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.model.goods.GoodsListModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 商家详情优惠券（虚拟商品）横向列表适配器
 */
public class ShopCouponAdapter extends RecyclerView.Adapter<ShopCouponAdapter.ViewHolder> {

    private List<GoodsListModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public ShopCouponAdapter(Context context, List<GoodsListModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Rows bound before this call are not clickable, because the handler is attached only when a
     * listener already exists.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_coupon, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        GoodsListModel model = modelList.get(position);
        // goodsPayType 1 is bought with points, anything else with money.
        if (model.getGoodsPayType() == 1) {
            // Example: goodsPayType 1 with minUsePoint 100 shows "100积分". Any other value, such as
            // 0, shows the yuan sign followed by minCurrentPrice.
            holder.tvPrice.setText(model.getMinUsePoint() + "积分");
        } else {
            holder.tvPrice.setText("￥" + model.getMinCurrentPrice());
        }
        holder.tvName.setText(model.getGoodsName());

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time so it follows later list changes; it is -1
                    // if the row is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since it is sized here unchecked.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvName;

        /**
         * The two text views are found once per inflated row and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvName = (TextView) v.findViewById(R.id.tv_name);
        }
    }
}
