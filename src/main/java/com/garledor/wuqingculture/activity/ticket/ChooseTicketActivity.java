/*
 * Lets the user pick a cinema showing from six fixed date tabs above a vertical list filled with
 * sample data. The adapter shares chooseModelList with testData, which fills it and then notifies
 * the adapter. Tapping an item's play row opens ChooseSeatH5 with no extras and closes this
 * screen.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garledor.model.ticket.TicketChooseModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.adapter.TicketChooseAdapter;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选电影票
 *
 */
public class ChooseTicketActivity extends BaseActivity {

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.sp_city)
    Spinner spCity;
    @Bind(R.id.sp_district)
    Spinner spDistrict;

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.rv_tab_content)
    RecyclerView rvContent;

    private TicketChooseAdapter adapter;
    private List<TicketChooseModel> chooseModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ticket);
        // Binding must follow setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitleText("选票");
        initView();

        //模拟数据
        testData();
    }

    private void initView() {
        //TabLayout
        tabs.addTab(tabs.newTab().setText("3-22"));
        tabs.addTab(tabs.newTab().setText("3-23"));
        tabs.addTab(tabs.newTab().setText("3-24"));
        tabs.addTab(tabs.newTab().setText("3-25"));
        tabs.addTab(tabs.newTab().setText("3-26"));
        tabs.addTab(tabs.newTab().setText("3-27"));
        //TabLayout 布局
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // The same list instance is handed to the adapter, so later additions to it show up after
        // a notify call.
        chooseModelList = new ArrayList<>();
        adapter = new TicketChooseAdapter(this, chooseModelList);
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only clicks whose view id is ll_item_play act; clicks on any other part of the
                // item are ignored. The position is not used.
                switch (view.getId()) {
                    case R.id.ll_item_play:
                        Intent intent = new Intent(ChooseTicketActivity.this, ChooseSeatH5.class);
                        startActivity(intent);
                        // Finishing removes this screen, so leaving the seat screen goes back past
                        // it.
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        //RecyclerView
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a divider line between rows, with the colour and thickness taken from resources.
        rvContent.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayCutLine, R.dimen.cut_line_height, LinearLayoutManager.VERTICAL));
        rvContent.setAdapter(adapter);
    }

    /**
     * Builds ten cinemas, each with ten identical showings. Cinema i gets price i + 15, room
     * "i号厅/3D" and time 16; for example, i = 2 gives price 17 and room "2号厅/3D".
     */
    private void testData() {
        //模拟数据
        for (int i = 0; i < 10; i++) {
            TicketChooseModel chooseModel = new TicketChooseModel();
            chooseModel.setName("横店电影城" + i);
            List<TicketChooseModel.PlayModel> models = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                TicketChooseModel.PlayModel model = new TicketChooseModel.PlayModel();
                model.setPrice(i + 15);
                model.setRoom(i + "号厅/3D");
                model.setTime(16L);
                models.add(model);
            }

            chooseModel.setPlayModelList(models);
            chooseModelList.add(chooseModel);
        }
        // Items were added straight to the shared list, so the adapter must be told to redraw.
        adapter.notifyDataSetChanged();
    }
}
