/*
 * Lets a user write a comment with photos for one result, then either submit it as a new share or
 * update an existing one. onCreate reads the ids from the intent and shows the item's picture and
 * title. When an IfShare id is present, it also requests the saved share so its text and images
 * are preloaded. Photos from the camera or gallery arrive through onActivityResult and are
 * decoded, rotated and uploaded; each successful upload reply adds a thumbnail and a server URL.
 * Every request replies on the activity's own EventBus with a code that onEvent switches on: 0
 * upload, 1 add, 2 update, 3 find.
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.braratia.cn.Model.Comment;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.PictureResult;
import com.braratia.cn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommentActivity extends BaseActivity {
    /**
     * Server URLs of uploaded or preloaded images, in order. They are serialized to a JSON array
     * as the imgs parameter of both add and update.
     */
    List<String> imageUrls = new ArrayList<>();
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.PicCount)
    TextView picCount;
    @BindView(R.id.TreasureIcon)
    ImageView treasureIcon;
    @BindView(R.id.TreasureTitle)
    TextView treasureTitle;
    @BindView(R.id.Description)
    EditText description;
    @BindView(R.id.OK)
    Button ok;
    @BindView(R.id.ContentCount)
    TextView contentCount;
    private String imageUrl;
    private String treasureTitleExtra;
    private String betProductId;
    private String productId;
    /**
     * Read from the IfShare extra. Empty makes OK call submitNewShare; non-empty makes OK call
     * updateShare and triggers loadShareDetail at start. A successful add or update overwrites it
     * with the id the server returns.
     */
    private String betShareId;
    private String betResultsId;
    private Bitmap addPhotoBitmap;
    /**
     * Most recently decoded photo. The code 0 reply wraps this bitmap in a new tile, so it must
     * still hold the uploaded photo when that reply arrives.
     */
    private Bitmap selectedBitmap;
    /**
     * Grid items. While fewer than three photos are held, the last element is addPhotoItem, and
     * each new photo is inserted just before it.
     */
    ArrayList<PictureItem> pictures;
    PictureAdapter pictureAdapter;
    PictureItem addPhotoItem;
    ImagePicker cameraFileHelper;
    private PrefsStore loginInfoStore;
    /**
     * Parsed from the LoginInfo preferences JSON and may be null; in that case every request below
     * sends an empty token.
     */
    private Login login;
    /**
     * A private bus passed into every request and registered only by this activity, so replies
     * reach the onEvent methods below. The default bus is used only to post a Login after a 401.
     */
    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ClientApplication.addActivity(this);
        // Binding must come before any use of the view fields that follows.
        ButterKnife.bind(this);
        pictures = new ArrayList<>();
        eventBus = new EventBus();
        // Registered before any request is issued, including loadShareDetail below.
        eventBus.register(this);
        title.setText(getResources().getString(R.string.my_comment));
        addPhotoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.add_photo);
        addPhotoItem = new PictureItem();
        addPhotoItem.setBitmap(addPhotoBitmap);
        addPhotoItem.setSelected(false);
        // The grid starts with only the add-photo tile, which is why onEvent shows the photo count
        // as size minus one.
        pictures.add(addPhotoItem);
        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
        cameraFileHelper = new ImagePicker(this);
        loginInfoStore = new PrefsStore(this, "LoginInfo");
        login = new Gson().fromJson(loginInfoStore.getContent(), Login.class);
        imageUrl = getIntent().getStringExtra("ImageUrl");
        treasureTitleExtra = getIntent().getStringExtra("TreasureTitle");
        betProductId = getIntent().getStringExtra("BetProductId");
        productId = getIntent().getStringExtra("ProductId");
        betResultsId = getIntent().getStringExtra("BetResultsId");
        betShareId = getIntent().getStringExtra("IfShare");
        // Loads the item image with disk caching turned off, showing the artboard placeholder
        // until it arrives.
        Glide.with(this).load(imageUrl).skipMemoryCache(false).diskCacheStrategy(
                DiskCacheStrategy.NONE).placeholder(R.mipmap.artboard).dontAnimate().into(treasureIcon);
        treasureTitle.setText(treasureTitleExtra);
        if (!AppUtil.isEmpty(betShareId)) {
            loadShareDetail();
        }
        description.addTextChangedListener(new MyCommentTextWatcher(this));
    }

    /**
     * Tags the upload with request code 0, so its reply lands in the first case of onEvent. The
     * loading indicator stays up until either onEvent calls hideLoading.
     */
    private void uploadBitmap(Bitmap bitmap) {
       AccessRequest.uploadPictureWithSign(this, bitmap, login != null && login.getToken() != null ? login.getToken() : "", "3",
                     AppUtil.getBaseUrl(this) + "/api/upload/image", 0, eventBus);
        showLoading();
    }

    /**
     * OK branches on betShareId: empty posts a new share, and anything else updates the existing
     * one.
     */
    @OnClick({R.id.Back, R.id.OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                this.finish();
                break;
            case R.id.OK:
                if (AppUtil.isEmpty(betShareId)) {
                    submitNewShare();
                } else {
                    updateShare();
                }
                break;
        }
    }

    /**
     * Reads the EXIF rotation from the file first, then decodes with 800 by 800 passed to
     * BitmapUtils as limits, rotates, and uploads. Any failure is only printed, so neither an
     * upload nor the loading indicator follows.
     */
    private void loadPicture(String absolutePath) {
        try {
            int orientation = BitmapUtils.readExifRotation(absolutePath);
            selectedBitmap = BitmapUtils.decodeSampledBitmap(absolutePath, 800, 800);
            selectedBitmap = BitmapUtils.rotateBitmap(selectedBitmap, orientation);
            uploadBitmap(selectedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to /bet/share/add with request code 1. imgs carries imageUrls as JSON, so with no
     * photos it is an empty JSON array.
     */
    private void submitNewShare() {
        String description = this.description.getText().toString();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        String url = AppUtil.getBaseUrl(this) + "/bet/share/add";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("betResultsId", betResultsId);
        params.put("description", description);
        params.put("imgs", new Gson().toJson(imageUrls));
        AccessRequest.doPost(this, url, params, token, 1, eventBus);
        showLoading();
    }

    /**
     * Same as submitNewShare, except it sends betShareId to /bet/share/update with code 2; the
     * reply is handled by the same case as code 1.
     */
    private void updateShare() {
        String description = this.description.getText().toString();
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        String url = AppUtil.getBaseUrl(this) + "/bet/share/update";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("betShareId", betShareId);
        params.put("description", description);
        params.put("imgs", new Gson().toJson(imageUrls));
        AccessRequest.doPost(this, url, params, token, 2, eventBus);
        showLoading();
    }

    /**
     * Requests the saved share with code 3. Its reply fills the description and loads the stored
     * images.
     */
    private void loadShareDetail() {
        String token = "";
        if (login != null && login.getToken() != null) {
            token = login.getToken();
        }
        String url = AppUtil.getBaseUrl(this) + "/bet/share/find";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("betShareId", betShareId);
        AccessRequest.doPost(this, url, params, token, 3, eventBus);
        showLoading();
    }

    /**
     * selected marks a real photo tile. addPhotoItem is the only item this class creates
     * unselected, and getView relies on that flag to tell the two kinds apart.
     */
    class PictureItem {
        private Bitmap bitmap;
        private boolean selected;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    class PictureAdapter extends BaseAdapter {
        /**
         * Gives listeners that receive the adapter a way to reach the outer activity.
         */
        final MyCommentActivity activity = MyCommentActivity.this;

        private PictureAdapter() {}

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
            View v = View.inflate(MyCommentActivity.this, R.layout.item_picture1, null);
            ImageView pic = (ImageView) v.findViewById(R.id.Pic);
            ImageView delete = (ImageView) v.findViewById(R.id.Delete);
            pic.setImageBitmap(pictures.get(position).getBitmap());
            // Photo tiles show the delete icon with a listener built from the adapter and that
            // tile's position. The add tile hides the icon and listens on the image instead.
            if (pictures.get(position).isSelected()) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new MyCommentPictureDeleteListener(this, position));
            } else {
                delete.setVisibility(View.GONE);
                pic.setOnClickListener(new MyCommentRetryListener(this));
            }
            return v;
        }
    }

    /**
     * Sizes the dialog view to 90% of screen width and 30% of height, with the int casts
     * truncating fractions. For example, a 1000 by 2000 pixel screen gives 900 by 600.
     */
    final void showPhotoDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_photo, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.9F),
                (int) (getResources().getDisplayMetrics().heightPixels * 0.3F));
        dialogView.setLayoutParams(params);
        final Dialog dialog = DialogUtils.showDialog(this, dialogView, false);
        Window dialogWindow = dialog.getWindow();
        // Gravity is set before show, so the dialog first appears at the bottom edge. Each of the
        // three buttons then gets a listener holding this dialog.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        dialogView.findViewById(R.id.TakePhoto).setOnClickListener(new MyCommentDialogConfirmListener(this, dialog));
        dialogView.findViewById(R.id.Galary).setOnClickListener(new MyCommentDialogSecondListener(this, dialog));
        dialogView.findViewById(R.id.Cancel).setOnClickListener(new MyCommentDialogDismissListener(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 119 reads the file held by cameraFileHelper and proceeds only if that file
            // exists.
            case 119:
                File photoFile = cameraFileHelper.getPhotoFile();
                if (photoFile != null && photoFile.exists()) {
                    String absolutePath = photoFile.getAbsolutePath();
                    loadPicture(absolutePath);
                }
                break;
            // Request 136 needs both a result intent and its Uri, which UriPathUtil turns into a
            // file path.
            case 136:
                if (data != null) {
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        String path = UriPathUtil.getPath(this, originalUri);
                        loadPicture(path);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        for (int i = 0; i < pictures.size(); i++) {
            // The same Bitmap can also be referenced by selectedBitmap or addPhotoBitmap, so every
            // recycle here and below is guarded by isRecycled to avoid recycling it twice.
            if (!pictures.get(i).getBitmap().isRecycled()) {
                pictures.get(i).getBitmap().recycle();
            }
        }
        pictures.clear();
        pictures = null;
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        if (addPhotoBitmap != null && !addPhotoBitmap.isRecycled()) {
            addPhotoBitmap.recycle();
            addPhotoBitmap = null;
        }
        // Removes the camera file kept by cameraFileHelper once the screen is gone.
        cameraFileHelper.deletePhotoFile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<okhttp3.Response> event) {
        // Declared outside the try so the catch can report whatever body text was read.
        String result = "";
        try {
            hideLoading();
            result = event.getResponse().body().string();
            LogUtil.logDebug("MyCommentActivity result===", result);
            CommonResultData resultData;
            switch (event.getCode()) {
                case 0:
                    resultData = new Gson().fromJson(result, new PictureResultTypeToken(
                            this).getType());
                    // A 401 status logs out and posts a Login on the default bus; any other
                    // non-200 status only toasts the server message. Cases 1, 2 and 3 follow the
                    // same pattern.
                    if (resultData.getStatus().getCode().equals("200")) {
                        PictureItem pictureItem = new PictureItem();
                        pictureItem.setBitmap(selectedBitmap);
                        pictureItem.setSelected(true);
                        // The add tile is taken off the end, the new photo appended, and the add
                        // tile put back. Starting from [p1, p2, add], this gives [p1, p2, p3, add]
                        // with size 4, so the count reads 3/3 and the add tile is removed again,
                        // leaving three photos.
                        pictures.remove(pictures.size() - 1);
                        pictures.add(pictureItem);
                        pictures.add(addPhotoItem);
                        imageUrls.add(((PictureResult) resultData.getData()).getBig());
                        picCount.setText(pictures.size() - 1 + "/3");
                        if (pictures.size() > 3) {
                            pictures.remove(pictures.size() - 1);
                        }
                        pictureAdapter.notifyDataSetChanged();
                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                    }
                    break;
                case 1:
                case 2:
                    resultData = new Gson().fromJson(result, new StringResultTypeToken(
                            this).getType());
                    if (resultData.getStatus().getCode().equals("200")) {
                        // The returned id replaces betShareId, so pressing OK again updates this
                        // share instead of adding another. AllCommentActivity is started on top of
                        // this screen.
                        betShareId = (String) resultData.getData();
                        startActivity(new Intent(this, AllCommentActivity.class));
                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                    }
                    break;
                case 3:
                    resultData = new Gson().fromJson(result, new CommentResultTypeToken(
                            this).getType());
                    if (resultData.getStatus().getCode().equals("200")) {
                        description.setText(((Comment) resultData.getData()).getDescription());
                        // Places the cursor after the loaded text.
                        description.setSelection(description.getText().length());
                        // This local list shadows the field. The loop below starts a Glide load
                        // for every URL now in the field, each into a new MyCommentPictureTarget.
                        ArrayList<String> imageUrls = new Gson().fromJson(((Comment) resultData.getData()).getImgs(),
                                new StringListTypeToken(this).getType());
                        if (imageUrls != null && imageUrls.size() > 0) {
                            this.imageUrls.addAll(imageUrls);
                            for (int i = 0; i < this.imageUrls.size(); i++) {
                                Glide.with(this).load(this.imageUrls.get(i)).asBitmap().centerCrop().into(new MyCommentPictureTarget(this));
                            }
                        }
                    } else if (resultData.getStatus().getCode().equals("401")) {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                        ClientApplication.logout();
                        EventBus.getDefault().post(new Login());
                    } else {
                        LogUtil.showToast(this, resultData.getStatus().getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure is printed and reported with the request code, URI and raw body, for
            // example a null status, a non-JSON body or a data value of an unexpected type.
            e.printStackTrace();
            LogUtil.logDebug("test 异常：", e.toString());
            ExceptionReporter.reportException("MyCommentActivity onEvent 接口编号："
                    + event.getCode() + ",uri=" + event.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        hideLoading();
        LogUtil.showToast(this, R.string.network_exception);
        LogUtil.logDebug("MyCommentActivity 异常：", error.getE().toString());
        ExceptionReporter.reportException("MyCommentActivity onEvent CommonError 接口编号："
                + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }
}
