/*
 * Personal-center fragment: it inflates fragment_mine, routes nine entries through one onClick,
 * and shows the user from the login cached by SharePreferenceUtil. reload first draws the cached
 * login at once, then asks CommonAction.tokenGet for fresh user data and redraws with it if the
 * view still exists. onClick checks the cached login on every tap, so logging out takes effect on
 * the next tap with no extra refresh. Each entry opens its own activity, and the address list
 * opens in manage mode.
 */
package com.garledor.wuqingculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.person.AddrListActivity;
import com.garledor.wuqingculture.activity.person.ChangePswActivity;
import com.garledor.wuqingculture.activity.person.EditInfoActivity;
import com.garledor.wuqingculture.activity.person.FeedbackActivity;
import com.garledor.wuqingculture.activity.person.MyCouponActivity;
import com.garledor.wuqingculture.activity.person.MyOrderActivity;
import com.garledor.wuqingculture.activity.person.MyPointActivity;
import com.garledor.wuqingculture.addactivity.SysCouponActivity;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.GlideCircleTransform;

/**
 * 个人中心: the user's head image and nickname (or a login entry), and the personal screens.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvNickname;

    /**
     * Takes no arguments, so nothing is put in a Bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attachment to the container is left to the fragment system, hence attachToRoot is false.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        // Every id here must exist in fragment_mine; a missing one makes findViewById return null
        // and the setOnClickListener call throw.
        int[] ids = {R.id.ll_user, R.id.tv_my_order, R.id.tv_my_coupon, R.id.tv_sys_coupon,
                R.id.tv_my_point, R.id.tv_addr, R.id.tv_edit_info, R.id.tv_change_psw, R.id.tv_feedback};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // reload must come after ivHead and tvNickname are assigned above, because it writes to
        // both.
        reload();
    }

    /**
     * Shows the login state again; MainActivity calls it after a login or a profile save.
     */
    public void reload() {
        // Before onCreateView or after onDestroyView there is no view, so the call does nothing
        // instead of touching views that are not shown.
        if (getView() == null) {
            return;
        }
        LoginModel loginInfo = SharePreferenceUtil.getLoginInfo();
        // No cached login means logged out: the default head and the login prompt replace whatever
        // was shown before.
        if (loginInfo == null) {
            ivHead.setImageResource(R.drawable.ic_head_defult);
            tvNickname.setText("登录 / 注册");
            return;
        }
        // The cached user is drawn first, so the header is filled while tokenGet is still running.
        showUser(loginInfo);
        CommonAction.getInstance().tokenGet(new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                // The reply can arrive after the view is gone, and then the update is skipped. A
                // null model leaves the cached user on screen.
                if (model != null && getView() != null) {
                    showUser(model);
                }
            }

            @Override
            public void onFailure(ErrorCode errorCode) {
                // On failure only a message is shown; the cached user drawn earlier stays.
                T.s(errorCode);
            }
        });
    }

    private void showUser(LoginModel model) {
        // With no head URL the default image is set directly. Otherwise Glide, tied to this
        // fragment, loads the URL through GlideCircleTransform, with the default image as
        // placeholder.
        if (model.getHeadImgUrl() != null) {
            Glide.with(this).load(model.getHeadImgUrl()).placeholder(R.drawable.ic_head_defult)
                    .transform(new GlideCircleTransform(getActivity())).into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.ic_head_defult);
        }
        // Example: a user with a null nickname sees "未设置昵称" under the head image.
        tvNickname.setText(model.getNickName() != null ? model.getNickName() : "未设置昵称");
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a login; without one the login screen opens instead.
        if (SharePreferenceUtil.getLoginInfo() == null) {
            // Example: when logged out, a tap on the user header opens the login screen with no
            // message, while a tap on "my orders" shows "请先登录" and then opens it.
            if (v.getId() != R.id.ll_user) {
                T.s("请先登录");
            }
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            // The header and the edit-info entry open the same screen.
            case R.id.ll_user:
            case R.id.tv_edit_info:
                intent = new Intent(getActivity(), EditInfoActivity.class);
                break;
            case R.id.tv_my_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
            case R.id.tv_my_coupon:
                intent = new Intent(getActivity(), MyCouponActivity.class);
                break;
            case R.id.tv_sys_coupon:
                intent = new Intent(getActivity(), SysCouponActivity.class);
                break;
            case R.id.tv_my_point:
                intent = new Intent(getActivity(), MyPointActivity.class);
                break;
            case R.id.tv_addr:
                intent = new Intent(getActivity(), AddrListActivity.class);
                // KEY_TYPE set to TYPE_MANAGE opens the address list for managing addresses.
                intent.putExtra(AddrListActivity.KEY_TYPE, AddrListActivity.TYPE_MANAGE);
                break;
            case R.id.tv_change_psw:
                intent = new Intent(getActivity(), ChangePswActivity.class);
                break;
            case R.id.tv_feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
        }
        // An id not handled by the switch leaves intent null, so the tap opens nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
