/*
 * Changes the signed-in user's password. onClick checks the three fields in order, and only if all
 * pass does changePsw send the old and new passwords to the server. After a successful change the
 * stored login is cleared, LoginActivity is opened and this screen closes.
 */
package com.garledor.wuqingculture.activity.person;

import android.content.Intent;
import android.os.Bundle;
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
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.utils.T;

public class ChangePswActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_psw_old)
    EditText etPswOld;
    @Bind(R.id.et_psw_new)
    EditText etPswNew;
    @Bind(R.id.et_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        ButterKnife.bind(this);
        setTitleText("修改密码");
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Checks stop at the first failure, so each tap gives one message. The match check
        // compares exact strings, so spaces count.
        if (etPswOld.getText().length() == 0){
            T.s("请输入原密码");
            return;
        }
        if (etPswNew.getText().length() == 0){
            T.s("请输入新密码");
            return;
        }
        if (etPasswordAgain.getText().length() == 0){
            T.s("请却认密码");
            return;
        }
        if (!etPswNew.getText().toString().equals(etPasswordAgain.getText().toString())){
            T.s("两次输入密码不一致");
            return;
        }
        changePsw();
    }

    private void changePsw() {
        String oldPsw = etPswOld.getText().toString();
        String newPsw = etPswNew.getText().toString();
        CommonAction.getInstance().changePsw(oldPsw, newPsw, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                T.s("修改密码成功");
                // The stored login is cleared before LoginActivity starts, so the login screen
                // opens with no saved session.
                SharePreferenceUtil.clearLogin();
                Intent intent = new Intent(ChangePswActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(ErrorCode e) {
                T.s(e);
            }
        });
    }
}
