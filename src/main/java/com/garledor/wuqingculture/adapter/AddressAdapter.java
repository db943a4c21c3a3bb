/*
 * Lists addresses, each with a check icon marking the default, name and phone, the address text
 * from AddressModel.toString, and an edit icon. When a listener is set, the row, the edit icon
 * and, for non-default rows, the check icon all report to that same listener, which tells them
 * apart by the view passed. Tapping a non-default check icon rewrites defaultType across the whole
 * list so only the tapped entry is 1, rebinds every row, and then reports the new default. The
 * list belongs to the caller, so the caller sees those flag changes too.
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

import com.garledor.model.AddressModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private List<AddressModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public AddressAdapter(Context context, List<AddressModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_addr_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AddressModel model = modelList.get(position);
        //0代表不是默认地址,修改后前端设置默认类型为1,其他为0
        if (model.getDefaultType() == 0) {
            holder.ivDefult.setImageResource(R.drawable.unchecked);
        } else {
            // Any defaultType other than 0, not only 1, shows the red checked icon.
            holder.ivDefult.setImageResource(R.drawable.checked_red);
        }
        // A name "A" and a phone "123" read "A 123".
        holder.tvNamePhone.setText(model.getUserName() + " " + model.getPhone());
        holder.tvAddr.setText(model.toString());

        // Without a listener, this bind attaches no click handling to any of the row's views.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            // The edit icon passes its own view, so the listener can tell an edit tap from a row
            // tap by the view's id.
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            //0代表不是默认地址,修改后前端设置默认类型为1
            if (modelList.get(position).getDefaultType() == 0) {
                // Only non-default rows get this handler, so tapping the current default's icon
                // does nothing.
                holder.ivDefult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // With three entries and a tap at index 2, the flags become 0, 0, 1; if
                        // the position is -1 every flag becomes 0.
                        for (int i = 0; i < modelList.size(); i++) {
                            if (i == position) {
                                modelList.get(i).setDefaultType(1);
                            } else {
                                modelList.get(i).setDefaultType(0);
                            }
                        }
                        // Every row is rebound because two icons change: the old default turns
                        // unchecked and regains its handler, while the new one loses it.
                        notifyDataSetChanged();
                        // The listener runs after the flags change, so it sends the new default.
                        // The position is the one read above: after notifyDataSetChanged the holder
                        // reports no position until the next layout.
                        mOnItemClickListener.onItemClick(holder.ivDefult, position);
                    }
                });
            } else {
                // A recycled holder may still carry the listener of a non-default row.
                holder.ivDefult.setOnClickListener(null);
            }
        }
    }

    /**
     * The count comes from the caller's list, so rows added there appear only after a notify call.
     */
    @Override
    public int getItemCount() {
        return modelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_defult)
        ImageView ivDefult;
        @Bind(R.id.tv_name_phone)
        TextView tvNamePhone;
        @Bind(R.id.tv_addr)
        TextView tvAddr;
        @Bind(R.id.iv_edit)
        ImageView ivEdit;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
