/*
 * Binds each ShopModel to a row with the shop image loaded by Glide, the shop name, its main
 * business after a fixed label, and an address built from location and address. Taps go with the
 * adapter position to an RvOnItemClickListener. Null main, location or address values become empty
 * text instead of the word null.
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
import com.garledor.model.ShopModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 商家列表适配器
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {

    private List<ShopModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public ShopListAdapter(Context context, List<ShopModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Only rows bound after this call are clickable, so set it before the list is displayed.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        ShopModel model = modelList.get(position);
        holder.tvName.setText(model.getShopName());
        // Without the null check, string concatenation would print "主营：null"; with it, the row
        // shows just the label.
        holder.tvMain.setText("主营：" + (model.getMain() == null ? "" : model.getMain()));
        String location = model.getLocation() == null ? "" : model.getLocation();
        String address = model.getAddress() == null ? "" : model.getAddress();
        // The two parts are joined with no separator. Example: location "L" with a null address
        // shows "L", and location "L" with address "A" shows "LA".
        holder.tvAddr.setText(location + address);

        // The shop image loads into the row's ImageView with the loading placeholder, and the new
        // request replaces any left over from the recycled holder's previous shop.
        Glide.with(context)
                .load(model.getShopImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(holder.ivImg);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is read at tap time, so it stays correct if
                    // rows above were inserted or removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, because its size is read unchecked.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvMain;
        TextView tvAddr;

        public ViewHolder(View v) {
            super(v);
            ivImg = (ImageView) v.findViewById(R.id.iv_item);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvMain = (TextView) v.findViewById(R.id.tv_main);
            tvAddr = (TextView) v.findViewById(R.id.tv_addr);
        }
    }
}
