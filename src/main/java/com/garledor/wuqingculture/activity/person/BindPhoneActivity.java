/*
 * Collects a phone number, an SMS code and a password, and sends them as a bind request. The
 * activity watches all three fields and enables confirm only when none of them is empty. Asking
 * for a code disables the get-code view until the server answers. On success a 60-second TimeCount
 * keeps it disabled and shows the seconds left; on failure it is enabled again. A successful bind
 * closes the screen with RESULT_OK.
 */
package com.garledor.wuqingculture.activity.person;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.utils.DialogUtil;
import com.garledor.wuqingculture.utils.T;

public class BindPhoneActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_psw)
    EditText etPassword;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    private String openId;
    private String phone = "";
    private String code = "";
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        setTitleText("绑定手机");
        // Starts disabled because afterTextChanged runs only once a field has been edited.
        btnConfirm.setEnabled(false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would go on writing to this closed screen's views.
        if (time != null) {
            time.cancel();
        }
    }

    private void initView() {
        // One watcher serves all three fields, because afterTextChanged rechecks every field
        // rather than only the one that changed.
        etPhoneNumber.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (etPhoneNumber.getText().length() == 0) {
                    T.s("请先输入手机号");
                } else if (etPhoneNumber.getText().length() != 11) {
                    T.s("手机号格式不正确");
                } else {
                    getVerifyCode(etPhoneNumber.getText().toString());
                }
                break;
            case R.id.btn_confirm:
                thirdBind();
                break;
        }
    }

    private void getVerifyCode(String phoneNumber) {
        // Disabled while the request is out, so a second tap sends no second code.
        tvGetCode.setEnabled(false);
        CommonAction.getInstance().getRegisterCode(phoneNumber, "user_reg", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // The countdown starts only after the server accepts the request, so a failed
                // request makes the code view tappable again.
                time = new TimeCount(60000, 1000);
                time.start();
                T.s("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(ErrorCode e) {
                tvGetCode.setEnabled(true);
                T.s(e);
            }
        });
    }

    /**
     * Sends phone, code and openId, stores the returned login info on success, and closes the
     * screen.
     */
    private void loginPhoneCode() {
        DialogUtil.showProgressDialog(this, "正在绑定...");
        String phone = etPhoneNumber.getText().toString();
        String code = etVerifyCode.getText().toString();
        CommonAction.getInstance().loginPhoneCode(phone, code, openId, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel response) {
                SharePreferenceUtil.setLoginInfo(response);
                DialogUtil.dismissProgressDialog();
                T.s("登录成功");
                finish();
            }

            @Override
            public void onFailure(ErrorCode e) {
                DialogUtil.dismissProgressDialog();
                T.s(e.msg);
            }
        });
    }

    private void thirdBind() {
        DialogUtil.showProgressDialog(this, "正在绑定...");
        String phone = etPhoneNumber.getText().toString();
        String code = etVerifyCode.getText().toString();
        String psw = etPassword.getText().toString();
        // The progress dialog is dismissed on both outcomes. RESULT_OK tells a caller that started
        // this screen for a result that the bind went through.
        CommonAction.getInstance().thirdBind(phone, psw, code, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                DialogUtil.dismissProgressDialog();
                T.s("绑定成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ErrorCode e) {
                DialogUtil.dismissProgressDialog();
                T.s(e);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Stops at the first empty field. For example, with phone and code filled in but password
        // empty, confirm stays disabled.
        if (etPhoneNumber.getText().length() == 0) {
            btnConfirm.setEnabled(false);
            return;
        }
        if (etVerifyCode.getText().length() == 0) {
            btnConfirm.setEnabled(false);
            return;
        }
        if (etPassword.getText().length() == 0) {
            btnConfirm.setEnabled(false);
            return;
        }
        btnConfirm.setEnabled(true);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Both enabled and clickable are reset here, because onTick clears both on every tick.
            tvGetCode.setEnabled(true);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.colorPrimary));
            tvGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvGetCode.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.colorTextBlack));
            // Integer division rounds down: 59500 ms left shows 59.
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");

        }
    }
}
