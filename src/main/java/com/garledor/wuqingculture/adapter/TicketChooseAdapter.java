/*
 * Builds a nested list: each TicketChooseModel row shows a cinema name and, at bind time, inflates
 * one item_ticket_play view per PlayModel into the row's ll_play_list, showing the play's time,
 * room and price. A tap on a play sends the play view and the cinema's adapter position to the
 * RvOnItemClickListener. Play rows are rebuilt on every bind, so a cinema's play list is always
 * drawn fresh from its model.
 */
package com.garledor.wuqingculture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.model.ticket.TicketChooseModel;
import com.garledor.wuqingculture.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 选票适配器：每行一个影院，下面列出它的场次。点击场次时把场次视图（ll_item_play）和影院的位置交给监听器。
 */
public class TicketChooseAdapter extends RecyclerView.Adapter<TicketChooseAdapter.ViewHolder> {

    private List<TicketChooseModel> modelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;

    public TicketChooseAdapter(Context context, List<TicketChooseModel> modelList) {
        this.modelList = modelList;
        this.context = context;
    }

    /**
     * Play rows built before this call have no click handler; set the listener before binding.
     */
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_choose, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        TicketChooseModel model = modelList.get(position);
        holder.tvName.setText(model.getName());

        // A recycled holder still holds the play rows of its previous cinema.
        holder.llPlayList.removeAllViews();
        // A null play list leaves the cinema with no plays below it, just as an empty list does
        // through the loop.
        if (model.getPlayModelList() == null) {
            return;
        }
        // The time is read as epoch milliseconds and shown as hour:minute in the device's zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // One formatter and one inflater serve all plays of this cinema. Example time: 3600000 ms
        // shows "01:00" on a device in UTC.
        LayoutInflater inflater = LayoutInflater.from(context);
        for (TicketChooseModel.PlayModel playModel : model.getPlayModelList()) {
            // Inflating with the parent but without attaching gives the play view layout params
            // from ll_play_list; the view is attached once, by the addView call at the end.
            View playView = inflater.inflate(R.layout.item_ticket_play, holder.llPlayList, false);
            ((TextView) playView.findViewById(R.id.tv_time)).setText(format.format(new Date(playModel.getTime())));
            ((TextView) playView.findViewById(R.id.tv_room)).setText(playModel.getRoom());
            ((TextView) playView.findViewById(R.id.tv_price)).setText("￥" + playModel.getPrice());
            // Each play row gets its own handler, while holder.getAdapterPosition() still gives
            // the cinema's index, read at tap time.
            if (mOnItemClickListener != null) {
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // v is the play row itself, whose id is ll_item_play.
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
            // Plays are added in list order, so they appear top to bottom in the order of
            // getPlayModelList.
            holder.llPlayList.addView(playView);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, as it is sized with no check.
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llPlayList;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            llPlayList = (LinearLayout) v.findViewById(R.id.ll_play_list);
        }
    }
}
