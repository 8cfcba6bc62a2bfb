/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, education,
 * profession and interests. onCreate reads the saved Login JSON from PrefsStore, sets up the
 * birthday picker and asks the server for the profile. Each AccessRequest call carries an integer
 * tag (0 load, 1 avatar upload, 2 save) and a private EventBus, and onEvent receives the reply on
 * the main thread and switches on that tag. Dialogs, pickers and the interests screen write their
 * choices into the TextViews and selectedInterests, and submitPersonalInfo reads the values back
 * from there. Each request shows the shared loading dialog, and each reply or error event hides
 * it.
 */
package com.braratia.cn.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.CustomDatePicker;
import com.braratia.cn.Controller.DialogUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.ImagePicker;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.UriPathUtil;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.R;
import com.braratia.cn.View.CircleImageView;
import com.braratia.cn.View.LoadingDialog;
import com.braratia.cn.View.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：个人设置
 */
public class PersonalSettingActivity extends AppCompatActivity {
    /**
     * These views are filled in by PersonalSettingActivity_ViewBinding when onCreate calls
     * ButterKnife.bind, and its unbind sets them back to null.
     */
    @BindView(R.id.Photo)
    CircleImageView photo; //头像
    @BindView(R.id.Name)
    TextView name; //用户名称
    @BindView(R.id.Sex)
    TextView sex; //性别
    @BindView(R.id.Birthday)
    TextView birthday; //生日
    @BindView(R.id.Education)
    TextView education; //学历
    @BindView(R.id.Profession)
    TextView profession; //专业
    @BindView(R.id.Interests)
    TextView interests; //爱好
    @BindView(R.id.Title)
    TextView title; //标题
    private CustomDatePicker birthdayPicker; //生日选择器
    /**
     * The option lists are cleared and refilled from dataArr on each successful profile reply;
     * interestOptions goes to HobbyActivity as JSON rather than to a wheel.
     */
    private ArrayList<String> educationOptions = new ArrayList<>(); //学历选择
    private ArrayList<String> professionOptions = new ArrayList<>(); //专业选择
    private ArrayList<String> interestOptions = new ArrayList<>(); //爱好选择
    /**
     * Holds the interests the user has chosen, replaced either from the profile reply or from
     * HobbyActivity's result and sent as a JSON array on save; an empty list blocks submission.
     */
    private ArrayList<String> selectedInterests = new ArrayList<>(); //已选择的爱好
    /**
     * Parsed in onCreate from the stored preference JSON and may be null when nothing was stored,
     * which is why every token read falls back to an empty string.
     */
    private Login login; //登录实体
    ImagePicker photoCapture; //图片选择及拍照
    private PrefsStore preferenceStore;
    private EventBus eventBus;
    /**
     * Today's date as yyyy-MM-dd, handed to the birthday picker each time the birthday row is
     * tapped.
     */
    private String currentDate; //当前默认年月日
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private AlertDialog loadingDialog;
    /**
     * Keeps the last decoded avatar so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    String placeholder = "";

    /**
     * 显示滚轮选择窗口
     *
     * @param type 0代表学历，1代表专业
     */
    private void showWheelPicker(final int type) {
        final View view = View.inflate(this, R.layout.item_wheel_view, null);
        WheelView wv = view.findViewById(R.id.WV);
        wv.setOffset(2);
        // A type other than 0 or 1 leaves the wheel without items.
        if (type == 0) {
            wv.setItems(educationOptions);
        } else if (type == 1) {
            wv.setItems(professionOptions);
        }
        wv.setSeletion(2);
        wv.setOnWheelViewListener(new PersonalSettingWheelListener(this));
        final Dialog dialog = DialogUtils.showDialog(this, view, false);
        Window window = dialog.getWindow();
        // Stretches the dialog to the full display width and pins it to the bottom of the screen.
        window.getAttributes().width = window.getWindowManager().
                getDefaultDisplay().getWidth();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        //取消按钮
        view.findViewById(R.id.Cancel).setOnClickListener(new PersonalSettingDismissClick(this, dialog));
        //确定按钮
        view.findViewById(R.id.OK).setOnClickListener(new PersonalSettingChoiceConfirm(this, dialog, type));
    }

    /**
     * 上传图片
     *
     * @param bitmap Bitmap源图片
     */
    private void uploadPhoto(Bitmap bitmap) {
        // Tag 1 routes the server's answer to the avatar branch of onEvent; with no login or no
        // token, an empty token is sent.
        AccessRequest.uploadPictureWithSign(this, bitmap, login == null || login.getToken() == null ? "" : login.getToken(),
                "1", AppUtil.getBaseUrl(PersonalSettingActivity.this) + "/api/upload/image", 1, eventBus);
        showLoading();
    }

    /**
     * 加载照片 处理获取到的(摄像头拍摄或是图库选择)图片路径，并上传图片
     *
     * @param path String 图片本地路径
     */
    private void loadPhotoFromPath(String path) {
        try {
            // The EXIF angle is read from the file first, because a decoded Bitmap carries no EXIF
            // data; the bitmap, decoded at a requested 800 by 800, is then turned by that angle
            // before upload.
            int degree = BitmapUtils.readExifRotation(path); //读取图片被旋转角度
            //根据原始文件路径，获取缩放图
            bitmap = BitmapUtils.decodeSampledBitmap(path, 800, 800);
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree); //旋转图片
            uploadPhoto(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.showToast(this, "图片加载失败");
        }
    }

    /**
     * 获取个人信息接口
     */
    private void loadPersonalInfo() {
        // Tag 0 routes the reply to the profile branch of onEvent; the token goes both into the
        // form map and as the separate token argument of doPost.
        String userInfoUri = AppUtil.getBaseUrl(PersonalSettingActivity.this) + "/api/personal/info";
        Map<String, String> parameterMap = new HashMap<>();
        String token = login == null || login.getToken() == null ? "" : login.getToken();
        parameterMap.put("token", token);
        AccessRequest.doPost(this, userInfoUri, parameterMap, token,
                0, eventBus);
        showLoading();
    }

    /**
     * 保存个人信息接口
     */
    private void submitPersonalInfo() {
        // Fields are checked in screen order, and the first missing one stops the submit with its
        // own toast. The avatar check reads login rather than the image view, so only an avatar
        // URL that the server returned or accepted counts.
        if (login == null || AppUtil.isEmpty(login.getAvatar())) { //设置头像了吗？
            LogUtil.showToast(this, "请先上传头像");
            return;
        }
        String str = name.getText().toString();
        // A row counts as unset when its text is blank or still the placeholder 未设置.
        if (!AppUtil.isEmpty(str) && !"未设置".equals(str)) { //昵称是否为空？
        } else {
            LogUtil.showToast(this, "请先填写用户名称");
            return;
        }
        str = sex.getText().toString();
        if (!AppUtil.isEmpty(str) && !"未设置".equals(str)) { //性别是否为空？
        } else {
            LogUtil.showToast(this, "请先选择性别");
            return;
        }
        str = birthday.getText().toString();
        if (!AppUtil.isEmpty(str) && !"未设置".equals(str)) { //生日是否为空？
        } else {
            LogUtil.showToast(this, "请先选择生日");
            return;
        }
        str = education.getText().toString();
        if (!AppUtil.isEmpty(str) && !"未设置".equals(str)) { //学历是否为空？
        } else {
            LogUtil.showToast(this, "请先选择学历");
            return;
        }
        str = profession.getText().toString();
        if (!AppUtil.isEmpty(str) && !"未设置".equals(str)) { //专业是否为空？
        } else {
            LogUtil.showToast(this, "请先选择专业");
            return;
        }
        // Interests are checked through the list, not the displayed text.
        if (selectedInterests.size() == 0) { //爱好是否为空？
            LogUtil.showToast(this, "请先选择爱好");
            return;
        }
        String profileUrl = AppUtil.getBaseUrl(PersonalSettingActivity.this) + "/api/personal/info/perfect";
        String token = login == null || login.getToken() == null ? "" : login.getToken();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("token", token);
        // Values are taken from the displayed text, so whatever the dialogs and pickers wrote
        // there is exactly what the server receives.
        parameterMap.put("nickname", name.getText().toString());
        parameterMap.put("avatar", login.getAvatar());
        parameterMap.put("gender", sex.getText().toString());
        parameterMap.put("birthdate", birthday.getText().toString());
        parameterMap.put("education", education.getText().toString());
        parameterMap.put("profession", profession.getText().toString());
        // Gson turns the list into a JSON array string, e.g. ["Reading","Music"].
        parameterMap.put("interest", new Gson().toJson(selectedInterests));
        // Tag 2 sends the reply to the save branch of onEvent.
        AccessRequest.doPost(this, profileUrl, parameterMap, token, 2, eventBus);
        showLoading();
    }

    /**
     * 显示名字填写对话
     */
    private void showNameDialog() {
        View inputView = View.inflate(this, R.layout.dialog_name, null);
        final EditText et = inputView.findViewById(R.id.Content);
        String nameStr = name.getText().toString();
        // The placeholder is not copied into the editor, so an unset name opens an empty field.
        if (!AppUtil.isEmpty(nameStr) && !"未设置".equals(nameStr))
            et.setText(nameStr);
        // Puts the cursor after any prefilled text.
        et.setSelection(et.getText().toString().length());
        final Dialog dialog = DialogUtils.showDialog(this, inputView, false);
        Window window = dialog.getWindow();
        window.getAttributes().width = window.getWindowManager().
                getDefaultDisplay().getWidth();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        inputView.findViewById(R.id.Cancel).setOnClickListener(new PersonalSettingCancelClick(this, dialog));
        // The OK listener gets the EditText itself, so the typed text is read only when OK is
        // pressed.
        inputView.findViewById(R.id.OK).setOnClickListener(new NameDialogOkListener(this, dialog, et));
    }

    /**
     * 显示性别选择对话框，复用拍照对话框的布局
     */
    private void showPhotoChooserWithLabels() {
        // Reuses the photo dialog layout for choosing gender: the two option rows show the
        // personal_setting7 and personal_setting8 strings, and their clicks go to listeners other
        // than those of the avatar dialog.
        View v = View.inflate(this, R.layout.dialog_photo, null);
        TextView label1 = v.findViewById(R.id.TakePhoto);
        TextView label2 = v.findViewById(R.id.Galary);
        label1.setText(getResources().getString(R.string.personal_setting7));
        label2.setText(getResources().getString(R.string.personal_setting8));
        // Sizes the dialog to 90% of the screen width and 30% of its height, e.g. 972 by 576
        // pixels on a 1080 by 1920 display.
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels *.9f),
                (int) (getResources().getDisplayMetrics().heightPixels *.3f));
        v.setLayoutParams(parames);
        final Dialog dialog = DialogUtils.showDialog(this, v, false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        v.findViewById(R.id.TakePhoto).setOnClickListener(new PhotoDialogTakePhotoListener(this, dialog));
        v.findViewById(R.id.Galary).setOnClickListener(new PhotoDialogGalleryListener(this, dialog));
        v.findViewById(R.id.Cancel).setOnClickListener(new PersonalSettingCancelClick(this, dialog));
    }

    /**
     * 显示拍照对话框
     */
    private void showPhotoChooser() {
        // Same layout and size as the gender dialog, but keeps the layout's own labels and wires
        // the avatar camera and gallery listeners.
        View v = View.inflate(this, R.layout.dialog_photo, null);
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels *.9f),
                (int) (getResources().getDisplayMetrics().heightPixels *.3f));
        v.setLayoutParams(parames);
        final Dialog dialog = DialogUtils.showDialog(this, v, false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        v.findViewById(R.id.TakePhoto).setOnClickListener(new PhotoPopupTakePhotoListener(this, dialog));
        v.findViewById(R.id.Galary).setOnClickListener(new PhotoPopupGalleryListener(this, dialog));
        v.findViewById(R.id.Cancel).setOnClickListener(new PersonalSettingCancelClick(this, dialog));
    }

    /**
     * 显示等待对话框
     */
    public void showLoading() {
        // The dialog is created once and reused; the isShowing check stops a second request in a
        // row from showing it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(PersonalSettingActivity.this, R.layout.dialog_loading, -1);
            loadingDialog.setCancelable(true); //回退能取消对话
            loadingDialog.setCanceledOnTouchOutside(false); //触摸外围不能取消对话
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so both the reply
        // handler and the error handler can call it without checks.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 结果返回
     * 1	爱好页面
     * 2	关闭本页面
     * 119	拍照
     * 136	图库选择
     *
     * @param requestCode int 请求码
     * @param resultCode  int 结果码
     * @param data        Intent 意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug("PersonalSettingActivity requestCode=", requestCode + ",resultCode=" + resultCode);
        Uri uri = null;
        switch (requestCode) {
            case 1: //由HobbyActivity返回
                // HobbyActivity reports a selection with result code 16 and a JSON string array
                // under Content; any other result leaves the current interests as they are.
                if (resultCode == 16) {
                    selectedInterests.clear();
                    ArrayList<String> insts;
                    String interestsJson = data.getStringExtra("Content");
                    Gson gson = new Gson();
                    insts = gson.fromJson(interestsJson, new PersonalSettingStringListType(PersonalSettingActivity.this).getType());
                    selectedInterests.addAll(insts);
                    if (insts != null)
                        interests.setText(insts.toString().substring(1, insts.toString().length() - 1));
                }
                break;
            // A return from request code 2 closes this screen as well.
            case 2:
                finish();
                break;
            case 136: //图库选择返回
                // For the gallery, UriPathUtil turns the returned content Uri into a file path
                // before it is decoded.
                if (data != null) { //图库相册
                    uri = data.getData();
                    if (uri != null) {
                        String picturePath = null;
                        picturePath = UriPathUtil.getPath(this, uri);
                        loadPhotoFromPath(picturePath);
                    }
                }

                break;
            case 119: //拍照返回
                // For the camera, photoCapture's file is used only if it is present, so nothing is
                // loaded when no file was written.
                File photoFile = photoCapture.getPhotoFile();
                if (photoFile != null && photoFile.exists()) {
                    loadPhotoFromPath(photoFile.getAbsolutePath());
                }
                break;
		}
	}

    /**
     * 点击事件
     *
     * @param view View 被点击的视图
     */
    @OnClick(
		{R.id.NameRLayout, R.id.SexRLayout, R.id.PhotoLLayout,
		R.id.BirthdayRLayout,
		R.id.Commit, R.id.Back, R.id.EducationRLayout, R.id.ProfessionRLayout,
		R.id.HobbyRLayout}
    )
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.NameRLayout:
                showNameDialog();
                break;
            case R.id.SexRLayout: //选择性别
                showPhotoChooserWithLabels();
                break;
            case R.id.PhotoLLayout: //选择照片
                showPhotoChooser();
                break;
            case R.id.BirthdayRLayout: //弹出时间选择对话框
                // Passing today's date to setDate opens the picker built in onCreate, whose choice
                // goes to BirthdayPickedListener.
                birthdayPicker.setDate(currentDate);
                break;
            case R.id.HobbyRLayout: //进入爱好页面
                Intent intent = new Intent(PersonalSettingActivity.this, HobbyActivity.class);
                // HobbyActivity gets every option as JSON and the current selection as the
                // comma-joined displayed text; its answer comes back to onActivityResult with
                // request code 1.
                intent.putExtra("Interests", new Gson().toJson(interestOptions));
                intent.putExtra("SelectInterests", interests.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.EducationRLayout: //学历
                showWheelPicker(0);
                break;
            case R.id.ProfessionRLayout: //专业
                showWheelPicker(1);
                break;
            case R.id.Commit: //提交
                submitPersonalInfo();
                break;
            case R.id.Back:
                finish();
                break;
        }
    }

    /**
     * 加载视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        ButterKnife.bind(this);
        // 状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // On SDK 19 and up, lays the content out behind the status bar, hides the navigation bar
        // with sticky immersion and asks for dark status-bar icons over the white bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        title.setText(getResources().getString(R.string.message_center8));
        // A private bus rather than the default one; it is passed to every AccessRequest call, so
        // the replies to this screen's requests are delivered only to this activity.
        eventBus = new EventBus();
        eventBus.register(this);
        preferenceStore = new PrefsStore(this, "LoginInfo");
        String loginString = preferenceStore.getContent();
        Gson gson = new Gson();
        login = gson.fromJson(loginString, Login.class);
        photoCapture = new ImagePicker(this);
        //生日选择的默认值
        String now = dateFormat.format(new Date());
        currentDate = now.split(" ")[0];
        birthdayPicker = new CustomDatePicker(this, "", new BirthdayPickedListener(PersonalSettingActivity.this), "1870-01-01 00:00", now);
        birthdayPicker.setCanShowAnim(false); // 不显示滚动动画
        birthdayPicker.setIsLoop(false); // 不允许循环滚动
        birthdayPicker.setShowCurrentTime(true); // 显示今天
        birthdayPicker.setCanShowPreciseTime(true); // 精确到分
        //加载个人信息
        loadPersonalInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps late replies from reaching a destroyed activity; after that the
        // avatar bitmap is recycled and ImagePicker is asked to delete its photo file.
        super.onDestroy();
        eventBus.unregister(this);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        photoCapture.deletePhotoFile();
    }

    /**
     * 异常事件
     *
     * @param event CommonError
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> event) {
        // A failed request only hides the dialog and reports the exception; the user gets no
        // message and the screen keeps its current values.
        hideLoading();
        //错误信息
        LogUtil.logDebug("PersonalSettingActivity 异常：", event.getE().toString());
        ExceptionReporter.reportException("PersonalSettingActivity onEvent CommonError 接口编号：" + event.getCode() +
				",uri=" + event.getUri() +
				",异常:" + event.getE().toString(), this);
    }

    /**
     * 正常响应
     *
     * @param event CommonResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> event) {
        // result is declared outside the try so the exception report can include whatever body
        // text was already read.
        String result = "";
        try {
            hideLoading();
            // An OkHttp response body can be read only once, so the string is kept and used for
            // both logging and parsing.
            result = event.getResponse().body().string();
            LogUtil.logDebug("PersonalSettingActivity code===", event.getCode() + ",result=" + result);
            switch (event.getCode()) {
                case 0: //获取个人信息
                    Gson gson = new Gson();
                    CommonResultData<Login> getUserInfoResult =
							gson.fromJson(result, new PersonalSettingLoginType(this).getType());
                    // Status 200 copies the profile into login and saves it, loads the avatar, and
                    // overwrites only the rows whose server value is non-empty, leaving the
                    // existing text otherwise.
                    if (getUserInfoResult.getStatus().getCode().equals("200")) {
                        login.setAvatar(getUserInfoResult.getData().getAvatar());
                        login.setNickname(getUserInfoResult.getData().getNickname());
                        login.setGender(getUserInfoResult.getData().getGender());
                        login.setBirthdate(getUserInfoResult.getData().getBirthdate());
                        login.setEducation(getUserInfoResult.getData().getEducation());
                        login.setProfession(getUserInfoResult.getData().getProfession());
                        login.setInterest(getUserInfoResult.getData().getInterest());
                        preferenceStore.setContent(new Gson().toJson(login));
                        // Memory caching stays on while the disk cache is bypassed; default_photo
                        // shows while the image loads.
                        Glide.with(this).load(getUserInfoResult.getData().getAvatar()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_photo).dontAnimate().into(photo);
                        if (!AppUtil.isEmpty(getUserInfoResult.getData().getNickname())) {
                            name.setText(getUserInfoResult.getData().getNickname());
                        }
                        if (!AppUtil.isEmpty(getUserInfoResult.getData().getGender())) {
                            sex.setText(getUserInfoResult.getData().getGender());
                        }
                        if (!AppUtil.isEmpty(getUserInfoResult.getData().getBirthdate())) {
                            birthday.setText(getUserInfoResult.getData().getBirthdate());
                        }
                        if (!AppUtil.isEmpty(getUserInfoResult.getData().getEducation())) {
                            education.setText(getUserInfoResult.getData().getEducation());
                        }
                        if (!AppUtil.isEmpty(getUserInfoResult.getData().getProfession())) {
                            profession.setText(getUserInfoResult.getData().getProfession());
                        }
                        // interest is itself a JSON string array; it is parsed, shown without
                        // brackets as in onActivityResult, and replaces selectedInterests.
                        if (getUserInfoResult.getData().getInterest() != null) {
                            ArrayList<String> insts = gson.fromJson(getUserInfoResult.getData().getInterest(),
									new PersonalSettingStringListType(this).getType());

                            interests.setText(insts.toString()
									.substring(1, insts.toString().length() - 1));
                            selectedInterests.clear();
                            selectedInterests.addAll(insts);
                        }
                        // Each option list is cleared first, so a list missing from dataArr stays
                        // empty instead of keeping stale entries.
                        interestOptions.clear();
                        professionOptions.clear();
                        educationOptions.clear();
                        if (getUserInfoResult != null &&
								getUserInfoResult.getDataArr() != null &&
								getUserInfoResult.getDataArr().getInterests() != null) {
                            interestOptions.addAll(getUserInfoResult.getDataArr().getInterests());
                        }
                        if (getUserInfoResult != null &&
								getUserInfoResult.getDataArr() != null &&
								getUserInfoResult.getDataArr().getProfessions() != null) {
                            professionOptions.addAll(getUserInfoResult.getDataArr().getProfessions());
                        }
                        if (getUserInfoResult != null &&
								getUserInfoResult.getDataArr() != null &&
								getUserInfoResult.getDataArr().getEducations() != null) {
                            educationOptions.addAll(getUserInfoResult.getDataArr().getEducations());
                        }
                    } else if (getUserInfoResult.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, getUserInfoResult.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, getUserInfoResult.getStatus().getMessage());
                    }
                    // The permission request with code 120 runs after every profile reply that
                    // parses, whatever its status.
                    int requestCode = 120;
                    ActivityCompat.requestPermissions(this, AppConfig.permissions, requestCode);
                    break;
                case 1: //上传头像
                    CommonResultData<PictureResult> changeAvatar =
							new Gson().fromJson(result, new PersonalSettingPictureType(this).getType());
                    if (changeAvatar.getStatus().getCode().equals("200")) {
                        // The big image URL becomes the avatar that submitPersonalInfo requires
                        // before saving.
                        login.setAvatar(changeAvatar.getData().getBig());
                        preferenceStore.setContent(new Gson().toJson(login));
                        Glide.with(this).load(changeAvatar.getData().getBig()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_photo).dontAnimate().into(photo);
                    } else if (changeAvatar.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, changeAvatar.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, changeAvatar.getStatus().getMessage());
                    }
                    break;
                case 2: //保存个人信息
                    CommonResultData<Login> perfectUserInfo =
							new Gson().fromJson(result, new PersonalSettingLoginResultType(this).getType());
                    // A successful save closes the screen.
                    if (perfectUserInfo.getStatus().getCode().equals("200")) {
                        //执行最后就关闭自己
                        if ("1".equals(perfectUserInfo.getData().getIsPopup())) {
                            finish();
                        } else {
                            finish();
                        }
                    } else if (perfectUserInfo.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, perfectUserInfo.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, perfectUserInfo.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("PersonalSettingActivity 异常：", e.toString());
            ExceptionReporter.reportException("PersonalSettingActivity onEvent 接口编号：" + event.getCode() +
					",uri=" + event.getUri() +
					",后台返回结果:" + result +
					",异常:" + e.toString(), this);
        }
    }

    /**
     * 权限请求结果
     *
     * @param requestCode  int 请求码
     * @param permissions  String[] 权限信息
     * @param grantResults int[] 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to super; the result of the code 120 request made in onEvent is not acted
        // on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
