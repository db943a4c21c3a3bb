/*
 * Shows a list of orders in a RecyclerView, one row per OrderListModel, with a status label and
 * action buttons chosen by the order's pay status. onCreateViewHolder inflates item_order_list,
 * and the ViewHolder binds its views through ButterKnife. onBindViewHolder then fills the row from
 * the model at that position, showing only the first order detail's goods, price and cover. Every
 * action button and the row itself report clicks to one shared RvOnItemClickListener with the
 * clicked view and the holder's current adapter position, so the receiver tells actions apart by
 * the view.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garledor.model.OrderListModel;
import com.garledor.wuqingculture.R;

import java.util.List;

/**
 * 类描述：订单列表RecyclerView数据适配器
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder>{

    /**
     * Held by reference, not copied, so the caller's later changes to this list show up in
     * getItemCount and binding; the caller must notify the adapter of them.
     */
    private List<OrderListModel> modelList;
    /**
     * May stay null. Button handlers check it at click time, while the row click is only wired if
     * it is non-null when the row is bound.
     */
    private RvOnItemClickListener mOnItemClickListener;
    /**
     * Used only as the Glide request context for loading cover images.
     */
    private Context context;

    public OrderListAdapter(Context context, List<OrderListModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Takes effect for button clicks at once, because their handlers read the field when clicked.
     * Rows bound while it was null get no row click until they are bound again.
     */
    public void setmOnItemClickListener(RvOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but attachToRoot false, since RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each branch sets the status text and the visibility of all six action buttons, because a
        // recycled holder still carries the previous order's visibilities. Click listeners are
        // only set for some buttons per branch; the others keep whatever listener an earlier
        // binding gave them.
        OrderListModel model = modelList.get(position);
        switch (model.getPayStatus()) {
            // Status 0 offers paying or cancelling, and both buttons forward to the shared
            // listener.
            case 0:
                holder.tvOrderStatus.setText("未付款");
                holder.tvPayOrder.setVisibility(View.VISIBLE);
                holder.tvCancelOrder.setVisibility(View.VISIBLE);
                holder.tvDelOrder.setVisibility(View.GONE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                // The position is read from the holder when clicked, not taken from the bind-time
                // argument, so it stays right after items move. It can be RecyclerView.NO_POSITION
                // (-1) while a layout change is pending.
                holder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Statuses 1 and 2 differ only in label; each leaves delete as the only action.
            case 1:
                holder.tvOrderStatus.setText("已超时");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            case 2:
                holder.tvOrderStatus.setText("已取消");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Status 3 hides all six buttons, so the delete and confirm listeners set below only
            // matter once a later binding of this holder shows those buttons.
            case 3:
                holder.tvOrderStatus.setText("等待商家发货");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.GONE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvConfirmGot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Status 4 shows delete and confirm receipt, and shows refund unless the order's
            // goodsPayType is 1. For example, goodsPayType 0 or 2 gives a visible refund button
            // while 1 hides it. The refund listener is set either way.
            case 4:
                holder.tvOrderStatus.setText("商家已发货");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.VISIBLE);
                if (modelList.get(position).getGoodsPayType() == 1) {
                    //可用积分兑换的商品不可以退款
                    holder.tvRefoundOrder.setVisibility(View.GONE);
                } else {
                    holder.tvRefoundOrder.setVisibility(View.VISIBLE);
                }

                holder.tvRefoundOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvConfirmGot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Status 5 shows delete and comment. Refund appears only when goodsPayType is exactly
            // 0 and seckill is not 1, so goodsPayType 0 with seckill 1, or any goodsPayType other
            // than 0, hides it. The refund listener is set only when the button is visible.
            case 5:
                holder.tvOrderStatus.setText("已签收");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.VISIBLE);
                if (model.getGoodsPayType() == 0
                        && model.getSeckill() != 1) {
                    holder.tvRefoundOrder.setVisibility(View.VISIBLE);

                    holder.tvRefoundOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    holder.tvRefoundOrder.setVisibility(View.GONE);
                }
                holder.tvConfirmGot.setVisibility(View.GONE);

                holder.tvCommentOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Statuses 7, 8 and 9 show the same buttons, delete and comment, and differ only in
            // label. Status 6 has no case and goes to default.
            case 7:
                holder.tvOrderStatus.setText("申请退款");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.VISIBLE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvCommentOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            case 8:
                holder.tvOrderStatus.setText("退款成功");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.VISIBLE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvCommentOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            case 9:
                holder.tvOrderStatus.setText("退款审核拒绝");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.VISIBLE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvCommentOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;

            // Any status without a case, including 6, 10 and negative values, is labelled as a
            // completed trade with delete as the only action.
            default:
                holder.tvOrderStatus.setText("交易完成");
                holder.tvPayOrder.setVisibility(View.GONE);
                holder.tvCancelOrder.setVisibility(View.GONE);
                holder.tvDelOrder.setVisibility(View.VISIBLE);
                holder.tvCommentOrder.setVisibility(View.GONE);
                holder.tvConfirmGot.setVisibility(View.GONE);
                holder.tvRefoundOrder.setVisibility(View.GONE);

                holder.tvDelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
        }

        // These fields are filled after the switch whatever the status. Each reads item 0 of
        // getOrderDetailList, so an order must carry at least one detail or get(0) fails.
        holder.tvOrderNumber.setText(model.getTradeNumber());
        holder.tvGoodsName.setText(model.getOrderDetailList().get(0).getGoodsName());
        // The unit is chosen from the first detail's goodsPayType, not the order-level one used
        // for the refund buttons. A value of 0 shows the unit price and order total with 元; any
        // other value shows points, e.g. usePoint 200 and totalUsePoint 400 give 200积分 and 400积分.
        if (model.getOrderDetailList().get(0).getGoodsPayType() == 0) {
            holder.tvGoodsPoint.setText(model.getOrderDetailList().get(0).getGoodsCurrentPrice() + "元");
            holder.tvPayTotal.setText(model.getTotalPayPrice() + "元");
        } else {
            holder.tvGoodsPoint.setText(model.getOrderDetailList().get(0).getUsePoint() + "积分");
            holder.tvPayTotal.setText(model.getTotalUsePoint() + "积分");
        }
        // Both quantity texts use the first detail's goodsAmount. With goodsAmount 3 they read x3
        // and 共3件商品 合计：, and the amounts of further details do not enter the count.
        holder.tvGoodsAmount.setText("x" + model.getOrderDetailList().get(0).getGoodsAmount());
        holder.tvOrderAmount.setText("共" + model.getOrderDetailList().get(0).getGoodsAmount() + "件商品 合计：");
        // Glide loads the first detail's cover URL into the row image and shows img_loading until
        // the image arrives. The request is tied to the adapter's context.
        Glide.with(context)
                .load(model.getOrderDetailList().get(0).getCoverImgUrl())
                .placeholder(R.drawable.img_loading)
                .into(holder.ivGoodsCover);

        // The row click passes itemView rather than a child, which sets it apart from button
        // clicks. When the listener is null at bind time, a recycled holder keeps whatever row
        // listener it had before.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list's current size; an empty list shows no rows and onBindViewHolder
        // is not called.
        return modelList.size();
    }

    /**
     * Holds the views of one row. The fields are not private so the ViewBinder in this package can
     * assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_order_number)
        TextView tvOrderNumber;
        @Bind(R.id.tv_order_status)
        TextView tvOrderStatus;
        @Bind(R.id.iv_goods_cover)
        ImageView ivGoodsCover;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_point)
        TextView tvGoodsPoint;
        @Bind(R.id.tv_goods_amount)
        TextView tvGoodsAmount;
        @Bind(R.id.ll_goods_info)
        LinearLayout llGoodsInfo;
        @Bind(R.id.tv_order_amount)
        TextView tvOrderAmount;
        @Bind(R.id.tv_pay_total)
        TextView tvPayTotal;
        @Bind(R.id.tv_del_order)
        TextView tvDelOrder;
        @Bind(R.id.tv_cancel_order)
        TextView tvCancelOrder;
        @Bind(R.id.tv_comment_order)
        TextView tvCommentOrder;
        @Bind(R.id.tv_pay_order)
        TextView tvPayOrder;
        @Bind(R.id.tv_confirm_got)
        TextView tvConfirmGot;
        @Bind(R.id.tv_refound_order)
        TextView tvRefoundOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields at once, so each field is non-null before onBindViewHolder
            // first runs; construction fails if the layout lacks an id.
            ButterKnife.bind(this, itemView);
        }
    }
}
