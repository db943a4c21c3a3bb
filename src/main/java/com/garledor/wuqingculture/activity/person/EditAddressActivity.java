/*
 * Shows a form for creating or editing a delivery address and sends it to the server through
 * CommonAction. Data arrives by AddressEvent: a sticky type 1 event fills the form with an
 * existing address, and a type 3 event from DistrictSelectActivity fills in only the district. On
 * confirm, checkInput copies the text fields into the model and validates them. The type of the
 * stored event then picks saveAddr (type 0, a new address) or updateAddr. The default toggle flips
 * defaultType between 0 and 1 and swaps the icon.
 */
package com.garledor.wuqingculture.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.AddressModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.event.AddressEvent;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAddressActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.tv_district)
    TextView tvDistrict;
    @Bind(R.id.et_addr_detail)
    EditText etAddrDetail;
    @Bind(R.id.btn_defult)
    ImageView btnDefult;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Created lazily by the event handler, the default toggle or checkInput, whichever runs first,
     * so a district or default choice made before typing is kept.
     */
    private AddressModel addressModel;
    /**
     * Holds only a type 1 event; otherwise it stays null until checkInput substitutes a new type 0
     * event, which makes confirm save rather than update.
     */
    private AddressEvent addressEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // Registration comes after ButterKnife.bind because a stored sticky event is delivered
        // during register, and the handler writes straight into the bound views.
        EventBus.getDefault().register(this);
        setTitleText("编辑地址");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps this screen subscribed while
        // DistrictSelectActivity is on top, so its non-sticky type 3 post still arrives.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        Log.d(TAG, "onSelectSiatrictEvent: type = " + addressEvent.getType());
        // Type 1: existing address to edit; type 3: district picked in DistrictSelectActivity
        if (addressEvent.getType() == 1 && addressEvent.getAddressModel() != null) {
            this.addressEvent = addressEvent;
            // Removing the sticky event stops a later instance of this screen from being
            // pre-filled with the same address.
            EventBus.getDefault().removeStickyEvent(addressEvent);
            addressModel = addressEvent.getAddressModel();
            etName.setText(addressModel.getUserName());
            etPhoneNumber.setText(addressModel.getPhone());
            tvDistrict.setText(addressModel.getDistrict());
            etAddrDetail.setText(addressModel.getAddress());
            // defaultType 0 shows the unchecked icon; any other value shows the checked one,
            // matching the toggle in onClick.
            if (addressModel.getDefaultType() == 0) {
                btnDefult.setImageResource(R.drawable.unchecked);
            }else {
                btnDefult.setImageResource(R.drawable.checked_red);
            }
        }
        else if (addressEvent.getType() == 3){
            // Only province, city and area are copied, so the name, phone, id and default flag
            // already in the model survive a district change.
            if (addressModel == null)
                addressModel = new AddressModel();
            addressModel.setProvince(addressEvent.getAddressModel().getProvince());
            addressModel.setCity(addressEvent.getAddressModel().getCity());
            addressModel.setArea(addressEvent.getAddressModel().getArea());
            tvDistrict.setText(addressModel.getDistrict());
        }
        Log.d(TAG, "onAddressEvent: addressMode" + addressModel);
    }


    @OnClick({R.id.tv_district, R.id.btn_confirm, R.id.btn_defult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_district:
                // No result is returned to this call; the picked district comes back through
                // onAddressEvent as a type 3 event.
                startActivity(new Intent(this, DistrictSelectActivity.class));
                break;
            case R.id.btn_confirm:
                // checkInput must run before the type test because it supplies a type 0 event when
                // none was stored.
                if (checkInput()) {
                    // Type 0 means a new address, anything else updates an existing one
                    if (addressEvent.getType() == 0)
                        saveAddr();
                    else
                        updateAddr();
                }

                break;
            case R.id.btn_defult:
                if (addressModel == null)
                    addressModel = new AddressModel();
                // Toggles between 0 and 1, e.g. a loaded address with defaultType 1 becomes 0 and
                // shows the unchecked icon.
                if (addressModel.getDefaultType() == 0) {
                    addressModel.setDefaultType(1);
                    btnDefult.setImageResource(R.drawable.checked_red);
                } else {
                    addressModel.setDefaultType(0);
                    btnDefult.setImageResource(R.drawable.unchecked);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInput() {
        if (addressModel == null)
            addressModel = new AddressModel();
        if (addressEvent == null) {
            addressEvent = new AddressEvent();
            addressEvent.setType(0);
        }
        // Checks run name, phone, district, then detail; the first empty one shows a toast and
        // stops, but fields already copied stay in the model.
        addressModel.setUserName(etName.getText().toString());
        if (addressModel.getUserName().length() == 0) {
            T.s("请输入联系人");
            return false;
        }
        addressModel.setPhone(etPhoneNumber.getText().toString());
        if (addressModel.getPhone().length() == 0) {
            T.s("请输入手机号");
            return false;
        }
        // Area is never typed here; it is set only by a type 1 or type 3 event, so this fails
        // until a district has been picked or loaded.
        if (addressModel.getArea() == null || addressModel.getArea().length() == 0) {
            T.s("请选择地区");
            return false;
        }
        addressModel.setAddress(etAddrDetail.getText().toString());
        if (addressModel.getAddress().length() == 0) {
            T.s("请输入详细地址");
            return false;
        }
        return true;
    }

    /**
     * The screen closes only on success; on failure it stays open with the input intact for
     * another attempt.
     */
    private void saveAddr() {
        CommonAction.getInstance().saveAddr(addressModel, new CallBackListener<AddressModel>() {
            @Override
            public void onSuccess(AddressModel addressModel) {
                T.s("保存地址成功");
                finish();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }

    private void updateAddr() {
        // The id comes from the model supplied by the type 1 event, which is the only path that
        // reaches this method.
        CommonAction.getInstance().updateAddr(String.valueOf(addressModel.getId()), addressModel, new CallBackListener<AddressModel>() {
            @Override
            public void onSuccess(AddressModel addressModel) {
                T.s("修改地址成功");
                finish();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }
}
