/*
 * Runs the account screens (login, register, password reset and change, phone binding, profile
 * edit, WeChat and QQ) as a user would, starting from MainActivity's mine tab, with Robolectric
 * controllers. Each job is checked three ways: by the toasts shown, by the stored login in
 * SharePreferenceUtil, and by what the portal recorded, read back through portal.user or
 * CommonAction calls. started consumes the next started intent and checks its request code, and
 * open builds the next screen from it, so screen-to-screen steps must be checked in order. Every
 * controller goes into opened so that it can be destroyed after the test.
 */
package com.garledor.wuqingculture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.activity.LoginActivity;
import com.garledor.wuqingculture.activity.RegisterActivity;
import com.garledor.wuqingculture.activity.person.BindPhoneActivity;
import com.garledor.wuqingculture.activity.person.ChangePswActivity;
import com.garledor.wuqingculture.activity.person.EditInfoActivity;
import com.garledor.wuqingculture.activity.person.FindPswActivity;
import com.garledor.wuqingculture.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** Issue 4: sign-in and account jobs, each from the app's start, against the portal stand-in. */
public class AccountTest extends PortalTestBase {

    /**
     * The seeded account whose nickname the tests expect to be 文化达人.
     */
    private static final String PHONE = "13800138000", PSW = "123456";   // seed user 1, 文化达人

    /**
     * Every controller built by mineTab or open, in build order. open walks it to destroy finished
     * screens, and closeScreens walks it after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;

    /**
     * Controllers already destroyed by open or by the test itself are skipped, so each screen is
     * destroyed once.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void passwordLoginFromMineTab() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_user, PHONE);
        // A wrong password must leave nothing stored, so that the correct attempt right after is
        // what logs the user in.
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        toast("密码错误");
        assertNull(SharePreferenceUtil.getLoginInfo());
        type(login, R.id.et_password, PSW);
        click(login, R.id.btn_login);
        // Login finishes asynchronously, so the test waits for the screen to close instead of
        // checking at once.
        waitUntil(login::isFinishing);
        assertNotNull(SharePreferenceUtil.getLoginInfo().getToken());
        // The nickname on the mine tab only changes once MainActivity comes back to the front.
        backToMain();
        assertEquals("文化达人", text(main, R.id.tv_nickname));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = loginScreen();
        // Switches the login screen to its phone-and-code panel, checked through ll_phone_login's
        // visibility.
        click(login, R.id.fl_switch_phone);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone_login).getVisibility());
        type(login, R.id.et_phone_number, PHONE);
        click(login, R.id.btn_get_code);
        toast("验证码已发送，请注意查收");
        // portal.lastSmsCode returns the code the portal issued for this phone, so a correct code
        // can be typed.
        type(login, R.id.et_verify_code, portal.lastSmsCode(PHONE));
        click(login, R.id.btn_login_phone);
        toast("登录成功");
        // Asserted after the toast, without waiting, so the screen must already be finishing when
        // 登录成功 is shown.
        assertTrue(login.isFinishing());
        assertEquals("文化达人", SharePreferenceUtil.getLoginInfo().getNickName());
    }

    @Test
    public void qqLoginOfUnknownAccountRegistersWithItsOpenId() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_login_qq);
        toast("该QQ账号尚未绑定手机账号，请先登录或注册");
        click(login, R.id.tv_register);
        // The QQ openid travels to RegisterActivity as the qqOpenId extra, and the portal must
        // store it on the new user.
        Intent started = started(login, RegisterActivity.class.getName(), LoginActivity.REQUEST_CODE_REG);
        String openId = started.getStringExtra("qqOpenId");
        assertTrue(openId.startsWith("qq-openid-"));
        RegisterActivity reg = open(started, RegisterActivity.class);
        click(reg, R.id.radio_female);
        // Spinner positions map to stored values, as the final assertion shows: female gives
        // gender 2, sp_edu 5 gives 本科 and district 1 gives 杨村街道.
        select(reg, R.id.sp_edu, 5);
        select(reg, R.id.sp_dictrict_person, 1);
        type(reg, R.id.et_name, "赵六");
        type(reg, R.id.et_phone_number, "13700137000");
        click(reg, R.id.tv_get_code);
        toast("验证码已发送，请注意查收");
        type(reg, R.id.et_password, "zhao66");
        type(reg, R.id.et_password_again, "zhao66");
        type(reg, R.id.et_verify_code, portal.lastSmsCode("13700137000"));
        click(reg, R.id.btn_confirm);
        toast("注册成功");
        // Register reports back to LoginActivity through its result, and LoginActivity then
        // finishes too.
        returnResult(login, started, reg);
        assertTrue(login.isFinishing());
        backToMain();
        assertEquals("赵六", text(main, R.id.tv_nickname));
        JsonObject user = portal.user("13700137000");
        assertEquals(openId, user.get("qqOpenId").getAsString());
        // gender is appended as a JsonElement rather than through getAsString, so the numeric
        // value prints as 2.
        assertEquals("赵六 2 本科 杨村街道", user.get("realName").getAsString() + " " + user.get("gender")
                + " " + user.get("education").getAsString() + " " + user.get("location").getAsString());
    }

    @Test
    public void wechatLoginOfNewAccountCompletesTheProfile() throws Exception {
        LoginActivity login = loginScreen();
        // null keeps the intent's extras as they are, so this is a WeChat user the portal has no
        // account for, and LoginActivity asks for the profile first.
        wechat(login, null);
        toast("请先完善信息！");
        Intent started = started(login, EditInfoActivity.class.getName(), LoginActivity.REQUEST_CODE_EDIT_INFO);
        EditInfoActivity edit = open(started, EditInfoActivity.class);
        // The nickname arrives from the server after the screen opens; a new WeChat user's
        // nickname starts with 微信用户.
        waitUntil(() -> text(edit, R.id.et_nickname).startsWith("微信用户"));
        assertEquals("未绑定手机", text(edit, R.id.et_phone_number));
        assertEquals("", text(edit, R.id.et_name));   // no real name yet: only the hint shows
        assertEquals("未输入真实姓名", ((TextView) edit.findViewById(R.id.et_name)).getHint().toString());
        type(edit, R.id.et_name, "钱七");
        // As the final assertion shows, age 2 gives 18-25岁, education 4 gives 大专 and district 7
        // gives 梅厂镇.
        select(edit, R.id.sp_age, 2);
        select(edit, R.id.sp_edu, 4);
        select(edit, R.id.sp_dictrict_person, 7);
        click(edit, R.id.btn_confirm);
        toast("修改成功");
        returnResult(login, started, edit);
        assertTrue(login.isFinishing());
        // Reads the profile back through the token now stored, to prove the edit was saved on the
        // portal and not just shown.
        LoginModel me = call(CommonAction.getInstance()::tokenGet).data;
        assertEquals("钱七 18-25岁 大专 梅厂镇", me.getRealName() + " " + me.getAge() + " " + me.getEducation()
                + " " + me.getLocation());
    }

    @Test
    public void companyRegistrationSendsTypesAndRegistrationCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_register);
        Intent started = started(login, RegisterActivity.class.getName(), LoginActivity.REQUEST_CODE_REG);
        RegisterActivity reg = open(started, RegisterActivity.class);
        // The second-level spinner is returned because its contents depend on what is chosen in
        // the first.
        Spinner second = companyForm(reg);
        select(reg, R.id.sp_company_class1, 1);
        // frame() lets the looper run 20ms and returns true, so each poll also advances the UI
        // until class 2 is refilled for the chosen first class.
        waitUntil(() -> frame() && "图书馆".equals(String.valueOf(second.getAdapter().getItem(0))));
        select(reg, R.id.sp_company_class2, 1);
        select(reg, R.id.sp_dictrict_company, 2);
        type(reg, R.id.et_company_name, "武清区图书馆");
        type(reg, R.id.et_phone_number_company, "13500135000");
        click(reg, R.id.tv_get_code_company);
        toast("验证码已发送，请注意查收");
        type(reg, R.id.et_password_company, "lib123");
        type(reg, R.id.et_password_again_company, "lib123");
        type(reg, R.id.et_verify_code_company, portal.lastSmsCode("13500135000"));
        type(reg, R.id.et_register_code, "12120222MB1234567X");
        click(reg, R.id.btn_confirm);
        toast("注册成功");
        returnResult(login, started, reg);
        assertTrue(login.isFinishing());
        backToMain();
        assertEquals("武清区图书馆", text(main, R.id.tv_nickname));
        JsonObject user = portal.user("13500135000");
        // userType 1 marks a company account; first class 1 and second class 1 are stored as type
        // ids 2 and 22, and district 2 as 下朱庄街道.
        assertEquals("1 2 22 12120222MB1234567X 下朱庄街道", user.get("userType") + " "
                + user.get("firstTypeId").getAsString() + " " + user.get("secondTypeId").getAsString() + " "
                + user.get("registrationCode").getAsString() + " " + user.get("location").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetThenChanged() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forgot_password);
        // FindPswActivity is started without a request code, so started expects -1.
        FindPswActivity find = open(started(login, FindPswActivity.class.getName(), -1), FindPswActivity.class);
        type(find, R.id.et_phone_number, PHONE);
        click(find, R.id.tv_get_code);
        toast("验证码已发送，请注意查收");
        type(find, R.id.et_verify_code, portal.lastSmsCode(PHONE));
        type(find, R.id.et_psw, "reset1");
        click(find, R.id.btn_confirm);
        toast("密码重置成功");
        assertTrue(find.isFinishing());

        // The login screen stays open under the reset screen, so the new password can be tried on
        // it directly.
        type(login, R.id.et_user, PHONE);
        type(login, R.id.et_password, "reset1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        backToMain();
        click(main, R.id.tv_change_psw);
        ChangePswActivity change = open(started(main, ChangePswActivity.class.getName(), -1), ChangePswActivity.class);
        type(change, R.id.et_psw_old, "reset1");
        type(change, R.id.et_psw_new, "change2");
        type(change, R.id.et_password_again, "change2");
        click(change, R.id.btn_confirm);
        toast("修改密码成功");
        // A password change signs the user out: the stored login is cleared, and the assertions
        // below require LoginActivity to be started and the screen to finish.
        assertNull(SharePreferenceUtil.getLoginInfo());
        started(change, LoginActivity.class.getName(), -1);
        assertTrue(change.isFinishing());
        // The cast fixes T for call, because the parameter type of the implicit lambda cannot be
        // inferred from its body; the method-reference calls need no cast.
        assertNotNull(call((Consumer<CallBackListener<LoginModel>>) l
                -> CommonAction.getInstance().login(PHONE, "change2", null, l)).data);
    }

    @Test
    public void phoneIsBoundFromLoginScreenAndFromProfile() throws Exception {
        // The seeded WeChat account has a full profile but no phone: LoginActivity asks for one.
        LoginActivity login = loginScreen();
        // The account string replaces every String extra of the WeChat intent, so the portal
        // answers as the seeded WeChat user, who has a profile but no phone.
        wechat(login, "WX-CODE-NOPHONE");
        Intent started = started(login, BindPhoneActivity.class.getName(), LoginActivity.REQUEST_CODE_BIND);
        BindPhoneActivity bind = open(started, BindPhoneActivity.class);
        sendBindCode(bind, "13600136000");
        type(bind, R.id.et_psw, "bind01");
        click(bind, R.id.btn_confirm);
        toast("绑定成功");
        returnResult(login, started, bind);
        assertTrue(login.isFinishing());
        assertNotNull(SharePreferenceUtil.getLoginInfo());
        // Binding stores the WeChat account string as wxOpenId on the user with the bound phone.
        assertEquals("WX-CODE-NOPHONE", portal.user("13600136000").get("wxOpenId").getAsString());

        // A new WeChat account binds an existing phone from the profile screen; that phone's password is asked.
        SharePreferenceUtil.clearLogin();
        LoginActivity again = loginScreen();
        wechat(again, null);
        EditInfoActivity edit = open(started(again, EditInfoActivity.class.getName(),
                LoginActivity.REQUEST_CODE_EDIT_INFO), EditInfoActivity.class);
        waitUntil(() -> "未绑定手机".equals(text(edit, R.id.et_phone_number)));
        // Tapping the phone field of the profile screen is what opens BindPhoneActivity.
        edit.findViewById(R.id.et_phone_number).performClick();
        BindPhoneActivity bind2 = open(started(edit, BindPhoneActivity.class.getName(), -1), BindPhoneActivity.class);
        sendBindCode(bind2, "13900139000");
        type(bind2, R.id.et_psw, "000000");
        click(bind2, R.id.btn_confirm);
        // 13900139000 already has an account, so binding asks for its own password (654321). The
        // wrong one is refused first, to show the check is made.
        toast("密码错误");
        type(bind2, R.id.et_psw, "654321");
        click(bind2, R.id.btn_confirm);
        toast("绑定成功");
        assertTrue(bind2.isFinishing());
        // The new WeChat user's openid, which starts with wx-, ends up on the existing phone
        // account, and the token now stored reads back that phone.
        assertTrue(portal.user("13900139000").get("wxOpenId").getAsString().startsWith("wx-"));
        assertEquals("13900139000", call(CommonAction.getInstance()::tokenGet).data.getPhone());
    }

    @Test
    public void profileEditWithNewPhotoShowsOnMineTab() throws Exception {
        loginAs(PHONE, PSW);
        mineTab();
        click(main, R.id.tv_edit_info);
        EditInfoActivity edit = open(started(main, EditInfoActivity.class.getName(), -1), EditInfoActivity.class);
        waitUntil(() -> "文化达人".equals(text(edit, R.id.et_nickname)));
        type(edit, R.id.et_nickname, "武清小张");
        type(edit, R.id.et_name, "张小三");
        click(edit, R.id.radio_female);
        type(edit, R.id.et_email, "xiaozhang@example.com");
        select(edit, R.id.sp_age, 4);
        select(edit, R.id.sp_edu, 6);
        select(edit, R.id.sp_dictrict_person, 3);
        // The photo comes from the gallery: a real small picture handed back as the picker's result.
        click(edit, R.id.iv_head);
        // The head image opens a popup window; its album entry starts ACTION_GET_CONTENT with
        // request code 2, which started checks by action because the intent has no component.
        shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album)
                .performClick();
        Intent pick = started(edit, Intent.ACTION_GET_CONTENT, 2);
        File picture = new File(edit.getCacheDir(), "picked.png");
        // A real 40x30 PNG with one red pixel, so the app has a decodable picture to turn into its
        // photo file and upload.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        ImageIO.write(image, "png", picture);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(edit, R.id.btn_confirm);
        toast("修改成功");
        assertTrue(edit.isFinishing());

        backToMain();
        waitUntil(() -> "武清小张".equals(text(main, R.id.tv_nickname)));
        JsonObject user = portal.user(PHONE);
        // As the assertion shows, age 4 gives 36-45岁, education 6 gives 硕士 and district 3 gives
        // 东蒲洼街道.
        assertEquals("张小三 2 36-45岁 xiaozhang@example.com 硕士 东蒲洼街道", user.get("realName").getAsString() + " "
                + user.get("gender") + " " + user.get("age").getAsString() + " " + user.get("email").getAsString()
                + " " + user.get("education").getAsString() + " " + user.get("location").getAsString());
        // The stand-in serves what was uploaded: the app's photo file, a picture.
        byte[] served = read(new URL(user.get("headImgUrl").getAsString()));
        // The bytes the portal serves must equal the app's photo.jpeg in its files directory and
        // must decode as an image.
        assertArrayEquals(Files.readAllBytes(new File(edit.getFilesDir(), "photo.jpeg").toPath()), served);
        assertNotNull(ImageIO.read(new ByteArrayInputStream(served)));
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void tokenTravelsWithRequestsAndStaleTokensAreTokenErrors() throws Exception {
        assertEquals(ErrorCode.TOKEN_ERROR, call(CommonAction.getInstance()::tokenGet).error);   // none: 12015
        LoginModel first = loginAs(PHONE, PSW);
        assertEquals(PHONE, call(CommonAction.getInstance()::tokenGet).data.getPhone());
        // A made-up token is stored in place of the real one, to test a token the portal never
        // issued.
        first.setToken("not-a-token");
        SharePreferenceUtil.setLoginInfo(first);
        assertEquals(ErrorCode.TOKEN_ERROR, call(CommonAction.getInstance()::tokenGet).error);   // unknown: 12015
        // old keeps the token of the first of two logins; after a second login and a password
        // change made with the newer token, restoring old must give TOKEN_ERROR.
        LoginModel old = loginAs(PHONE, PSW);
        loginAs(PHONE, PSW);
        assertNotNull(call((Consumer<CallBackListener<com.garledor.api.SimpleResponse>>) l
                -> CommonAction.getInstance().changePsw(PSW, "newpw1", l)).data);
        SharePreferenceUtil.setLoginInfo(old);                                   // revoked: 12016
        assertEquals(ErrorCode.TOKEN_ERROR, call(CommonAction.getInstance()::tokenGet).error);
        // With the revoked token still stored, opening the mine tab must show the token error's
        // text.
        mineTab();
        toast(ErrorCode.TOKEN_ERROR.msg);
    }

    @Test
    public void loginAndRegisterInputChecksShowTheirMessages() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_user, PHONE);
        // Login stays disabled with only the user name typed; click would also fail here, because
        // it asserts the view is enabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.fl_switch_phone);
        click(login, R.id.btn_get_code);
        toast("请先输入手机号");
        // Ten digits: present but malformed, so it gets the format message instead of the
        // empty-phone message.
        type(login, R.id.et_phone_number, "1380013800");
        click(login, R.id.btn_get_code);
        toast("手机号格式不正确");

        click(login, R.id.tv_register);
        RegisterActivity reg = open(started(login, RegisterActivity.class.getName(), 20), RegisterActivity.class);
        click(reg, R.id.tv_get_code);
        toast("请先输入手机号");
        type(reg, R.id.et_phone_number, "1370013700");
        click(reg, R.id.tv_get_code);
        toast("手机号格式不正确");
        type(reg, R.id.et_name, "赵六");
        type(reg, R.id.et_phone_number, "13700137000");
        type(reg, R.id.et_password, "zhao66");
        type(reg, R.id.et_password_again, "zhao67");
        type(reg, R.id.et_verify_code, "");
        // An empty code keeps confirm disabled; once a code is typed, confirm is enabled and the
        // checks below are reached.
        assertFalse(reg.findViewById(R.id.btn_confirm).isEnabled());
        type(reg, R.id.et_verify_code, "000000");
        // Each tap shows the first check that still fails; its fix is applied before the next tap,
        // so the messages must follow the screen's checking order. The last fix is empty because
        // 000000 is a wrong code and the portal rejects it.
        String[] messages = {"请选择学历", "请选择地区", "两次密码不一致", "验证码错误"};
        Runnable[] fixes = {() -> select(reg, R.id.sp_edu, 1), () -> select(reg, R.id.sp_dictrict_person, 1),
                () -> type(reg, R.id.et_password_again, "zhao66"), () -> { }};
        for (int i = 0; i < messages.length; i++) {
            click(reg, R.id.btn_confirm);
            toast(messages[i]);
            fixes[i].run();
        }
        companyForm(reg);
        type(reg, R.id.et_company_name, "武清区图书馆");
        type(reg, R.id.et_phone_number_company, "13500135000");
        type(reg, R.id.et_password_company, "lib123");
        type(reg, R.id.et_password_again_company, "lib123");
        type(reg, R.id.et_verify_code_company, "000000");
        click(reg, R.id.btn_confirm);
        // The company form has its own district, so the person form's district chosen earlier does
        // not count.
        toast("请选择地区");
    }

    @Test
    public void passwordAndProfileChecksShowTheirMessages() throws Exception {
        // Opened without an intent, as these checks need no screen before it.
        FindPswActivity find = open(null, FindPswActivity.class);
        click(find, R.id.tv_get_code);
        toast("请输入手机号");
        // Eleven digits but starting with 2, so the format check still rejects it.
        type(find, R.id.et_phone_number, "23800138000");
        click(find, R.id.tv_get_code);
        toast("手机号格式不正确");
        type(find, R.id.et_verify_code, "000000");
        type(find, R.id.et_psw, "abc12");
        click(find, R.id.btn_confirm);
        toast("密码至少六位");

        loginAs(PHONE, PSW);
        mineTab();
        click(main, R.id.tv_change_psw);
        ChangePswActivity change = open(started(main, ChangePswActivity.class.getName(), -1), ChangePswActivity.class);
        // Each row holds old, new and repeated password and the toast expected. The last row
        // passes every local check and is refused by the portal, after which the login must still
        // be stored.
        String[][] steps = {{"", "", "", "请输入原密码"}, {"x", "", "", "请输入新密码"}, {"x", "abcdef", "", "请却认密码"},
                {"x", "abcdef", "abcdeg", "两次输入密码不一致"}, {"x", "abcdef", "abcdef", "原密码错误"}};
        for (String[] step : steps) {
            type(change, R.id.et_psw_old, step[0]);
            type(change, R.id.et_psw_new, step[1]);
            type(change, R.id.et_password_again, step[2]);
            click(change, R.id.btn_confirm);
            toast(step[3]);
        }
        assertNotNull(SharePreferenceUtil.getLoginInfo());

        click(main, R.id.tv_edit_info);
        EditInfoActivity edit = open(started(main, EditInfoActivity.class.getName(), -1), EditInfoActivity.class);
        waitUntil(() -> "文化达人".equals(text(edit, R.id.et_nickname)));
        Runnable[] gaps = {() -> type(edit, R.id.et_nickname, ""), () -> type(edit, R.id.et_name, ""),
                () -> select(edit, R.id.sp_edu, 0), () -> select(edit, R.id.sp_dictrict_person, 0)};
        String[] messages = {"昵称不能为空", "姓名不能为空", "请选择学历", "请选择地区"};
        // After each tap all four fields are restored, so the next gap is the only failing check
        // and its message is the one shown.
        for (int i = 0; i < gaps.length; i++) {
            gaps[i].run();
            click(edit, R.id.btn_confirm);
            toast(messages[i]);
            type(edit, R.id.et_nickname, "文化达人");
            type(edit, R.id.et_name, "张三");
            select(edit, R.id.sp_edu, 5);
            select(edit, R.id.sp_dictrict_person, 1);
        }
        // None of the failed checks may close the profile screen.
        assertFalse(edit.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The app's start with the mine tab shown. */
    private void mineTab() {
        // setup runs the full create-start-resume cycle, so the tabs exist before one is clicked.
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mainCtl);
        main = mainCtl.get();
        click(main, R.id.ll_tab_mine);
    }

    /** A logged-out user taps the mine tab's user row and gets the login screen. */
    private LoginActivity loginScreen() throws Exception {
        mineTab();
        assertEquals("登录 / 注册", text(main, R.id.tv_nickname));
        click(main, R.id.ll_user);
        return open(started(main, LoginActivity.class.getName(), -1), LoginActivity.class);
    }

    /** The screen on top finished: MainActivity comes back (onRestart reloads the mine tab). */
    private void backToMain() {
        // Replays the platform lifecycle of a screen coming back after another one closes.
        mainCtl.pause().stop().restart().resume();
    }

    /** Taps WeChat; the stand-in answers through WXEntryActivity (account: the WeChat user who agreed). */
    private void wechat(LoginActivity login, String account) throws Exception {
        click(login, R.id.iv_login_wechat);
        Intent intent = started(login, WXEntryActivity.class.getName(), -1);
        if (account != null) {
            // Rewrites every String extra, since the test does not depend on which key holds the
            // WeChat answer.
            for (String key : intent.getExtras().keySet()) {
                if (intent.getExtras().get(key) instanceof String) {
                    intent.putExtra(key, account);
                }
            }
        }
        // WXEntryActivity must close itself once it has passed the answer on.
        assertTrue(open(intent, WXEntryActivity.class).isFinishing());
    }

    private void sendBindCode(BindPhoneActivity bind, String phone) throws Exception {
        type(bind, R.id.et_phone_number, phone);
        click(bind, R.id.tv_get_code);
        toast("验证码已发送，请注意查收");
        type(bind, R.id.et_verify_code, portal.lastSmsCode(phone));
    }

    /** Shows the company form; once laid out, class 1 reports its selection and class 2 is filled. */
    private Spinner companyForm(RegisterActivity reg) throws Exception {
        // Looked up before switching forms so the caller can watch its adapter.
        Spinner second = reg.findViewById(R.id.sp_company_class2);
        click(reg, R.id.tv_switch_company);
        waitUntil(() -> frame() && second.getAdapter() != null);
        return second;
    }

    /** Logs in as LoginActivity does: the portal's LoginModel is kept. */
    private LoginModel loginAs(String phone, String password) throws Exception {
        LoginModel model = call((Consumer<CallBackListener<LoginModel>>) l
                -> CommonAction.getInstance().login(phone, password, null, l)).data;
        // Stored as LoginActivity would store it, so later requests carry this token.
        SharePreferenceUtil.setLoginInfo(model);
        return model;
    }

    /** The newest started activity: its component (or action) and request code (-1: plain start). */
    private Intent started(Activity from, String what, int requestCode) throws Exception {
        // Polls with peek, which leaves the intent in place, until the newest started activity
        // matches. Explicit intents match by component class name, implicit ones by action.
        // getNext then consumes it, so the same start is not matched twice.
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && what.equals(next.intent.getComponent() != null
                    ? next.intent.getComponent().getClassName() : next.intent.getAction());
        });
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // -1 is what a plain startActivity records; any other value means startActivityForResult
        // with that code.
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Builds the next screen; screens that have finished are destroyed first, as the platform does. */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // Destroying finished screens first keeps their countdowns and registrations from running
        // alongside the new one.
        for (ActivityController<?> controller : opened) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void returnResult(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the parent's onActivityResult, which
        // Robolectric does not do by itself.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void toast(String text) throws Exception {
        // Reset after a match so that two identical toasts in a row, such as two 验证码已发送 messages,
        // are not matched by one.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps a view; idling afterwards lets ButterKnife's debounce accept the next tap. */
    private static void click(Activity a, int id) {
        View view = a.findViewById(id);
        // performClick runs the listener even on a disabled view, so the test only taps what a
        // user could tap.
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    /** Lets a frame pass, so views are laid out (spinners report their selection then). */
    private static boolean frame() {
        // Returns true so it can sit inside a waitUntil condition and move the looper on at each
        // poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
    }

    private static byte[] read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; 0 cannot occur with a non-empty buffer, so
            // the loop ends only at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Starts the request with a fresh listener and waits until either callback has run.
     */
    private <T> Result<T> call(Consumer<CallBackListener<T>> request) throws Exception {
        Result<T> result = new Result<>();
        request.accept(result);
        waitUntil(() -> result.done);
        return result;
    }

    /**
     * Like ActionTest's listener but without the message; these tests only compare codes and data.
     */
    private static class Result<T> implements CallBackListener<T> {
        T data;
        ErrorCode error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(ErrorCode error) {
            this.error = error;
            done = true;
        }
    }

    @Test
    public void companyFormWithoutTypesAndFormSwitchesRecheckConfirm() throws Exception {
        // Saved so the working port can be restored once the failure has happened.
        String port = System.getProperty("http.proxyPort");
        // The socket is closed at the end of the block, so RegisterActivity's type request hits a
        // port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        RegisterActivity failed = open(null, RegisterActivity.class);
        // A log under the RegisterActivity tag is the sign that the type load failed. The port is
        // restored only after that, so the failure has already happened.
        waitUntil(() -> !ShadowLog.getLogsForTag("RegisterActivity").isEmpty());   // the types did not load
        System.setProperty("http.proxyPort", port);
        // Switching to the company form and typing there must work even though the types never
        // loaded.
        click(failed, R.id.tv_switch_company);
        type(failed, R.id.et_company_name, "武清区图书馆");

        RegisterActivity reg = open(null, RegisterActivity.class);
        type(reg, R.id.et_name, "赵六");
        type(reg, R.id.et_phone_number, "13700137000");
        type(reg, R.id.et_password, "zhao66");
        type(reg, R.id.et_password_again, "zhao66");
        type(reg, R.id.et_verify_code, "000000");
        // The person form is complete, so confirm is enabled. Switching to the empty company form
        // must disable it, and switching back must enable it again.
        assertTrue(reg.findViewById(R.id.btn_confirm).isEnabled());
        Spinner first = reg.findViewById(R.id.sp_company_class1);
        waitUntil(() -> first.getAdapter() != null);   // class 2 is filled only once the form is laid out
        click(reg, R.id.tv_switch_company);
        assertFalse(reg.findViewById(R.id.btn_confirm).isEnabled());
        click(reg, R.id.tv_switch_person);
        assertTrue(reg.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void codeCountdownsStopWithTheirScreens() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.fl_switch_phone);
        type(login, R.id.et_phone_number, PHONE);
        click(login, R.id.btn_get_code);
        RegisterActivity reg = open(null, RegisterActivity.class);
        type(reg, R.id.et_phone_number, "13700137000");
        click(reg, R.id.tv_get_code);
        FindPswActivity find = open(null, FindPswActivity.class);
        type(find, R.id.et_phone_number, PHONE);
        click(find, R.id.tv_get_code);
        // All three screens must be counting down before they are destroyed, or an unchanged text
        // would prove nothing.
        waitUntil(() -> text(login, R.id.btn_get_code).startsWith("重新获取")
                && text(reg, R.id.tv_get_code).startsWith("重新获取")
                && text(find, R.id.tv_get_code).startsWith("重新获取"));
        for (ActivityController<?> controller : opened) {
            if (controller.get() != main) {
                // MainActivity is left alone; every other screen is taken through the platform's
                // teardown order.
                controller.pause().stop().destroy();
            }
        }
        String shown = text(login, R.id.btn_get_code) + text(reg, R.id.tv_get_code) + text(find, R.id.tv_get_code);
        // Five seconds of looper time would change any countdown still running.
        idle(5000);
        assertEquals(shown, text(login, R.id.btn_get_code) + text(reg, R.id.tv_get_code) + text(find, R.id.tv_get_code));
    }

    @Test
    public void wechatFailureClosesItsCallbackScreen() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_login_wechat);
        Intent intent = started(login, WXEntryActivity.class.getName(), -1);
        intent.putExtra("_wxapi_stub_resp_errcode", -3);   // WeChat's ERR_SENT_FAILED
        assertTrue(open(intent, WXEntryActivity.class).isFinishing());
    }

    // ------------------------------------------------------------------ screens that close

    /** A closed profile screen is let go by EventBus. */
    @Test
    public void closedProfileScreenLeavesEventBus() {
        // opened's last entry is this screen's controller; destroying it must unregister the
        // screen from the default EventBus.
        EditInfoActivity edit = open(null, EditInfoActivity.class);
        opened.get(opened.size() - 1).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(edit));
    }

    /** A tap sends one code request, and the countdown ends with the screen. */
    @Test
    public void bindCodeIsAskedOnceAndItsCountdownEndsWithTheScreen() throws Exception {
        BindPhoneActivity bind = open(null, BindPhoneActivity.class);
        type(bind, R.id.et_phone_number, "13600136000");
        TextView getCode = bind.findViewById(R.id.tv_get_code);
        // Tapped with performClick and not click, because click idles the looper and the answer
        // could arrive before the disabled state is checked.
        getCode.performClick();
        assertFalse(getCode.isEnabled());   // no second tap before the answer
        toast("验证码已发送，请注意查收");
        opened.get(opened.size() - 1).pause().stop().destroy();
        String shown = getCode.getText().toString();
        // If the countdown were still running, five seconds of looper time would change the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, getCode.getText().toString());
    }
}
