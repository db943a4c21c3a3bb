/*
 * Profile-editing screen. onCreate binds the views, builds a full-screen photo chooser, registers
 * for sticky address events and then asks for the current user so the form can be filled. A camera
 * or album result is written into one private JPEG, shown as a round head image, and flagged by
 * isPhotoChange. On confirm, the form is copied into the shared userInfoModel and validated. If
 * the photo changed it is uploaded and its URL saved along with the rest; otherwise the profile is
 * saved directly. A successful save marks MainActivity for reload, returns RESULT_OK and finishes.
 */
package com.garledor.wuqingculture.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.SimpleResponse;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.AddressModel;
import com.garledor.model.ImageModel;
import com.garledor.model.LoginModel;
import com.garledor.wuqingculture.MainActivity;
import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.event.AddressEvent;
import com.garledor.wuqingculture.utils.DialogUtil;
import com.garledor.wuqingculture.utils.T;
import com.garledor.wuqingculture.view.GlideCircleTransform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_back)
	TextView tvBack;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.iv_head)
	ImageView ivHead;
	@Bind(R.id.et_nickname)
	EditText etNickname;
	@Bind(R.id.radio_male)
	RadioButton radioMale;
	@Bind(R.id.radio_female)
	RadioButton radioFemale;
	@Bind(R.id.radio_gender)
	RadioGroup radioGender;
	/**
	 * Declared as a TextView; setUserInfo turns it into a link to BindPhoneActivity when the user
	 * has no phone.
	 */
	@Bind(R.id.et_phone_number)
	TextView tvPhoneNumber;
	@Bind(R.id.et_email)
	EditText etEmail;
	@Bind(R.id.sp_edu)
	Spinner spEdu;
	@Bind(R.id.et_address)
	EditText etAddress;
	@Bind(R.id.sp_dictrict_person)
	Spinner spDistrict;
	@Bind(R.id.tv_addr)
	TextView tvAddr;
	@Bind(R.id.btn_confirm)
	Button btnConfirm;
	@Bind(R.id.et_name)
	EditText editTextname;
	@Bind(R.id.sp_age)
	Spinner spinnerage;

	/**
	 * Created on the first type-3 address event and updated in place on later ones.
	 */
	private AddressModel addressModel;
	/**
	 * Request codes that onActivityResult uses to tell the camera result from the album result.
	 */
	private static final int PICTURE_FROM_CAMERA = 1;
	private static final int PICTURE_FROM_ALBUM = 2;

	private Intent intent;
	private PopupWindow photoPopup;
	private View photoPopupView;
	/**
	 * Set true only after a picked or captured image is written to photoFile; updateInfo uses it
	 * to decide whether to upload first.
	 */
	private boolean isPhotoChange = false;
	/**
	 * Starts as an empty model from initView and is replaced by the tokenGet result; getUserInfo
	 * writes the form into whichever instance is current.
	 */
	private LoginModel userInfoModel;
	/**
	 * One fixed path under getFilesDir(), so each new photo overwrites the last.
	 */
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		ButterKnife.bind(this);
		setTitleBack("个人中心", "返回");
		initView();
		// Registration comes after ButterKnife.bind because a sticky event is delivered at once
		// and onAddressEvent writes to tvAddr.
		EventBus.getDefault().register(this);
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with register in onCreate, so EventBus lets go of this screen.
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		// This placeholder lets getUserInfo and checkUserInfo run if confirm is tapped before
		// loadUserInfo returns.
		userInfoModel = new LoginModel();
		View.OnClickListener photoPopupClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_camera://从相机获取

						intent = new Intent();
						/* 通过系统相机调用照相功能。 */
						intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
						// No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in
						// the "data" extra.
						startActivityForResult(intent, PICTURE_FROM_CAMERA);/* 返回系统相机拍照图片 */
						hideChosePop();
						break;
					case R.id.tv_album://从相册获取

						intent = new Intent();
						intent.setAction(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						startActivityForResult(intent, PICTURE_FROM_ALBUM);
						hideChosePop();
						break;

					// Tapping the dimmed background closes the chooser, the same as cancel.
					case R.id.iv_bg_dialog://隐藏底部弹出框
					case R.id.tv_cancel:
						hideChosePop();
						break;

				}
			}
		};
		photoFile = new File(getFilesDir(), "photo.jpeg");
		photoPopupView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_choose_photo, null);
		photoPopupView.findViewById(R.id.tv_cancel).setOnClickListener(photoPopupClickListener);
		photoPopupView.findViewById(R.id.tv_camera).setOnClickListener(photoPopupClickListener);
		photoPopupView.findViewById(R.id.tv_album).setOnClickListener(photoPopupClickListener);
		photoPopupView.findViewById(R.id.iv_bg_dialog).setOnClickListener(photoPopupClickListener);
		// MATCH_PARENT in both directions lets the background view cover the whole window, and
		// setFocusable lets the popup take input and the back key.
		photoPopup = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		photoPopup.setFocusable(true);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onAddressEvent(AddressEvent event) {
		// Only type 3 events are handled. Example: province P, city C, area A shows "P C A"; when
		// city equals province it shows "P A".
		if (event.getType() == 3) {
			if (addressModel == null) {
				addressModel = new AddressModel();
			}
			addressModel.setProvince(event.getAddressModel().getProvince());
			addressModel.setCity(event.getAddressModel().getCity());
			addressModel.setArea(event.getAddressModel().getArea());
			tvAddr.setText(addressModel.getProvince());
			if (!addressModel.getProvince().equals(addressModel.getCity())) {
				tvAddr.append(" " + addressModel.getCity());
			}
			tvAddr.append(" " + addressModel.getArea());
		}

	}

	private void showChoosePop() {
		photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	private void hideChosePop() {
		if (photoPopup != null) {
			photoPopup.dismiss();
		}
	}

	private void updateInfo() {
		// The form is copied first because checkUserInfo validates the model, not the views.
		getUserInfo();
		if (!checkUserInfo()) {
			return;
		}
		// This dialog is dismissed in every success and failure callback of both uploadFile and
		// updateUser.
		DialogUtil.showProgressDialog(this, "正在保存...");
		if (isPhotoChange) {
			CommonAction.getInstance().uploadFile(photoFile, new CallBackListener<ImageModel>() {
				@Override
				public void onSuccess(ImageModel data) {
					userInfoModel.setHeadImgUrl(data.getImgUrl());
					// saveInfo is chained inside onSuccess so the saved model already carries the
					// uploaded image URL.
					saveInfo();

				}

				@Override
				public void onFailure(ErrorCode errorCode) {
					DialogUtil.dismissProgressDialog();
					T.s(errorCode);
				}
			});
		} else {
			getUserInfo();
			// Without a new photo, the model is sent with a null head image URL.
			userInfoModel.setHeadImgUrl(null);
			saveInfo();
		}
	}

	private void saveInfo() {
		CommonAction.getInstance().updateUser(userInfoModel, new CallBackListener<SimpleResponse>() {
			@Override
			public void onSuccess(SimpleResponse data) {
				DialogUtil.dismissProgressDialog();
				T.s("修改成功");
				// This static flag tells MainActivity to reload its view, and RESULT_OK informs
				// the caller.
				MainActivity.isMineNeedReload = true;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(ErrorCode errorCode) {
				DialogUtil.dismissProgressDialog();
				T.s(errorCode.msg);
			}
		});
	}

	private void loadUserInfo() {
		CommonAction.getInstance().tokenGet(new CallBackListener<LoginModel>() {
			@Override
			public void onSuccess(LoginModel data) {
				userInfoModel = data;
				setUserInfo();
			}

			@Override
			public void onFailure(ErrorCode errorCode) {
				T.s(errorCode);
				DialogUtil.dismissProgressDialog();
			}
		});
	}

	private void setUserInfo() {
		// With no URL, Glide is not called and ivHead keeps whatever image the layout gives it.
		if(userInfoModel.getHeadImgUrl()!=null){
			Glide.with(this).load(userInfoModel.getHeadImgUrl()).placeholder(R.drawable.ic_head_defult).transform(new GlideCircleTransform(this)).into(ivHead);}
		etNickname.setText(userInfoModel.getNickName());
		// A null phone shows a prompt instead of a number and opens BindPhoneActivity on tap.
		if (userInfoModel.getPhone() == null) {
			tvPhoneNumber.setText("未绑定手机");
			tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(EditInfoActivity.this,BindPhoneActivity.class);
					startActivity(intent);
				}
			});
		} else {
			tvPhoneNumber.setText(userInfoModel.getPhone());
		}
		etEmail.setText(userInfoModel.getEmail());
		// Gender 1 checks male; any other value, including an unset 0, checks female.
		if (userInfoModel.getGender() == 1) {
			radioMale.setChecked(true);
		} else {
			radioFemale.setChecked(true);
		}
		if (userInfoModel.getRealName() != null) {

			editTextname.setText(userInfoModel.getRealName()   );
		}else{
			editTextname.setHint("未输入真实姓名" );
		}

		// Spinner positions are restored by exact string match against these arrays. With no
		// match, setSelection is skipped and the spinner stays where it was, normally position 0,
		// which getUserInfo treats as not chosen.
		String[] districtValues = getResources().getStringArray(R.array.sp_reg_district);
		String[] eduValues=getResources().getStringArray(R.array.sp_reg_edu);
		String[] ageValues=getResources().getStringArray(R.array.sp_reg_age);

		for (int i = 0; i < districtValues.length; i++) {
			if (userInfoModel.getLocation() != null && userInfoModel.getLocation().equals(districtValues[i])) {
				spDistrict.setSelection(i);
				break;
			}
		}
		for (int k=0;k<ageValues.length;k++){
			if(userInfoModel.getAge() != null && userInfoModel.getAge().equals(ageValues[k])){
				spinnerage.setSelection(k);
				break;
			}
		}
		for (int i=0;i<eduValues.length;i++){
			if((userInfoModel.getEducation() != null && userInfoModel.getEducation().equals(eduValues[i]))){
				spEdu.setSelection(i);
				break;
			}
		}


	}

	private void getUserInfo() {
		userInfoModel.setNickName(etNickname.getText().toString());
		// With no bound phone the view shows the "未绑定手机" prompt, which is no number.
		if (userInfoModel.getPhone() != null) {
			userInfoModel.setPhone(tvPhoneNumber.getText().toString());
		}
		userInfoModel.setEmail(etEmail.getText().toString());
		userInfoModel.setRealName(editTextname.getText().toString());
		// Unlike education and district, age is left untouched at position 0, so an age loaded
		// from the server survives a reset spinner and still passes checkUserInfo.
		if(spinnerage.getSelectedItemPosition()!=0) {
			userInfoModel.setAge(spinnerage.getSelectedItem().toString());
		}
		if (spEdu.getSelectedItemPosition() != 0) {
			userInfoModel.setEducation(spEdu.getSelectedItem().toString());
		} else {
			userInfoModel.setEducation(null);
		}
		if (spDistrict.getSelectedItemPosition() != 0) {
			userInfoModel.setLocation(spDistrict.getSelectedItem().toString());
		} else {
			userInfoModel.setLocation(null);
		}

		// 1 = male, 2 = female
		int gender = 1;
		// Any checked id other than radioMale, including -1 for none, gives 2.
		if (radioGender.getCheckedRadioButtonId() == radioMale.getId()) {
			gender = 1;
		} else {
			gender = 2;
		}
		userInfoModel.setGender(gender);
	}


	private boolean checkUserInfo() {
		// Checks run in order and only the first failure is shown; TextUtils.isEmpty rejects both
		// null and "".
		if (userInfoModel == null) {
			T.s("请完善信息");
			return false;
		}

		if (TextUtils.isEmpty(userInfoModel.getNickName())) {
			T.s("昵称不能为空");
			return false;
		}
		if (TextUtils.isEmpty(userInfoModel.getRealName())){
			T.s("姓名不能为空");
			return false;
		}
		if(TextUtils.isEmpty(userInfoModel.getAge())){
			T.s("请选择年龄");
			return false;
		}
		if (userInfoModel.getGender() <=0) {
			T.s("请选择性别");
			return false;
		}

		if (TextUtils.isEmpty(userInfoModel.getEducation())) {
			T.s("请选择学历");
			return false;
		}

		if (TextUtils.isEmpty(userInfoModel.getLocation())) {
			T.s("请选择地区");
			return false;
		}

		return true;
	}

	/**
	 * Creates the file if it is missing, opens a stream that truncates it, and writes JPEG at
	 * quality 100; the callers ignore the boolean result.
	 */
	public boolean saveBitmap2File(Bitmap bitmap) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		FileOutputStream stream = null;
		if (!photoFile.exists()) {
			try {
				photoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			stream = new FileOutputStream(photoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap.compress(format, quality, stream);
	}

	@OnClick({R.id.btn_confirm, R.id.iv_head, R.id.tv_addr})
	public void onClick(View _view) {
		// iv_head opens the photo chooser and btn_confirm starts the save.
		switch (_view.getId()) {
			case R.id.iv_head: {
				showChoosePop();
				break;
			}
			case R.id.btn_confirm: {
				updateInfo();
				break;
			}
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick is ignored, so isPhotoChange and photoFile stay as they were.
		if (resultCode == RESULT_OK) {//判断返回码
			switch (requestCode) {
				case PICTURE_FROM_CAMERA:
					Bundle extras = data.getExtras();
					if(extras != null) {
						Bitmap bitmap = (Bitmap) extras.get("data");
						if (bitmap == null){
							Log.d(TAG, "onActivityResult: img data is null");
							return;
						}
						saveBitmap2File(bitmap);
						showCircleBitmap();
						isPhotoChange = true;
						Log.d(TAG, "onActivityResult: show bitmap");
					}
					break;

				case PICTURE_FROM_ALBUM:
					// The album result is a content Uri, decoded at full size through MediaStore
					// before being saved to photoFile.
					Uri uri = data.getData();
					Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
					if (uri != null) {
						try {
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							saveBitmap2File(bitmap);
							isPhotoChange = true;
							showCircleBitmap();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	}

	private void showCircleBitmap() {
		Log.d(TAG, "showCircleBitmap: ");
		if (photoFile == null){
			Log.d(TAG, "showCircleBitmap: file is null");
			return;
		}
		// Caching is turned off because photoFile is always the same path, so a cached entry would
		// show the previous photo.
		Glide.with(this).load(photoFile).
				placeholder(R.drawable.ic_head_defult).
				skipMemoryCache(true).
				diskCacheStrategy(DiskCacheStrategy.NONE).
				transform(new GlideCircleTransform(this)).
				into(ivHead);
		Log.d(TAG, "showCircleBitmap: done !");
	}
}
