/*
 * Sign-up form for one activity. The sticky ActivityDetailModel on EventBus fills the header first
 * (name, address, start time, price, cover), and a load from HomeAction by the intent's id
 * replaces it when it answers. The get-code tap checks the phone and requests an SMS code, then a
 * countdown locks the tap for 60 s. Confirm checks name, phone and code and sends the sign-up. The
 * returned order and the detail are posted as a sticky OrderEvent, the screen moves to PayActivity
 * when the price is above 0 and otherwise to PayResultActivity, and then it closes; onDestroy
 * unregisters from EventBus and stops the countdown.
 */
package com.garledor.wuqingculture.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.CommonAction;
import com.garledor.core.impl.HomeAction;
import com.garledor.model.ActivityDetailModel;
import com.garledor.model.ActivityOrder;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.PayActivity;
import com.garledor.wuqingculture.activity.goods.PayResultActivity;
import com.garledor.wuqingculture.event.OrderEvent;
import com.garledor.wuqingculture.utils.StringUtil;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 报名参加活动
 */

public class JoinActivity extends BaseActivity {
    /**
     * Intent extra holding the activity id as an int; when it is absent, onCreate falls back to 1.
     */
    public static final String KEY_ID = "id";
    @Bind(R.id.iv_item)
    ImageView ivItem;
    @Bind(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_join_price)
    TextView tvJoinPrice;
    private int id;
    /**
     * Set from the sticky event, which also fills detailModel until the network load replaces it,
     * so the price check in joinActivity has a model when that load fails.
     */
    private ActivityDetailModel model;
    /**
     * Countdown started after a code is sent; it is held so onDestroy can cancel it.
     */
    private TimeCount time;
    /**
     * The model used by the price check and put in the OrderEvent: whichever of the sticky event
     * and the network answer came last.
     */
    private ActivityDetailModel detailModel;
    private ActivityOrder activityOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);
        // Registering on the main thread delivers any pending sticky ActivityDetailModel right
        // away, before loadDetail starts, so the header fills from it first.
        EventBus.getDefault().register(this);
        setTitleText("立即报名");

        id = getIntent().getIntExtra(KEY_ID, 1);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen, and cancelling the timer stops
        // its ticks from touching the views.
        EventBus.getDefault().unregister(this);
        if (time != null) {
            time.cancel();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityEvent(ActivityDetailModel activityDetailModel) {
        // Without a model there is no activity to show, so the form closes after the message.
        if (activityDetailModel != null) {
            this.model = activityDetailModel;
            detailModel = activityDetailModel;
            setInfo(model);
        } else {
            T.s("获取数据异常");
            finish();
        }
    }

    private void setInfo(ActivityDetailModel activityDetailModel) {
        // A detail answer that comes after Back has closed the form is dropped: Glide refuses a
        // destroyed activity.
        if (isFinishing()) {
            return;
        }
        tvActivityTitle.setText(activityDetailModel.getName());
        tvAddr.setText(activityDetailModel.getAddress());
        tvDate.setText(StringUtil.getYMDHMSDate(activityDetailModel.getStartTime()));
        tvJoinPrice.setText("￥" + String.valueOf(activityDetailModel.getPrice()));
        Glide.with(this).load(activityDetailModel.getCoverImgUrl()).placeholder(R.drawable.img_loading).into(ivItem);
    }

    private void loadDetail() {
        if (id < 0) {
            T.s("获取数据异常，请稍后重试");
        }
        // The answer overwrites detailModel, so a later sign-up uses the server's price rather
        // than the sticky event's.
        HomeAction.getInstance().getActivityDetail(String.valueOf(id), new CallBackListener<ActivityDetailModel>() {
            @Override
            public void onSuccess(ActivityDetailModel data) {
                detailModel = data;
                setInfo(data);
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }


    private void joinActivity() {
        HomeAction.getInstance().joinActivity(id, etPhoneNumber.getText().toString(), etVerifyCode.getText().toString(),
                etName.getText().toString(), new CallBackListener<ActivityOrder>() {
                    @Override
                    public void onSuccess(ActivityOrder data) {
                        activityOrder = data;
                        // A price above 0 needs payment, so joinToPay hands the order to
                        // PayActivity; a free activity shows success and goes straight to the
                        // result screen with the same kind of OrderEvent.
                        if (detailModel.getPrice() > 0) {
                            joinToPay(data);
                        } else {
                            T.s("报名成功");
                            Intent intent = new Intent(JoinActivity.this, PayResultActivity.class);
                            OrderEvent orderEvent = new OrderEvent(OrderEvent.TYPE_ACTIVITY_ORDER);
                            orderEvent.setActivityOrder(data);
                            orderEvent.setActivityDetailModel(detailModel);
                            // Posting sticky before startActivity lets the next screen receive the
                            // event when it registers, even after this one has finished.
                            EventBus.getDefault().postSticky(orderEvent);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorCode errorCode) {
                        T.s(errorCode);
                    }
                });
    }

    /**
     * Calling finish after starting payment removes the form, so Back from payment does not return
     * to it.
     */
    private void joinToPay(ActivityOrder order) {
        Intent intent = new Intent(this, PayActivity.class);
        OrderEvent orderEvent = new OrderEvent(OrderEvent.TYPE_ACTIVITY_ORDER);
        orderEvent.setActivityOrder(order);
        orderEvent.setActivityDetailModel(detailModel);
        EventBus.getDefault().postSticky(orderEvent);
        startActivity(intent);
        finish();
    }

    private void getVerifyCode(String phone) {
        // The countdown starts only once the server confirms the send, so a failed request leaves
        // the get-code tap usable.
        CommonAction.getInstance().getRegisterCode(phone, "join_activity", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // 60000 ms in total with a 1000 ms tick gives about 60 ticks, each showing the
                // seconds left.
                time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                time.start();
                T.s("验证码已发送，请注意查收");
                etVerifyCode.requestFocus();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });

    }

    @OnClick({R.id.tv_get_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The code request needs exactly 11 characters starting with "1"; a 10-character
                // entry, or one starting with 2, is rejected as malformed.
                if (etPhoneNumber.getText().length() == 0) {
                    T.s("请输入手机号");
                } else if (etPhoneNumber.getText().length() != 11 || !etPhoneNumber.getText().toString().startsWith("1")) {
                    T.s("手机号格式不正确");
                } else {
                    getVerifyCode(etPhoneNumber.getText().toString());
                }

                break;
            case R.id.btn_confirm:
                // At submit the phone must have 11 characters; fields are checked in the order
                // name, phone, code, and only the first problem is reported.
                if (etName.getText().length() == 0) {
                    T.s("请输入姓名");
                } else if (etPhoneNumber.getText().length() != 11) {
                    T.s("手机号格式不正确");
                } else if (etVerifyCode.getText().length() == 0) {
                    T.s("请输入短信验证码");
                } else {
                    joinActivity();
                }

                break;
        }
    }

    /**
     * Countdown that locks the get-code text while running and restores it at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // On finish the text is enabled again with the primary color and its original label,
            // so a new code can be requested.
            tvGetCode.setEnabled(true);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(ContextCompat.getColor(JoinActivity.this, R.color.colorPrimary));
            tvGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the text disabled and shows the whole seconds left: 42500 ms
            // remaining shows "重新获取(42)".
            tvGetCode.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(ContextCompat.getColor(JoinActivity.this, R.color.colorTextBlack));
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }
    }
}
