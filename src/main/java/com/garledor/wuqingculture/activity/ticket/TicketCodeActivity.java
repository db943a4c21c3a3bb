/*
 * Shows the ticket-code screen: it sets its layout and a fixed title, with no further logic.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.os.Bundle;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;

public class TicketCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_code);
        setTitleText("兑换码");
    }
}
