/*
 * Shows the ticket order details screen and hands off to payment. onCreate sets the layout before
 * binding views and setting the title; the confirm button's handler opens PayActivity and closes
 * this screen.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.PayActivity;

/**
 * 填写订单信息
 */
public class TicketOrderInfoActivity extends BaseActivity {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_seat)
    TextView tvSeat;
    @Bind(R.id.iv_ticket_cover)
    ImageView ivTicketCover;
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.tv_use_point)
    TextView tvUsePoint;
    @Bind(R.id.tv_pay_total)
    TextView tvPayTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_info);
        // Binding must come after setContentView, because the required lookups search the layout
        // just set and would fail on an empty window.
        ButterKnife.bind(this);
        setTitleText("订单信息");
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        Intent intent = new Intent(this, PayActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so backing out of PayActivity does not
        // return to this order form.
        finish();
    }
}
