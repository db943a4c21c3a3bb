/*
 * Runs a sign-up screen with a person form and a company form that share one confirm button, and
 * passes the entered data to CommonAction. currentState picks the visible form. Each text edit
 * rebuilds that form's model and enables confirm only when its required text fields are non-empty.
 * A successful code request starts a 60-second TimeCount that locks both code buttons. On confirm,
 * spinner and password checks run, and a successful registration stores the login info, sets
 * RESULT_OK and closes the screen.
 */
package com.garledor.wuqingculture.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.api.utils.SharePreferenceUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.CompanyTypeModel;
import com.garledor.model.LoginModel;
import com.garledor.model.RegisterCompanyModel;
import com.garledor.model.RegisterPersonModel;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the TextWatcher of the form fields, so a single afterTextChanged handles
 * edits from all of them.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {

    /**
     * afterTextChanged treats any value other than STATE_PERSON as the company form.
     */
    public static final int STATE_PERSON = 0;
    public static final int STATE_COMPANY = 1;
    private int currentState = STATE_PERSON;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_switch_person)
    TextView tvSwitchPerson;
    @Bind(R.id.v_penson_flag)
    View vPensonFlag;
    @Bind(R.id.tv_switch_company)
    TextView tvSwitchCompany;
    @Bind(R.id.v_company_flag)
    View vCompanyFlag;

    //for person
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.radio_male)
    RadioButton radioMale;
    @Bind(R.id.radio_female)
    RadioButton radioFemale;
    @Bind(R.id.radio_gender)
    RadioGroup radioGender;
    @Bind(R.id.ll_reg_gender)
    LinearLayout llRegGender;
    @Bind(R.id.sp_edu)
    Spinner spEdu;
    @Bind(R.id.sp_dictrict_person)
    Spinner spDictrictPerson;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.ll_reg_person)
    LinearLayout llRegPerson;

    //for company
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.ll_reg_name)
    LinearLayout llRegName;
    @Bind(R.id.sp_company_class1)
    Spinner spCompanyClass1;
    @Bind(R.id.ll_reg_edu)
    LinearLayout llRegEdu;
    @Bind(R.id.sp_company_class2)
    Spinner spCompanyClass2;
    @Bind(R.id.sp_dictrict_company)
    Spinner spDictrictCompany;
    @Bind(R.id.ll_reg_district)
    LinearLayout llRegDistrict;
    @Bind(R.id.et_phone_number_company)
    EditText etPhoneNumberCompany;
    @Bind(R.id.ll_reg_phone)
    LinearLayout llRegPhone;
    @Bind(R.id.et_password_company)
    EditText etPasswordCompany;
    @Bind(R.id.ll_reg_psw)
    LinearLayout llRegPsw;
    @Bind(R.id.et_password_again_company)
    EditText etPasswordAgainCompany;
    @Bind(R.id.ll_reg_psw_again)
    LinearLayout llRegPswAgain;
    @Bind(R.id.et_verify_code_company)
    EditText etVerifyCodeCompany;
    @Bind(R.id.tv_get_code_company)
    TextView tvGetCodeCompany;
    @Bind(R.id.ll_reg_code)
    LinearLayout llRegCode;
    @Bind(R.id.ll_reg_company)
    LinearLayout llRegCompany;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.et_register_code)
    EditText etRegisterCode;

    /**
     * Replaced on each successful getVerifyCode call. onDestroy cancels the timer it holds last.
     */
    TimeCount time;
    private List<CompanyTypeModel> companyTypeModels;
    /**
     * The last person model built. Each getPersonRegInfo call overwrites it, including the calls
     * made on every keystroke.
     */
    private RegisterPersonModel personModel;
    private RegisterCompanyModel companyModel;

    /**
     * Read from the launching Intent and passed unchanged to both register calls. It is null when
     * the extra is absent.
     */
    private String qqOpenId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind needs the inflated layout, and every later step uses bound fields, so these two
        // lines must come first.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleBack("注册", "取消");
        qqOpenId = getIntent().getStringExtra("qqOpenId");
        setLayoutState(STATE_PERSON);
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
     * Attaches the watcher to all eleven EditTexts, including the registration code field that
     * checkInput does not read, so any edit re-evaluates the button. The button starts disabled,
     * and the company types arrive asynchronously after this method returns.
     */
    private void initView() {
        etName.addTextChangedListener(this);
        etPhoneNumber.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPasswordAgain.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);

        etCompanyName.addTextChangedListener(this);
        etPhoneNumberCompany.addTextChangedListener(this);
        etPasswordCompany.addTextChangedListener(this);
        etPasswordAgainCompany.addTextChangedListener(this);
        etVerifyCodeCompany.addTextChangedListener(this);
        etRegisterCode.addTextChangedListener(this);

        // The spinners need adapters before the first edit, because getPersonRegInfo and
        // getCompanyRegInfo call toString on their selected items.
        initSpinners();
        btnConfirm.setEnabled(false);

        loadCompanyType();
    }

    private void initSpinners() {
        // One district adapter is shared by both district spinners. onClick treats position 0 of
        // the district and education spinners as no choice made.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_reg_type_sp, getResources().getStringArray(R.array.sp_reg_district));
        adapter.setDropDownViewResource(R.layout.item_reg_type_sp_drop);
        spDictrictPerson.setAdapter(adapter);
        spDictrictCompany.setAdapter(adapter);

        adapter = new ArrayAdapter(this, R.layout.item_reg_type_sp, getResources().getStringArray(R.array.sp_reg_edu));
        adapter.setDropDownViewResource(R.layout.item_reg_type_sp_drop);
        spEdu.setAdapter(adapter);
    }

    /**
     * A state other than the two constants is stored but changes nothing visible.
     */
    protected void setLayoutState(int state) {
        currentState = state;
        switch (currentState) {
            case STATE_PERSON:
                showPerson();
                break;
            case STATE_COMPANY:
                showCompany();
                break;
        }
    }

    /**
     * True only when all five text fields are non-empty. Gender, education and district are not
     * checked here. Whitespace counts as content, so a name made of one space passes.
     */
    private boolean checkInput(RegisterPersonModel model) {
        if (model.getName().length() == 0
                || model.getPhoneNumber().length() == 0 || model.getPassword().length() == 0
                || model.getPasswordAgain().length() == 0 || model.getVerifyCode().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Same five-field rule for the company form. The type spinners and the registration code do
     * not affect the result.
     */
    private boolean checkInput(RegisterCompanyModel model) {
        if (model.getName().length() == 0
                || model.getPhoneNumber().length() == 0 || model.getPassword().length() == 0
                || model.getPasswordAgain().length() == 0 || model.getVerifyCode().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * The other tab's flag is made INVISIBLE, so the tab row keeps its layout, while the other
     * form is made GONE, so it takes no space.
     */
    private void showPerson() {
        tvSwitchPerson.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvSwitchCompany.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        vCompanyFlag.setVisibility(View.INVISIBLE);
        vPensonFlag.setVisibility(View.VISIBLE);
        llRegCompany.setVisibility(View.GONE);
        llRegPerson.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the person form into a new model and caches it in personModel. Gender is "1" only
     * when the male button is checked. Female and no selection (id -1) both give "2".
     */
    private RegisterPersonModel getPersonRegInfo() {
        RegisterPersonModel model = new RegisterPersonModel();
        model.setName(etName.getText().toString());
        if (radioGender.getCheckedRadioButtonId() == R.id.radio_male) {
            model.setGender("1");
        } else {
            model.setGender("2");
        }
        model.setDistrict(spDictrictPerson.getSelectedItem().toString());
        model.setEdu(spEdu.getSelectedItem().toString());
        model.setPhoneNumber(etPhoneNumber.getText().toString());
        model.setPassword(etPassword.getText().toString());
        model.setPasswordAgain(etPasswordAgain.getText().toString());
        model.setVerifyCode(etVerifyCode.getText().toString());
        personModel = model;
        return model;
    }

    private void showCompany() {
        tvSwitchCompany.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tvSwitchPerson.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        vCompanyFlag.setVisibility(View.VISIBLE);
        vPensonFlag.setVisibility(View.INVISIBLE);
        llRegCompany.setVisibility(View.VISIBLE);
        llRegPerson.setVisibility(View.GONE);
    }

    /**
     * Copies the company form into a new model and caches it in companyModel. Type ids are stored
     * as strings, so id 3 becomes "3".
     */
    private RegisterCompanyModel getCompanyRegInfo() {
        RegisterCompanyModel model = new RegisterCompanyModel();
        model.setName(etCompanyName.getText().toString());
        model.setDistrict(spDictrictCompany.getSelectedItem().toString());
        model.setPhoneNumber(etPhoneNumberCompany.getText().toString());
        model.setPassword(etPasswordCompany.getText().toString());
        model.setPasswordAgain(etPasswordAgainCompany.getText().toString());
        model.setVerifyCode(etVerifyCodeCompany.getText().toString());
        // Both casts assume the spinners hold CompanyTypeModel and SecondTypeBean items. A spinner
        // without a selection (types not loaded yet, or the load failed) leaves its id unset;
        // spCompanyClass2 only gets items after spCompanyClass1 reports a selection.
        if (spCompanyClass1.getSelectedItem() != null) {
            model.setFirstTypeId(String.valueOf(((CompanyTypeModel) spCompanyClass1.getSelectedItem()).getId()));
        }
        if (spCompanyClass2.getSelectedItem() != null) {
            model.setSecondTypeId(String.valueOf(((CompanyTypeModel.SecondTypeBean) spCompanyClass2.getSelectedItem()).getId()));
        }
        model.setRegistrationCode(etRegisterCode.getText().toString());
        companyModel = model;
        return model;
    }

    /**
     * On success the result is copied into a fresh list, and setCompanyType builds from that list.
     * On failure only a debug log is written, so both type spinners stay empty.
     */
    private void loadCompanyType() {
        CommonAction.getInstance().getCompanyType(new CallBackListener<List<CompanyTypeModel>>() {
            @Override
            public void onSuccess(List<CompanyTypeModel> result) {
                companyTypeModels = new ArrayList<>();
                companyTypeModels.addAll(result);
                setCompanyType();
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure: " + code.msg);
            }
        });
    }

    /**
     * On success the login is stored, RESULT_OK is set and the activity finishes. On failure the
     * error code goes to T.s and the form stays open.
     */
    private void regWithPerson(RegisterPersonModel model) {
        CommonAction.getInstance().registerPerson(model, qqOpenId, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                SharePreferenceUtil.setLoginInfo(result);
                T.s("注册成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code);
            }
        });
    }

    private void regWithCompany(RegisterCompanyModel model) {
        CommonAction.getInstance().registerCompany(model, qqOpenId, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                SharePreferenceUtil.setLoginInfo(result);
                T.s("注册成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code);
            }
        });
    }

    /**
     * Asks for a code under "user_reg" for either form. The countdown starts only after the
     * request succeeds and runs 60000 ms in 1000 ms ticks, so both code buttons stay locked for
     * about a minute. A failure leaves them clickable.
     */
    private void getVerifyCode(String phoneNumber) {
        CommonAction.getInstance().getRegisterCode(phoneNumber, "user_reg", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse result) {
                time = new TimeCount(60000, 1000);
                time.start();
                T.s("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code);
            }
        });
    }

    /**
     * ArrayAdapter shows each CompanyTypeModel through its toString. The listener rebuilds the
     * second spinner whenever the first one's selection changes. Spinner also reports its initial
     * selection once laid out, which is how the second list gets its first contents.
     */
    private void setCompanyType() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_reg_type_sp, companyTypeModels);
        adapter.setDropDownViewResource(R.layout.item_reg_type_sp_drop);
        spCompanyClass1.setAdapter(adapter);
        spCompanyClass1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for companyTypeModels because the first spinner's adapter
                // wraps that same list. Selecting index 2 shows the second-level types of the
                // third item.
                ArrayAdapter adapter = new ArrayAdapter(RegisterActivity.this, R.layout.item_reg_type_sp, companyTypeModels.get(position).getSecondType());
                adapter.setDropDownViewResource(R.layout.item_reg_type_sp_drop);
                spCompanyClass2.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rebuilds the whole visible form on every keystroke, so the button reflects all of that
     * form's fields, not just the one edited.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean isDone;
        // Only the visible form is checked. Switching forms checks the newly shown form (onClick).
        if (currentState == STATE_PERSON) {
            isDone = checkInput(getPersonRegInfo());
        } else {
            isDone = checkInput(getCompanyRegInfo());
        }
        if (isDone) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Each case ends with break. The validation cases break early after passing a prompt to T.s.
     */
    @OnClick({R.id.iv_back, R.id.tv_switch_company, R.id.tv_switch_person, R.id.btn_confirm, R.id.tv_get_code_company, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Re-evaluates the button at once, because the newly shown form may already be filled
            // and no edit event will fire.
            case R.id.tv_switch_company:
                setLayoutState(STATE_COMPANY);
                btnConfirm.setEnabled(checkInput(getCompanyRegInfo()));
                break;
            case R.id.tv_switch_person:
                setLayoutState(STATE_PERSON);
                btnConfirm.setEnabled(checkInput(getPersonRegInfo()));
                break;
            // The model is rebuilt first so the check sees the current text. Only the length is
            // checked: "1380013800" (10 characters) is rejected, while any 11 characters pass.
            case R.id.tv_get_code:
                personModel = getPersonRegInfo();
                if (personModel.getPhoneNumber().length() == 0) {
                    T.s("请先输入手机号");
                    break;
                }
                if (personModel.getPhoneNumber().length() != 11) {
                    T.s("手机号格式不正确");
                    break;
                }
                getVerifyCode(personModel.getPhoneNumber());
                break;
            case R.id.tv_get_code_company:
                companyModel = getCompanyRegInfo();
                if (companyModel.getPhoneNumber().length() == 0) {
                    T.s("请先输入手机号");
                    break;
                }
                if (companyModel.getPhoneNumber().length() != 11) {
                    T.s("手机号格式不正确");
                    break;
                }
                getVerifyCode(companyModel.getPhoneNumber());
                break;
            // The model is rebuilt here too, so the checks below see the form as it is now.
            case R.id.btn_confirm:
                if (currentState == STATE_PERSON) {
                    personModel = getPersonRegInfo();
                    // Education is checked before district, so when both are unset only the
                    // education prompt appears.
                    if (spEdu.getSelectedItemPosition() == 0) {
                        T.s("请选择学历");
                        break;
                    }
                    if (spDictrictPerson.getSelectedItemPosition() == 0) {
                        T.s("请选择地区");
                        break;
                    }
                    // Passwords must match exactly, including case, before the request is sent.
                    if (personModel.getPassword().equals(personModel.getPasswordAgain())) {
                        regWithPerson(personModel);
                    } else {
                        T.s("两次密码不一致");
                    }
                } else {
                    companyModel = getCompanyRegInfo();
                    // The company form checks only the district here. The type ids and
                    // registration code are sent as they stand.
                    if (spDictrictCompany.getSelectedItemPosition() == 0) {
                        T.s("请选择地区");
                        break;
                    }
                    if (companyModel.getPassword().equals(companyModel.getPasswordAgain())) {
                        regWithCompany(companyModel);
                    } else {
                        T.s("两次密码不一致");
                    }
                }
                break;
        }
    }

    /**
     * A non-static inner class, so it reaches the activity's views directly. It drives both code
     * buttons together, whichever form asked for the code.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetCode.setEnabled(true);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
            tvGetCode.setText("获取验证码");
            tvGetCodeCompany.setEnabled(true);
            tvGetCodeCompany.setClickable(true);
            tvGetCodeCompany.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
            tvGetCodeCompany.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables both buttons again, so neither form can ask for another code
            // until onFinish.
            tvGetCode.setEnabled(false);
            tvGetCodeCompany.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCodeCompany.setClickable(false);
            tvGetCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorTextBlack));
            tvGetCodeCompany.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorTextBlack));
            // Integer division drops the fraction, so 59400 ms left shows 59.
            tvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            tvGetCodeCompany.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
            etVerifyCodeCompany.setHint("输入验证码");
        }
    }
}
