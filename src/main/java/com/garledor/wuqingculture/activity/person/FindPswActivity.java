/*
 * Resets a password by phone: the user types a phone number, a code and a new password, requests
 * the code through the label, then confirms. afterTextChanged is registered on all three inputs;
 * it copies their text into phone, code and password and enables the confirm button only when all
 * three are non-empty, so onClick reads these copies rather than the views. A successful code
 * request starts a 60-second TimeCount that locks the label, and onDestroy cancels it.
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
import com.garledor.core.impl.CommonAction;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.utils.T;

public class FindPswActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Null until the first successful code request; each later success replaces it with a new
     * countdown.
     */
    private TimeCount time;

    /**
     * Empty defaults let the length checks in onClick work before any text change has fired.
     */
    private String phone = "";
    private String code ="";
    private String password ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.bind(this);
        setTitleText("找回密码");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating this closed screen.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * All three inputs share this activity as their listener, so one callback re-reads every field
     * whichever one changed.
     */
    private void initView() {
        etVerifyCode.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        etPhoneNumber.addTextChangedListener(this);
    }

    private void getVerifyCode(String phone) {
        CommonAction.getInstance().getRegisterCode(phone, "user_forget_pwd", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // 1000 * 60 = 60000 ms in total with a 1000 ms tick, so the label counts down
                // about once a second for a minute.
                time = new TimeCount(1000 * 60, 1000);
                time.start();
                T.s("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }

    private void findPsw() {
        CommonAction.getInstance().findPsw(phone, code, password, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                T.s("密码重置成功");
                finish();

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
                // The empty case is checked first so it gets its own message instead of the format
                // message.
                if (phone.length()==0){
                    T.s("请输入手机号");
                    return;
                }

                // Requires exactly 11 characters starting with 1: "13800138000" passes, while
                // "1380013800" (10 characters) and "23800138000" are refused.
                if (phone.length()!=11||!phone.startsWith("1")){
                    T.s("手机号格式不正确");
                }else {
                    getVerifyCode(phone);
                }
                break;
            case R.id.btn_confirm:
                // Confirm can only be clicked when all three fields are non-empty, so this adds
                // the length rule: "12345" is refused and "123456" proceeds.
                if (password.length()<6){
                    T.s("密码至少六位");
                    return;
                }
                findPsw();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        phone = etPhoneNumber.getText().toString();
        code = etVerifyCode.getText().toString();
        password = etPsw.getText().toString();

        // The button state follows every edit; clearing any one field disables confirm again.
        if (code.length()>0 && phone.length()>0 &&password.length()>0){
            btnConfirm.setEnabled(true);
        }else {
            btnConfirm.setEnabled(false);
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label's enabled state, its primary colour and its original text so that
            // a new code can be requested.
            tvGetCode.setEnabled(true);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(ContextCompat.getColor(FindPswActivity.this,R.color.colorPrimary));
            tvGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables the label and shows the remaining whole seconds: with 59500 ms
            // left, 59500 / 1000 = 59 gives "重新获取(59)".
            tvGetCode.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(ContextCompat.getColor(FindPswActivity.this,R.color.colorTextBlack));
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }
    }
}
