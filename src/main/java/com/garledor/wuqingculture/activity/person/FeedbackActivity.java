/*
 * Collects free-text feedback: onCreate inflates the layout and binds the views, which must happen
 * before onClick reads etContent. onClick rejects empty text, otherwise sends it through
 * CommonAction.feedback and closes the screen once the call reports success.
 */
package com.garledor.wuqingculture.activity.person;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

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

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitleBack("意见反馈","返回");
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {

        // Only empty input is rejected here; whitespace-only text such as "  " has length 2 and is
        // sent.
        if (etContent.getText().length()==0){
            T.s("请输入您的意见");
            return;
        }

        CommonAction.getInstance().feedback(etContent.getText().toString(), null, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                T.s("意见反馈成功，感谢您的宝贵意见");
                // finish() runs only on success; on failure the screen stays open with the typed
                // text still in place, so the user can send it again.
                finish();
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                T.s(errorCode);
            }
        });
    }
}
