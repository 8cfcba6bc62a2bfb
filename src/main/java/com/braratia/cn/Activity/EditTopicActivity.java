/*
 * Lets the user write a topic post with up to nine pictures. Each picture comes from the camera or
 * the gallery and is decoded, turned upright and uploaded at once; on success it is shown in the
 * grid and its server result is kept in pictures. Submitting sends the text and the JSON of
 * pictures to the post-create endpoint. Both kinds of request answer through a private EventBus,
 * and the two onEvent handlers tell them apart by response code: 0 for an image upload and 1 for
 * the post. The upload handler keeps the add tile as the grid's last item until the grid is full.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AccessRequest;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//编辑话题
public class EditTopicActivity extends BaseActivity {

    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Grid contents in display order: uploaded pictures come first, and addItem, when present, is
     * last.
     */
    ArrayList<PictureItem> pictureItems;

    PictureAdapter pictureAdapter;

    private EventBus eventBus;

    /**
     * Supplies the camera photo file that is read back for request code 119 and asked to delete it
     * in onDestroy.
     */
    ImagePicker cameraHelper;

    /**
     * Server results of successful uploads in upload order, serialised to JSON as the images field
     * when the topic is submitted.
     */
    List<PictureResult> pictures = new ArrayList<>();

    /**
     * Latest decoded and rotated picture; the upload handler puts this bitmap into the new grid
     * item, so it must still hold the uploaded image when the response arrives.
     */
    private Bitmap selectedBitmap;

    private Bitmap addPhotoBitmap;

    @BindView(R.id.TopicContent)
    EditText topicContent;

    @BindView(R.id.RightContent)
    TextView rightContent;

    /**
     * 登录信息存储
     */
    private PrefsStore loginInfoStore;

    /**
     * 登录信息
     */
    private Login login;

    /**
     * Cap on grid items, counting the add tile; the upload handler shows how the add tile drops
     * out once nine pictures are present.
     */
    int maxPictures = 9;

    /**
     * The single add tile, appended again after each successful upload so it stays last.
     */
    PictureItem addItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_topic);

        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white), true);
        //沉浸式全屏，状态栏使用深色图标
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Light status-bar icons over a layout drawn under the status bar, with the navigation
            // bar hidden; set only from API 19 on.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        ClientApplication.addActivity(this);
        ButterKnife.bind(this);

        pictureItems = new ArrayList<>();

        // A private bus rather than the default one, so only responses to requests started here,
        // which are handed this bus, reach the onEvent handlers.
        eventBus = new EventBus();
        eventBus.register(this);

        addPhotoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.add_photo);

        addItem = new PictureItem();
        addItem.setBitmap(addPhotoBitmap);
        addItem.setSelected(false);
        // The grid starts with just the add tile.
        pictureItems.add(addItem);

        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();

        cameraHelper = new ImagePicker(this);

        //获取登录信息
        loginInfoStore = new PrefsStore(this, "LoginInfo");
        // The stored login JSON may give a null login, which the token lookups below guard
        // against.
        login = new Gson().fromJson(loginInfoStore.getContent(), Login.class);

        MobclickAgent.onEvent(this, "EditTopic");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);

        // Recycles every grid bitmap, including addPhotoBitmap through addItem, so the later
        // addPhotoBitmap check finds it already recycled and skips it.
        for (int i = 0; i < pictureItems.size(); i++) {
            if (!pictureItems.get(i).getBitmap().isRecycled())
                pictureItems.get(i).getBitmap().recycle();
        }
        pictureItems.clear();
        pictureItems = null;

        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        if (addPhotoBitmap != null && !addPhotoBitmap.isRecycled()) {
            addPhotoBitmap.recycle();
            addPhotoBitmap = null;
        }

        cameraHelper.deletePhotoFile();
    }

    private void uploadImage(Bitmap bitmap){
        // Without a stored token the upload goes out with an empty token.
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        // Code 0 routes the response to the case 0 branch of onEvent, where the loading indicator
        // is hidden again, or to the error handler.
        AccessRequest.uploadPictureWithSign(this, bitmap, token, "4", AppUtil.getBaseUrl(this) + "/api/upload/image",  0, eventBus);
        showLoading();
    }

    //根据路径加载图片并上传
    private void loadImage(String picturePath) {
        try {
            // The EXIF rotation is read from the file before decoding and then applied to the
            // decoded bitmap, so the picture shows upright.
            int degree = BitmapUtils.readExifRotation(picturePath);
            if (selectedBitmap != null && selectedBitmap.isRecycled()) {
                selectedBitmap.recycle();
                selectedBitmap = null;
            }
            // 800 by 800 is passed as the target size, and the result is rotated afterwards.
            selectedBitmap = BitmapUtils.decodeSampledBitmap(picturePath, 800, 800);
            selectedBitmap = BitmapUtils.rotateBitmap(selectedBitmap, degree);

            uploadImage(selectedBitmap);
        } catch (Exception e) {
            // Any failure while reading, decoding or rotating is only printed, and no upload
            // starts.
            e.printStackTrace();
        }
    }

    private void submitTopic() {
        String topic = topicContent.getText().toString();
        // Blank content shows a toast and sends nothing.
        if (AppUtil.isEmpty(topic)) {
            LogUtil.showToast(this, R.string.edit_topic4);
        } else {
            String time = AppUtil.getTimestamp();

            Map<String, String> maps = new HashMap<>();

            String token = "";
            if (login != null && login.getToken() != null) {
                token = login.getToken();
            }

            String url = AppUtil.getBaseUrl(this) + "/post/create";

            maps.put("token", token);
            maps.put("time", time);
            // The signature is built from the token and the same timestamp sent as time, so both
            // have to come from this one call.
            maps.put("sign", AppUtil.signTimeToken(this, token, time));
            // With no uploaded pictures this sends the JSON of an empty list.
            maps.put("images", new Gson().toJson(pictures));
            maps.put("content", topic);
            AccessRequest.doPost(this, url, maps, token, 1, eventBus);

            showLoading();

            // Disabled until a response or error arrives, which blocks a second submit while the
            // post is pending; every code 1 path through the handlers re-enables it or closes the
            // activity.
            rightContent.setEnabled(false);
        }
    }

    /**
     * 照片选择弹框
     */
    final void showPhotoDialog() {
        View photoDialogView = View.inflate(this, R.layout.dialog_photo, null);
        // The dialog is sized to 90% of screen width and 30% of screen height and anchored at the
        // bottom.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.9f), (int) (getResources().getDisplayMetrics().heightPixels * 0.3f));
        photoDialogView.setLayoutParams(layoutParam);

        Dialog photoDialog = DialogUtils.showDialog(this, photoDialogView, false);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.show();
        // TakePhoto, Galary and Cancel each get a listener that holds this activity and the
        // dialog.
        photoDialogView.findViewById(R.id.TakePhoto).setOnClickListener(new EditTopicDialogConfirmListener(this, photoDialog));
        photoDialogView.findViewById(R.id.Galary).setOnClickListener(new EditTopicDialogCancelListener(this, photoDialog));
        photoDialogView.findViewById(R.id.Cancel).setOnClickListener(new EditTopicDialogDismissListener(this, photoDialog));
    }

    @OnClick({R.id.Cancel, R.id.RightContent, R.id.BottomLLayout
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Cancel:
                finish();
                break;
            case R.id.RightContent:
                submitTopic();
                break;
            case R.id.BottomLLayout:
                // Opens the posting rules page in AddValueActivity, with the URL and isShow set to
                // true as extras.
                String rule = AppUtil.getBaseUrl(this) + "/post/rule";
                Intent aboutIntent = new Intent(this, AddValueActivity.class);
                aboutIntent.putExtra("Url", rule);
                aboutIntent.putExtra("isShow", true);

                startActivity(aboutIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: the photo is read from the file cameraHelper holds, not from the
            // returned Intent, and is loaded only if that file exists.
            case 119:
                File photoFile = cameraHelper.getPhotoFile();
                if (photoFile != null && photoFile.exists()) {
                    String picturePath = photoFile.getAbsolutePath();
                    loadImage(picturePath);
                }
                break;
            // Gallery result: the returned URI is turned into a file path before loading; a
            // missing Intent or URI is ignored.
            case 136:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String picturePath = UriPathUtil.getPath(this, uri);
                        loadImage(picturePath);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        // Handles failures of both request kinds, so the submit button is re-enabled even when an
        // upload failed.
        hideLoading();
        rightContent.setEnabled(true);
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("EditTopicActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("EditTopicActivity onEvent CommonError 接口编号：" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            hideLoading();

            // An OkHttp body can be read only once, so it is kept in result for the error report
            // in the catch block.
            result = response.getResponse().body().string();

            // An empty body becomes a CommonError on the same bus, so the error handler above
            // shows the toast, re-enables submit and reports it.
            if (AppUtil.isEmpty(result)) {
                CommonError commonError = new CommonError();
                commonError.setCode(response.getCode());
                commonError.setE("空内容");
                commonError.setUri(response.getUri());
                eventBus.post(commonError);
                return;
            }

            LogUtil.logDebug("EditTopicActivity result===", result);

            switch (response.getCode()) {
                case 0:
                    EditTopicPictureResultToken pictureTypeToken = new EditTopicPictureResultToken(this);
                    // The type token gives Gson the generic type CommonResultData of
                    // PictureResult.
                    CommonResultData<PictureResult> resultData = new Gson().fromJson(result, pictureTypeToken.getType());
                    if (resultData.getStatus().getCode().equals("200")) {
                        PictureItem pictureItem = new PictureItem();
                        pictureItem.setBitmap(selectedBitmap);
                        pictureItem.setSelected(true);

                        // Worked example: from [add] the tile is removed, then the picture and the
                        // tile are appended, giving [pic, add]. With eight pictures plus the tile,
                        // a ninth picture makes ten items, which is above maxPictures, so the
                        // trailing add tile is removed and the grid holds nine pictures with no
                        // add tile.
                        pictureItems.remove(pictureItems.size() - 1);
                        pictureItems.add(pictureItem);
                        pictureItems.add(addItem);

                        // This server result is what submitTopic later sends in images.
                        pictures.add(resultData.getData());

                        if (pictureItems.size() > maxPictures){
                            pictureItems.remove(pictureItems.size() - 1);
                        }

                        pictureAdapter.notifyDataSetChanged();
                    }else if(resultData.getStatus().getCode().equals("401")){
                        LogUtil.showToast(EditTopicActivity.this, resultData.getStatus().getMessage());
                        // A 401 logs the user out and posts a Login on the default bus, not the
                        // private one, so subscribers elsewhere can react.
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                    }
                    break;
                case 1:
                    rightContent.setEnabled(true);
                    EditTopicObjectResultToken objectResultToken = new EditTopicObjectResultToken(this);
                    CommonResultData resultData1 = new Gson().fromJson(result, objectResultToken.getType());
                    if (resultData1.getStatus().getCode().equals("200")) {
                        // Returns result code 17 to the caller, then closes.
                        setResult(17, new Intent());
                        finish();
                    }else if(resultData1.getStatus().getCode().equals("401")){
                        LogUtil.showToast(EditTopicActivity.this, resultData1.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultData1.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failed post re-enables submit here; an upload failure leaves the button as it
            // was.
            if (response.getCode() == 1) {
                rightContent.setEnabled(true);
            }
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("EditTopicActivity onEvent 接口编号：" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause pair with the page start and resume in onResume.
        MobclickAgent.onPageEnd("EditTopicActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditTopicActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * One grid tile: selected is true for an uploaded picture, which shows a delete button, and
     * false for the add tile.
     */
    class PictureItem {
        private Bitmap bitmap;

        public Bitmap getBitmap(){
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap){
            this.bitmap = bitmap;
        }

        public void setSelected(boolean selected){
            this.selected = selected;
        }

        public boolean isSelected(){
            return selected;
        }

        private boolean selected;
    }

    class PictureAdapter extends BaseAdapter {
        /**
         * Handed to the tile listeners so they can reach the activity.
         */
        final EditTopicActivity activity = EditTopicActivity.this;

        @Override
        public int getCount() {
            return pictureItems.size();
        }

        @Override
        public Object getItem(int position) {
            return pictureItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position; convertView is not reused.
            convertView = View.inflate(EditTopicActivity.this, R.layout.item_picture3, null);
            ImageView pic = (ImageView) convertView.findViewById(R.id.Pic);
            ImageView delete = (ImageView) convertView.findViewById(R.id.Delete);

            // The last position, normally the add tile, is stretched with FIT_XY; the other
            // positions are centre-cropped.
            if (position == (pictureItems.size() - 1)){
                pic.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            pic.setImageBitmap(pictureItems.get(position).getBitmap());
            if (pictureItems.get(position).isSelected()){
                delete.setVisibility(View.VISIBLE);
                // The remove listener gets the adapter and this tile's position.
                delete.setOnClickListener(new EditTopicPhotoRemoveListener(this, position));
            }else{
                delete.setVisibility(View.GONE);
                // An unselected tile, the add tile, responds to taps on its image and shows no
                // delete button.
                pic.setOnClickListener(new EditTopicAddPhotoListener(this));
            }

            return convertView;
        }
    }
}
