/*
 * Shows the user's addresses in a vertical list, either for managing them or for picking one,
 * depending on the int extra under KEY_TYPE. onCreate binds the views and builds the adapter
 * around a single shared modelList. onResume fetches the list from the server each time the screen
 * comes to the front and refills that same list. A row tap is handled by which child view was
 * tapped: edit hands the address on through a sticky event, the default icon sends an update
 * request, and any other tap in choose mode posts the address and closes the screen.
 */
package com.garledor.wuqingculture.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.AddressModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.adapter.AddressAdapter;
import com.garledor.wuqingculture.adapter.RvOnItemClickListener;
import com.garledor.wuqingculture.event.AddressEvent;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddrListActivity extends BaseActivity {

    /**
     * Intent extra key for the mode; a missing extra falls back to TYPE_MANAGE, so picking needs
     * an explicit TYPE_CHOOSE.
     */
    public static final String KEY_TYPE = "type";
    public static final int TYPE_MANAGE = 0;
    public static final int TYPE_CHOOSE = 1;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.btn_bottom)
    Button btnBottom;
    /**
     * Created once in initView and shared with the adapter, so it must be changed in place and
     * never reassigned.
     */
    private List<AddressModel> modelList;
    private AddressAdapter adapter;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_list);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(KEY_TYPE,TYPE_MANAGE);
        // Any value other than TYPE_MANAGE gets the choose title, but row picking below still
        // needs exactly TYPE_CHOOSE.
        if (type == TYPE_MANAGE){
            setTitleText("地址管理");
        }else {
            setTitleText("选择收获地址");
        }
        initView();
    }

    private void initView() {
        modelList = new ArrayList<>();
        adapter = new AddressAdapter(this,modelList);
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.iv_edit){
                    Intent intent = new Intent(AddrListActivity.this,EditAddressActivity.class);
                    startActivity(intent);
                    // Posted sticky after startActivity, so a subscriber that registers only once
                    // the edit screen is up still receives it. Type 1 here and type 2 in the
                    // choose branch let subscribers tell the two events apart.
                    AddressEvent event = new AddressEvent();
                    event.setType(1);
                    event.setAddressModel(modelList.get(position));
                    EventBus.getDefault().postSticky(event);
                }else if (view.getId() == R.id.iv_defult){
                    // The request takes the row's id as a string plus the whole model. The local
                    // list and adapter stay unchanged until the next loadAddrList.
                    CommonAction.getInstance().updateAddr(String.valueOf(modelList.get(position).getId()), modelList.get(position), new CallBackListener<AddressModel>() {
                        @Override
                        public void onSuccess(AddressModel response) {
                            T.s("设为默认地址成功");
                        }

                        @Override
                        public void onFailure(ErrorCode e) {
                            T.s(e);
                        }
                    });
                }else {
                    if (type == TYPE_CHOOSE){
                        AddressEvent event = new AddressEvent();
                        event.setType(2);
                        event.setAddressModel(modelList.get(position));
                        // A plain post reaches only subscribers already registered, and then the
                        // screen closes. In manage mode such taps do nothing.
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvList.addItemDecoration(new DividerItemDecoration(getResources(),R.color.colorGrayCutLine,R.dimen.cut_line_height,LinearLayoutManager.VERTICAL));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list when the user comes back from
        // the edit screen.
        loadAddrList();
    }

    private void loadAddrList() {
        CommonAction.getInstance().getAddrList(new CallBackListener<List<AddressModel>>() {
            @Override
            public void onSuccess(List<AddressModel> response) {
                // modelList is the instance the adapter holds, so it is refilled in place. An
                // empty or null response empties the list and shows a prompt.
                if (response != null && response.size() > 0){
                    modelList.clear();
                    modelList.addAll(response);
                    adapter.notifyDataSetChanged();
                }else {
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                    T.s("还没有添加过地址，请添加地址");
                }
            }

            @Override
            public void onFailure(ErrorCode e) {
                T.s(e);
            }
        });
    }

    @OnClick(R.id.btn_bottom)
    public void onClick() {
        Intent intent = new Intent(this,EditAddressActivity.class);
        startActivity(intent);
    }
}
