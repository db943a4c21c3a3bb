/*
 * Binds a list of CommentModel objects to item_comment rows: nickname, a formatted date, the text,
 * five star images lit from the rate, and the avatar loaded by Glide with a default head image
 * shown while it loads.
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
import com.garledor.model.goods.CommentModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.StringUtil;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; changes to it appear only after the caller notifies
     * the adapter.
     */
    private List<CommentModel> modelList;
    private Context context;

    public CommentAdapter(Context context, List<CommentModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CommentModel model = modelList.get(position);
        holder.tvName.setText(model.getNickName());
        // The raw long creation time is handed to StringUtil.getYMDDate for formatting.
        holder.tvDate.setText(StringUtil.getYMDDate(model.getCreateTime()));
        holder.tvContent.setText(model.getComment());

        // rate runs 2..10 (two per star, as CommentActivity sends it), so 6 lights three stars.
        int stars = model.getRate() / 2;
        // Integer division drops odd halves: rate 7 gives 3 stars, 1 gives none, and anything from
        // 10 up lights all five.
        for (int i = 0; i < holder.ivStars.length; i++) {
            holder.ivStars[i].setImageResource(i < stars
                    ? R.drawable.ic_star_red_24dp : R.drawable.ic_star_grey_24dp);
        }

        // Glide ties the load to context, and the placeholder covers the view while loading,
        // replacing any avatar left over from a recycled row.
        Glide.with(context)
                .load(model.getHeadImgUrl())
                .placeholder(R.drawable.ic_head_defult)
                .into(holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        ImageView[] ivStars;

        public ViewHolder(View v) {
            super(v);
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvContent = (TextView) v.findViewById(R.id.tv_content);
            // Order matters: index 0 is the first star, so stars fill from the left.
            ivStars = new ImageView[]{
                    (ImageView) v.findViewById(R.id.iv_star1),
                    (ImageView) v.findViewById(R.id.iv_star2),
                    (ImageView) v.findViewById(R.id.iv_star3),
                    (ImageView) v.findViewById(R.id.iv_star4),
                    (ImageView) v.findViewById(R.id.iv_star5)};
        }
    }
}
