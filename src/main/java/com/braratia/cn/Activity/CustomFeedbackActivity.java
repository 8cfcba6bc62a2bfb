/*
 * Screen where a user writes a feedback description, attaches up to three gallery photos, picks a
 * help category and a contact method, and posts it all to the feedback endpoint. Each chosen photo
 * is decoded, turned upright and uploaded at once; the server path it returns goes to
 * picturePaths, and the bitmap goes to pictures for the grid. Requests report back through a
 * private EventBus created in onCreate. The two onEvent handlers tell uploads (code 0) from
 * submissions (code 1) by the request code. The submit button stays disabled from sending until a
 * response or error arrives.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppConfig;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ClientApplication;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈
 */

public class CustomFeedbackActivity extends BaseActivity {

    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.Phone)
    TextView phone;
    @BindView(R.id.RightContent)
    TextView rightContent;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.PicCount)
    TextView picCount;
    @BindView(R.id.Content)
    EditText content;
    @BindView(R.id.ContentCount)
    TextView contentCount;
    @BindView(R.id.AddPhoto)
    ImageView addPhoto;
    @BindView(R.id.PicRLayout)
    RelativeLayout picRLayout;
    @BindView(R.id.HelpType)
    RadioGroup helpType;
    @BindView(R.id.ContactType)
    RadioGroup contactType;
    @BindView(R.id.ContactContent)
    EditText contactContent;
    @BindView(R.id.OK)
    Button ok;
    /**
     * Login data is read once in onCreate from the "LoginInfo" store; loginInfo may be null, so
     * every request falls back to an empty token.
     */
    private PrefsStore loginStore;
    /**
     * A private bus rather than the default one, so only the request calls given this instance
     * deliver to this screen's onEvent handlers.
     */
    private EventBus eventBus;
    private Login loginInfo;

    //拍照和相册相关
    private ImagePicker photoPicker;//图片选择器
    /**
     * Holds the picture whose upload is in progress. On success it moves to pictures and this is
     * cleared, so an error recycles only a picture that is not shown.
     */
    private Bitmap currentBitmap;
    /**
     * Grows only on a successful upload and in step with picturePaths, so index i in both lists
     * refers to the same photo; adding is refused once it holds three.
     */
    List<Bitmap> pictures = new ArrayList<>();
    /**
     * Server paths of the uploaded images, sent as a JSON array in the images field; for example,
     * two uploads give ["p1","p2"].
     */
    List<String> picturePaths = new ArrayList<>();
    PictureAdapter pictureAdapter;
    /**
     * Both defaults come from string resources in onCreate and are sent as category and
     * contact_type.
     */
    String category = "";
    String defaultContactType = "";

    /**
     * Feeds the grid straight from pictures, so notifyDataSetChanged must follow any change to
     * that list.
     */
    class PictureAdapter extends BaseAdapter {
        final CustomFeedbackActivity activity = CustomFeedbackActivity.this;

        private PictureAdapter() {
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused; the row's
            // delete button is bound to this position.
            View view = View.inflate(CustomFeedbackActivity.this, R.layout.item_picture, null);
            ImageView iv_horizontal_pic = (ImageView) view.findViewById(R.id.Pic);
            ImageView iv_horizontal_delete = (ImageView) view.findViewById(R.id.Delete);
            iv_horizontal_pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv_horizontal_pic.setImageBitmap(pictures.get(position));
            iv_horizontal_delete.setOnClickListener(new CustomFeedbackPhotoRemoveListener(this, position));
            return view;
        }
    }

    /**
     * Tags the upload with request code 0 so the response handler takes the picture branch; the
     * loading indicator shown here is hidden in either onEvent.
     */
    private void uploadPicture(Bitmap bitmap) {
        AccessRequest.uploadPictureWithSign(CustomFeedbackActivity.this, bitmap,
                loginInfo != null && loginInfo.getToken() != null ? loginInfo.getToken() : "",
                "2", AppUtil.getBaseUrl(this) + "/api/upload/image", 0, eventBus);
        showLoading();
    }

    /**
     * Reads the EXIF rotation, decodes the file scaled down toward 800x800, applies the rotation
     * and uploads the result. An exception is only printed; if it comes from decoding or rotation,
     * no upload starts.
     */
    private void loadPicture(String path) {
        try {
            int rotation = BitmapUtils.readExifRotation(path);
            currentBitmap = BitmapUtils.decodeSampledBitmap(path, 800, 800);
            currentBitmap = BitmapUtils.rotateBitmap(currentBitmap, rotation);
            uploadPicture(currentBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFeedback() {
        // All spaces are removed, not just trimmed, and the stripped text is what gets sent: "a b
        // " becomes "ab", and text made only of spaces counts as empty and is refused.
        String content_str = content.getText().toString().replace(" ", "");
        if (AppUtil.isEmpty(content_str)) {
            LogUtil.showToast(this, "描述内容不能为空");
        } else {
            String url = AppUtil.getBaseUrl(this) + "/api/feedback";
            Map<String, String> params = new HashMap<>();
            params.put("token", loginInfo != null && loginInfo.getToken() != null ? loginInfo.getToken() : "");
            params.put("description", content_str);
            params.put("category", category);
            params.put("contact_type", defaultContactType);
            params.put("contact", contactContent.getText().toString());
            params.put("images", new Gson().toJson(picturePaths));
            // Request code 1 sends the reply to the submission branch of onEvent.
            AccessRequest.doPost(CustomFeedbackActivity.this, url, params,
                    loginInfo != null && loginInfo.getToken() != null ? loginInfo.getToken() : "", 1, eventBus);
            // Stays disabled until the response or an error arrives, which blocks duplicate
            // submissions.
            ok.setEnabled(false);
        }
    }

    private void showHotlineDialog() {
        View view = View.inflate(this, R.layout.dialog_hotline, null);
        // The dialog view is 70% of the screen width by 30% of its height; a 1080x1920 screen
        // gives 756x576.
        view.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.7f),
                (int) (getResources().getDisplayMetrics().heightPixels * 0.3f)));
        Dialog hotlineDialog = DialogUtils.showDialog(this, view, false);
        hotlineDialog.show();
        TextView tv_hotline_text = (TextView) view.findViewById(R.id.tv_hotline_text);
        // Shows the same number that onCreate sets on the Phone label.
        tv_hotline_text.setText(String.format(this.getString(R.string.show_dial_hotline), "6200000000000"));
        view.findViewById(R.id.btn_hotline_cancel).setOnClickListener(new CustomFeedbackDialogDismissListener(this, hotlineDialog));
        view.findViewById(R.id.btn_hotline_ensure).setOnClickListener(new CustomFeedbackDialCallListener(this, hotlineDialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 136 (gallery pick) is handled; a null intent or null Uri, as from a
        // cancelled pick, is ignored.
        switch (requestCode) {
            case 136://相册选图
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = UriPathUtil.getPath(this, uri);
                        loadPicture(path);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.Back, R.id.Phone, R.id.RightContent, R.id.AddPhoto, R.id.OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back://返回
                finish();
                break;
            case R.id.Phone://电话
                showHotlineDialog();
                break;
            case R.id.RightContent://历史反馈
                // Opens the history list and finishes this screen, so going back from the list
                // does not return here.
                startActivity(new Intent(CustomFeedbackActivity.this, FeedBackListActivity.class));
                finish();
                break;
            case R.id.AddPhoto://添加图片
                // The limit of three matches the "N/3" counter and the hiding of AddPhoto in the
                // upload handler.
                if (pictures.size() >= 3) {
                    LogUtil.showToast(this, R.string.custom_feedback14);
                } else {
                    photoPicker.pickImage();
                }
                break;
            case R.id.OK://提交
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_feedback);
        //沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        ClientApplication.addActivity(this);
        //请求权限
        ActivityCompat.requestPermissions(this, AppConfig.permissions, 120);

        // Binding must happen before any view field is used below.
        ButterKnife.bind(CustomFeedbackActivity.this);
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // screen exists.
        eventBus = new EventBus();
        eventBus.register(this);
        loginStore = new PrefsStore(CustomFeedbackActivity.this, "LoginInfo");
        Gson gson = new Gson();
        // This may leave loginInfo null; the request builders allow for that by sending an empty
        // token.
        loginInfo = gson.fromJson(loginStore.getContent(), Login.class);
        title.setText(this.getResources().getString(R.string.custom_feedback));
        phone.setText("6200000000000");
        rightContent.setVisibility(View.VISIBLE);
        rightContent.setText(this.getResources().getString(R.string.custom_feedback13));
        photoPicker = new ImagePicker(this);
        pictureAdapter = new PictureAdapter();
        gridview.setAdapter(pictureAdapter);

        category = this.getResources().getString(R.string.custom_feedback2);
        defaultContactType = this.getResources().getString(R.string.custom_feedback7);

        //添加文本改变监听
        content.addTextChangedListener(new CustomFeedbackTextWatcher(this));

        //设置默认选中，并添加选中切换监听
        helpType.setOnCheckedChangeListener(new CustomFeedbackHelpTypeListener(this));
        ((RadioButton) helpType.getChildAt(0)).setChecked(true);
        // Each listener is attached before the first button is checked, so it also receives this
        // initial selection.
        contactType.setOnCheckedChangeListener(new CustomFeedbackContactTypeListener(this));
        ((RadioButton) contactType.getChildAt(0)).setChecked(true);

        //打开开关
        ok.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        // Recycles each displayed bitmap, then has the picker delete its photo file.
        if (pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                pictures.get(i).recycle();
            }
        }
        photoPicker.deletePhotoFile();
    }

    /**
     * Every failed request ends here on the main thread: the button is re-enabled, and a pending
     * upload's bitmap is recycled because it never reached pictures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> commonError) {
        hideLoading();
        ok.setEnabled(true);
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        //后台错误
        ExceptionReporter.reportException("CustomFeedbackActivity onEvent CommonError 接口编号:" + commonError.getCode() + ",uri=" + commonError.getUri() + ",异常:" + commonError.getE().toString(), CustomFeedbackActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> commonResponse) {
        // Declared outside the try so the error report can include whatever body was read.
        String responseString = "";
        try {
            hideLoading();
            responseString = commonResponse.getResponse().body().string();
            LogUtil.logDebug("CustomFeedbackActivity code=" + commonResponse.getCode() + ",result===", responseString);
            switch (commonResponse.getCode()) {
                case 0://上传图片
                    CommonResultData<PictureResult> pictureResultData = new Gson().fromJson(responseString, new CustomFeedbackPictureResultToken(this).getType());
                    // Status codes are compared as strings: "200" is success and "401" forces a
                    // re-login.
                    if (pictureResultData.getStatus().getCode().equals("200")) {
                        PictureResult pictureResult = pictureResultData.getData();
                        picturePaths.add(pictureResult.getBig());
                        pictures.add(currentBitmap);
                        currentBitmap = null;
                        pictureAdapter.notifyDataSetChanged();
                        // The counter shows the count over the limit; the second success gives
                        // "2/3", and at three the add button is hidden.
                        picCount.setText(pictures.size() + "/3");
                        if (pictures.size() >= 3) {
                            addPhoto.setVisibility(View.GONE);
                        }
                        // Always true after an add, so the picture area becomes visible from the
                        // first success on.
                        if (pictures.size() > 0) {
                            picRLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (
                            pictureResultData.getStatus().getCode().equals("401")) {
                        //重新登录
                        LogUtil.showToast(CustomFeedbackActivity.this, pictureResultData.getStatus().getMessage());
                        // Logs out and posts a Login event on the default bus, not this screen's
                        // private one, so other subscribers can react.
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(CustomFeedbackActivity.this, pictureResultData.getStatus().getMessage());
                    }
                    break;
                case 1://提交反馈
                    // Re-enabled first, so every outcome of the submission leaves the button
                    // usable.
                    ok.setEnabled(true);
                    CommonResultData<Object> objectData = new Gson().fromJson(responseString, new CustomFeedbackObjectResultToken(this).getType());
                    if (objectData.getStatus().getCode().equals("200")) {
                        LogUtil.showToast(CustomFeedbackActivity.this, R.string.custom_feedback15);
                        // On success, shows the history list and closes this screen.
                        startActivity(new Intent(CustomFeedbackActivity.this, FeedBackListActivity.class));
                        finish();
                    } else if (objectData.getStatus().getCode().equals("401")) {
                        //重新登录
                        LogUtil.showToast(CustomFeedbackActivity.this, objectData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(CustomFeedbackActivity.this, objectData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            //后台错误
            if (currentBitmap != null) {
                // A parse failure or unreadable body lands here; the pending bitmap is dropped
                // because it was never added to pictures.
                currentBitmap.recycle();
                currentBitmap = null;
            }
            ok.setEnabled(true);
            // The report carries the request code, URI and raw body to help trace which call
            // failed.
            ExceptionReporter.reportException("CustomFeedbackActivity onEvent 接口编号:" + commonResponse.getCode() + ",uri=" + commonResponse.getUri() + ",后台返回结果:" + responseString + ",异常:" + e.toString(), CustomFeedbackActivity.this);
        }
    }
}
