/*
 * Runs a login screen with two modes, account-and-password and phone-and-SMS-code, plus QQ and
 * WeChat sign-in. Text watchers enable each login button only while both inputs of the active mode
 * are non-empty. onClick dispatches taps by view id to CommonAction login calls, whose success
 * callbacks save the returned LoginModel through SharePreferenceUtil. WeChat sign-in comes back as
 * an EventBus LoginEvent, so the activity registers in onCreate and unregisters in onDestroy; QQ
 * comes back through the UMShare listener. Registration, profile editing and phone binding report
 * back through onActivityResult.
 */
package com.garledor.wuqingculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.MainActivity;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.person.BindPhoneActivity;
import com.garledor.wuqingculture.activity.person.EditInfoActivity;
import com.garledor.wuqingculture.activity.person.FindPswActivity;
import com.garledor.wuqingculture.event.LoginEvent;
import com.garledor.wuqingculture.utils.DialogUtil;
import com.garledor.wuqingculture.utils.T;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the TextWatcher for all four input fields; only afterTextChanged does any work.
 */
public class LoginActivity extends AppCompatActivity implements TextWatcher {

    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.iv_count_flg)
    ImageView ivCountFlg;
    @Bind(R.id.fl_switch_phone)
    FrameLayout flSwitchPhone;
    @Bind(R.id.iv_phone_flg)
    ImageView ivPhoneFlg;
    @Bind(R.id.fl_switch_count)
    FrameLayout flSwitchCount;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @Bind(R.id.ll_count_login)
    LinearLayout llCountLogin;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.ll_phone_login)
    LinearLayout llPhoneLogin;
    @Bind(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @Bind(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @Bind(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;
    @Bind(R.id.btn_login_phone)
    Button btnLoginPhone;

    /**
     * Created anew on each WeChat sign-in attempt in doOauthVerify.
     */
    private IWXAPI wxApi;
    /**
     * Obtained in onCreate and used for QQ install checks, QQ sign-in and forwarding activity
     * results.
     */
    private UMShareAPI mShareAPI = null;

    public static final String TAG = "Login";
    /**
     * Values of currentState; setLayoutState shows the panel that matches.
     */
    public static final int STATE_COUNT_LOGIN = 1;
    public static final int STATE_PHONE_LOGIN = 2;
    /**
     * Request codes checked in onActivityResult; each one decides how that child screen's result
     * is handled.
     */
    public static final int REQUEST_CODE_REG = 20;
    public static final int REQUEST_CODE_BIND = 30;
    public static final int REQUEST_CODE_EDIT_INFO = 40;

    /**
     * Copies of the field text, refreshed on every edit by afterTextChanged; login sends user and
     * password as they stood after the last edit.
     */
    private String user;
    private String password;
    private String phoneNumber;
    private String code;

    /**
     * Starts in account mode, matching the setLayoutState call in initView; afterTextChanged reads
     * it to choose which pair of fields to check.
     */
    private int currentState = STATE_COUNT_LOGIN;
    /**
     * Null until a QQ sign-in reaches loginQQ; after that it is sent with account and phone logins
     * and passed to RegisterActivity.
     */
    private String qqOpenId;
    /**
     * Created only after a code has been sent, so it can still be null when onDestroy checks it.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses the fields.
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        // Registration lets onLoginEvent receive the WeChat result; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        DialogUtil.dismissProgressDialog();
        if (event != null && event.getType() == 1 && event.getValue() == 1) {
            String wxCode = event.getCode();
            loginWX(wxCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration counts as logged in, so MainActivity is flagged to reload and
        // this screen closes; a cancelled one leaves the user here.
        if (requestCode == REQUEST_CODE_REG) {
            if (resultCode == RESULT_OK) {
                MainActivity.isMineNeedReload=true;
                finish();
            }
        }
        // Binding and profile editing start after a login has already been saved. If the child
        // screen does not return RESULT_OK, that saved login is cleared, and in both cases this
        // screen closes.
        if (requestCode == REQUEST_CODE_BIND) {
            if (resultCode != RESULT_OK) {
                SharePreferenceUtil.clearLogin();
            }
            finish();
        }
        if (requestCode == REQUEST_CODE_EDIT_INFO) {
            if (resultCode != RESULT_OK) {
                SharePreferenceUtil.clearLogin();
            }
            finish();
        }
        // Forwarded for every request code so the UMShare SDK can finish a QQ authorisation that
        // returns through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another app, such as the WeChat authorisation screen, can leave the
        // dialog from doOauthVerify open, so it is closed here.
        DialogUtil.dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DialogUtil.dismissProgressDialog();
        // A countdown still running would keep updating this closed screen.
        if (time != null) {
            time.cancel();
        }
    }

    private void initView() {
        // One watcher serves all four fields, which is why afterTextChanged rereads the mode
        // instead of looking at the changed Editable.
        etUser.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhoneNumber.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);

        setLayoutState(STATE_COUNT_LOGIN);
        // Both buttons start disabled because no text has been typed and afterTextChanged has not
        // run yet.
        btnLogin.setEnabled(false);
        btnLoginPhone.setEnabled(false);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "onEditorAction: actionId: " + actionId + "event" + event);
                // The Go key hides the keyboard and acts as a tap on login, but only while the
                // button is enabled, so empty fields are never sent this way; returning false
                // keeps the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (btnLogin.isEnabled()) {
                        btnLogin.callOnClick();
                    }
                }
                return false;
            }
        });
        etVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "onEditorAction: actionId: " + actionId + "event" + event);
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (btnLoginPhone.isEnabled()) {
                        btnLoginPhone.callOnClick();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only the two known states change visibility. Any other value is still stored, and
     * afterTextChanged then treats the screen as phone mode. INVISIBLE keeps the hidden panel's
     * space in the layout.
     */
    protected void setLayoutState(int state) {
        currentState = state;
        switch (state) {
            case STATE_COUNT_LOGIN:
                ivCountFlg.setVisibility(View.VISIBLE);
                ivPhoneFlg.setVisibility(View.INVISIBLE);

                llCountLogin.setVisibility(View.VISIBLE);
                llPhoneLogin.setVisibility(View.INVISIBLE);
                break;
            case STATE_PHONE_LOGIN:
                ivCountFlg.setVisibility(View.INVISIBLE);
                ivPhoneFlg.setVisibility(View.VISIBLE);

                llCountLogin.setVisibility(View.INVISIBLE);
                llPhoneLogin.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Asks UMShare for QQ profile data; the result arrives in umAuthListener.onComplete, which
     * reads the accessToken and openid keys.
     */
    private void getThirdLoginInfo(SHARE_MEDIA type) {
        mShareAPI.getPlatformInfo(LoginActivity.this, type, umAuthListener);
    }

    /**
     * WeChat bypasses UMShare: a SendAuth request with the userinfo scope goes to the WeChat SDK,
     * and the answer comes back as a LoginEvent, not through umAuthListener. Other platforms use
     * UMShare's doOauthVerify.
     */
    private void doOauthVerify(SHARE_MEDIA type) {
        DialogUtil.showProgressDialog(this, "正在授权...");
        if (type == SHARE_MEDIA.WEIXIN) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_auth_whj";
            if (wxApi != null) {
                wxApi.sendReq(req);
            }
        } else {
            mShareAPI.doOauthVerify(this, type, umAuthListener);
        }
    }

    /**
     * Shared by the QQ and OAuth paths; only a QQ completion goes on to loginQQ, and any other
     * platform is just logged.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DialogUtil.showProgressDialog(LoginActivity.this, "正在获取授权");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            DialogUtil.dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "umAuthListener onComplete: map data ：" + map);

            if (share_media == SHARE_MEDIA.QQ) {
                // For example, a map holding accessToken and openid leads to loginQQ(token,
                // openid); a missing key comes back from map.get as null and is passed on as null.
                String token = map.get("accessToken"); //accessToken
                String openId = map.get("openid");//openid
                loginQQ(token, openId);
            } else {
                Log.d(TAG, "onComplete: wx  ");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            DialogUtil.dismissProgressDialog();
            T.s("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            DialogUtil.dismissProgressDialog();
            T.s("授权取消");
        }
    };

    /**
     * Sends the watched user and password, plus qqOpenId if a QQ sign-in has happened; on success
     * it saves the login, closes the screen and flags MainActivity to reload.
     */
    private void login() {
        DialogUtil.showProgressDialog(this, "正在登录...");
        CommonAction.getInstance().login(user, password, qqOpenId, new CallBackListener<LoginModel>() {

            @Override
            public void onSuccess(LoginModel model) {
                DialogUtil.dismissProgressDialog();
                SharePreferenceUtil.setLoginInfo(model);
                finish();
                MainActivity.isMineNeedReload=true;
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                DialogUtil.dismissProgressDialog();
                T.s(errorCode);
            }
        });
    }

    private void loginPhoneCode() {
        DialogUtil.showProgressDialog(this, "正在登录...");
        // Reads the phone number and code straight from the fields, not from the copies kept by
        // afterTextChanged.
        String phone = etPhoneNumber.getText().toString();
        String code = etVerifyCode.getText().toString();
        CommonAction.getInstance().loginPhoneCode(phone, code,qqOpenId, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                SharePreferenceUtil.setLoginInfo(model);
                DialogUtil.dismissProgressDialog();
                T.s("登录成功");
                finish();
                MainActivity.isMineNeedReload=true;
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                DialogUtil.dismissProgressDialog();
                T.s(errorCode.msg);
            }
        });
    }

    private void loginQQ(String accessToken, String openId) {
        DialogUtil.showProgressDialog(this, "正在登录...");
        // qqOpenId is set before the call, so it stays set even if the QQ login fails, and it is
        // then carried by later account logins, phone logins and registration.
        qqOpenId = openId;
        CommonAction.getInstance().loginQQ(accessToken, openId, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                SharePreferenceUtil.setLoginInfo(model);
                T.s("登录成功");
                DialogUtil.dismissProgressDialog();
                finish();
                MainActivity.isMineNeedReload=true;
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                DialogUtil.dismissProgressDialog();
                T.s(errorCode);
            }
        });
    }

    /**
     * Fetches the current account through tokenGet and decides where a WeChat login goes next. The
     * checks run in order: nick name, real name, age, gender, education, location. The first empty
     * value, or a gender of 0 or below, opens profile editing. For example, a profile with every
     * text filled but gender 0 stops at the gender check. A null model does nothing and leaves the
     * screen open.
     */
    private void checkPhoneBind() {
        CommonAction.getInstance().tokenGet(new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                if (model != null) {
                    if (TextUtils.isEmpty(model.getNickName())) {
                        toEditInfo(model);
                        return;
                    }
                    if (TextUtils.isEmpty(model.getRealName())) {
                        toEditInfo(model);
                        return;
                    }
                    if (TextUtils.isEmpty(model.getAge())) {
                        toEditInfo(model);
                        return;
                    }
                    if (model.getGender() <= 0) {
                        toEditInfo(model);
                        return;
                    }

                    if (TextUtils.isEmpty(model.getEducation())) {
                        toEditInfo(model);
                        return;
                    }
                    if (TextUtils.isEmpty(model.getLocation())) {
                        toEditInfo(model);
                        return;
                    }
                    // With a complete profile but no phone, login type 11 is saved and
                    // BindPhoneActivity is started for a result (REQUEST_CODE_BIND).
                    if (TextUtils.isEmpty(model.getPhone())) {
                        model.setLoginType(11);
                        SharePreferenceUtil.setLoginInfo(model);
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_BIND);
                        return;
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                // Only a token error clears the saved login; any other failure leaves the screen
                // open with no message.
                if (errorCode == ErrorCode.TOKEN_ERROR) {
                    SharePreferenceUtil.clearLogin();
                    T.s("登录身份过期，请重新登录");
                }
            }
        });
    }

    /**
     * Saves the model with login type 10 before opening EditInfoActivity; if that screen does not
     * return RESULT_OK, onActivityResult clears this saved login.
     */
    private void toEditInfo(LoginModel model) {
        T.s("请先完善信息！");
        model.setLoginType(10);
        SharePreferenceUtil.setLoginInfo(model);
        Intent i = new Intent(LoginActivity.this, EditInfoActivity.class);
        startActivityForResult(i, REQUEST_CODE_EDIT_INFO);
    }

    /**
     * Unlike the other logins, success does not close the screen here: the saved login goes on to
     * checkPhoneBind, which may open profile editing or phone binding. Failure closes the screen.
     */
    private void loginWX(String wxCode) {
        DialogUtil.dismissProgressDialog();
        CommonAction.getInstance().loginWX(wxCode, new CallBackListener<LoginModel>() {

            @Override
            public void onSuccess(LoginModel model) {
                SharePreferenceUtil.setLoginInfo(model);
                MainActivity.isMineNeedReload=true;
                T.s("登录成功");
                checkPhoneBind();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
                DialogUtil.dismissProgressDialog();
                finish();
            }
        });
    }

    private void getVerifyCode(String phoneNumber) {
        // Disabled before the request so it cannot be sent twice. It is re-enabled by onFailure,
        // or after a successful send by TimeCount.onFinish.
        btnGetCode.setEnabled(false);
        CommonAction.getInstance().getRegisterCode(phoneNumber, "user_quick_login", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // A 60000 ms countdown in 1000 ms steps; onTick shows millisUntilFinished / 1000,
                // so the label counts down from about 60 to 1 in whole seconds.
                time = new TimeCount(60000, 1000);
                time.start();
                T.s("验证码已发送，请注意查收");
                etVerifyCode.requestFocus();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
                btnGetCode.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.fl_switch_phone, R.id.fl_switch_count, R.id.tv_register, R.id.tv_forgot_password,
            R.id.btn_get_code, R.id.iv_login_qq, R.id.iv_login_wechat, R.id.btn_login_phone})
    public void onClick(View view) {
        // One handler serves every debounced view, and the case is chosen by view id.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.fl_switch_phone:
                setLayoutState(STATE_PHONE_LOGIN);
                break;
            case R.id.fl_switch_count:
                setLayoutState(STATE_COUNT_LOGIN);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("qqOpenId", qqOpenId);
                startActivityForResult(intent, REQUEST_CODE_REG);
                break;
            case R.id.tv_forgot_password:
                Intent int_find_psw = new Intent(LoginActivity.this, FindPswActivity.class);
                startActivity(int_find_psw);
                break;
            case R.id.btn_get_code:
                // An empty field gets one toast and any length other than 11 (10 or 12 digits,
                // say) gets another. Only exactly 11 characters request a code; the characters
                // themselves are not checked.
                if (etPhoneNumber.getText().length() == 0) {
                    T.s("请先输入手机号");
                } else {
                    if (etPhoneNumber.getText().length() != 11) {
                        T.s("手机号格式不正确");
                    } else {
                        getVerifyCode(etPhoneNumber.getText().toString());
                    }
                }
                break;
            case R.id.btn_login_phone:
                loginPhoneCode();
                break;
            case R.id.iv_login_qq:
                // QQ and WeChat are checked for installation first; if the app is missing, only a
                // toast is shown.
                if (mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    getThirdLoginInfo(SHARE_MEDIA.QQ);
                } else {
                    T.s("未安装QQ");
                }
                break;
            case R.id.iv_login_wechat:
                if (mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    doOauthVerify(SHARE_MEDIA.WEIXIN);
                } else {
                    T.s("未安装微信");
                }
                break;
            default:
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
        // Only the pair of fields for the current mode is read, so each button keeps the state
        // from the last edit made in its own mode.
        if (currentState == STATE_COUNT_LOGIN) {
            user = etUser.getText().toString();
            password = etPassword.getText().toString();

            // For example, user "a" with an empty password disables the button and gives it the
            // disabled background; typing one password character enables it with the selector
            // background.
            if (user.length() > 0 && password.length() > 0) {
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundResource(R.drawable.selector_shap_red_login);
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.shap_red_corner_disable);
            }
        } else {
            phoneNumber = etPhoneNumber.getText().toString();
            code = etVerifyCode.getText().toString();
            if (phoneNumber.length() > 0 && code.length() > 0) {
                btnLoginPhone.setEnabled(true);
                btnLoginPhone.setBackgroundResource(R.drawable.selector_shap_red_login);
            } else {
                btnLoginPhone.setEnabled(false);
                btnLoginPhone.setBackgroundResource(R.drawable.shap_red_corner_disable);
            }
        }

    }

    /**
     * 定时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling again on every tick keeps the button off for the whole countdown.
            btnGetCode.setEnabled(false);
            btnGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }

        @Override
        public void onFinish() {
            // The end of the countdown is what re-enables the button after a successful send.
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
        }
    }
}
