/*
 * Exposes methods that page scripts in a WebView can call through the platform's
 * JavascriptInterface annotation, so the page can read and edit the signed-in user's stored
 * record, open native screens, start shares and raise app-wide events. Many methods first read the
 * JSON login record from a PrefsStore named "LoginInfo". The setters among them quietly do nothing
 * when that record is empty, while the screen launchers post a new Login object on the default
 * EventBus instead of starting their Activity. Share methods either build ACTION_SEND intents
 * aimed at fixed packages or components, or hand a parameter Bundle to a Runnable posted to the UI
 * thread. Other methods only post a GotoClass event on the default EventBus and leave the work to
 * whichever subscriber handles that type.
 */
package com.braratia.cn.Controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.ExchangeCash2Activity;
import com.braratia.cn.Activity.ExchangeCashRecordActivity;
import com.braratia.cn.Activity.ExchangeGoldActivity;
import com.braratia.cn.Activity.IncomeRankingActivity;
import com.braratia.cn.Activity.LatestActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Activity.MyTreasureActivity;
import com.braratia.cn.Activity.TopicDetailActivity;
import com.braratia.cn.Activity.TotalBalanceActivity;
import com.braratia.cn.Fragment.TopicFragment;
import com.braratia.cn.Model.GotoClass;
import com.braratia.cn.Model.Login;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class JsInterface {
    /**
     * Context used for every preference read and activity start. shareQQ, shareQQ2,
     * shareQQ2QQzone2, shareSina and shareCommon cast it to Activity, so the constructor is
     * expected to receive an Activity.
     */
    Context mContext;
    /**
     * Picker used by doTakePhoto and doPickPhotoFromGallery. It stays null until setSelectImage is
     * called, and while it is null those two calls do nothing.
     */
    private ImagePicker addSelectImage;

    /**
     * 通过构造方法，将上下文传递过来
     *
     * @param context
     */
    public JsInterface(Context context) {
        mContext = context;
    }

    //添加图片选择对象，以实现添加TP
    public void setSelectImage(ImagePicker mSelectImage) {
        this.addSelectImage = mSelectImage;
    }

    /**
     * Read-modify-write of the stored login record. The JSON is parsed with Gson, the avatar,
     * mobile and nickname are replaced, the mobile is also copied into the username, and the
     * result is serialized back. No record is created when none is stored, so a signed-out user
     * gains nothing from this call.
     */
    @JavascriptInterface
    public void setParams(String mobile, String nickName, String headImage) {
        PrefsStore pr = new PrefsStore(mContext, "LoginInfo");
        String content = pr.getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login login = gson.fromJson(content, Login.class);
            login.setAvatar(headImage);
            login.setMobile(mobile);
            login.setUsername(mobile);
            login.setNickname(nickName);
            content = gson.toJson(login);
            pr.setContent(content);
        }
    }


    /**
     * Same read-modify-write as setParams, limited to the phone number. The username is
     * overwritten with the mobile as well, so after this call both fields hold the same value.
     */
    @JavascriptInterface
    public void setMobile(String mobile) {
        PrefsStore pr = new PrefsStore(mContext, "LoginInfo");
        String content = pr.getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login login = gson.fromJson(content, Login.class);
            login.setMobile(mobile);
            login.setUsername(mobile);
            content = gson.toJson(login);
            pr.setContent(content);
        }
    }

    /**
     * Replaces only the nickname in the stored record; when no record exists it does nothing.
     */
    @JavascriptInterface
    public void setName(String name) {
        PrefsStore pr = new PrefsStore(mContext, "LoginInfo");
        String content = pr.getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login login = gson.fromJson(content, Login.class);
            login.setNickname(name);
            content = gson.toJson(login);
            pr.setContent(content);
        }
    }

    /**
     * Replaces only the avatar URL in the stored record; when no record exists it does nothing.
     */
    @JavascriptInterface
    public void setPhoto(String photoUrl) {
        PrefsStore pr = new PrefsStore(mContext, "LoginInfo");
        String content = pr.getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login login = gson.fromJson(content, Login.class);
            login.setAvatar(photoUrl);
            content = gson.toJson(login);
            pr.setContent(content);
        }
    }

    /**
     * 获取登录标识，用以登录操作
     *
     * @return
     */
    @JavascriptInterface
    public String getAppToken() {
        // Starts empty, so the page receives an empty string when no user record is stored.
        String result = "";
        PrefsStore store = new PrefsStore(mContext, "LoginInfo");
        String content = store.getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login member = gson.fromJson(content, Login.class);
            // The raw token is never returned directly: it is passed through
            // Base64Utils.encodeBase64 together with the context, and the log line below records
            // only whether the result is empty.
            result = Base64Utils.encodeBase64(member.getToken(),mContext);
        }
        LogUtil.logDebug("JsInterface getAppToken isEmpty=",String.valueOf(AppUtil.isEmpty(result)));
        return result;
    }

    /**
     * 将h5传过来的点赞数，评论数，分享数传到app端
     *
     * @param likeCount
     * @param discussCount
     * @param forwardingCount
     */
    @JavascriptInterface
    public void setVariantCount(String likeCount, String discussCount, String forwardingCount,String likeFlag,String followFlag) {
        LogUtil.logDebug("JsInterface setVariantCount likeCount=",likeCount+","+"commentCount="+discussCount+",shareCount="+forwardingCount+",likeFlag="+likeFlag);

        // The five page strings are copied unchanged into one variantCount event, with no parsing
        // or range check; followFlag is stored as the focus flag. Subscribers of that event type
        // receive the counts as strings.
        GotoClass.variantCount mVariantCount = new GotoClass.variantCount();
        mVariantCount.setCommentCount(discussCount);
        mVariantCount.setLikeCount(likeCount);
        mVariantCount.setShareCount(forwardingCount);
        mVariantCount.setLikeFlag(likeFlag);
        mVariantCount.setFocusFlag(followFlag);
        EventBus.getDefault().post(mVariantCount);//发送计数更新事件
    }

    /**
     * 余额详情跳转总余额页面
     *
     */
    @JavascriptInterface
    public void showTotalBalance(){
        // Unlike the other gated launchers, this one parses the record, because the three balance
        // figures travel as extras. The overall balance goes under the "TotalBalance" key, next to
        // the activity and change balances.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Gson gson = new Gson();
            Login member = gson.fromJson(content, Login.class);

            Intent intent=new Intent(mContext, TotalBalanceActivity.class);
            intent.putExtra("ActivityBalance",member.getActivityBalance());
            intent.putExtra("ChangeBalance",member.getChangeBalance());
            intent.putExtra("TotalBalance",member.getBalance());
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }
    /**
     * 余额总额跳转兑换金币台理财页面
     *
     */
    @JavascriptInterface
    public void showRp2Rpc(){
        // The four ExchangeGoldActivity launchers differ only in two extras. Index is 1 here and
        // in showChangeRp2Rpc, and 0 in the other two. ActivityOrChangeBalance is 1 for this pair
        // and 0 for the showChange pair. Together they give the four combinations, for example
        // Index 0 with balance flag 0 in showChangeRpc2Rp.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeGoldActivity.class);
            intent.putExtra("Index",1);
            intent.putExtra("ActivityOrChangeBalance",1);//活动余额
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }
    /**
     * 余额总额兑换金币台理财页面
     *
     */
    @JavascriptInterface
    public void showRpc2Rp(){
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeGoldActivity.class);
            intent.putExtra("Index",0);
            intent.putExtra("ActivityOrChangeBalance",1);//活动余额
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }
    /**
     * 余额总额跳转兑换金币页面
     *
     */
    @JavascriptInterface
    public void showChangeRp2Rpc(){
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeGoldActivity.class);
            intent.putExtra("Index",1);
            intent.putExtra("ActivityOrChangeBalance",0);//兑换余额
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }
    /**
     * 余额总额兑换金币页面
     *
     */
    @JavascriptInterface
    public void showChangeRpc2Rp(){
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeGoldActivity.class);
            intent.putExtra("Index",0);
            intent.putExtra("ActivityOrChangeBalance",0);//兑换余额
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }

    /**
     * 余额兑换跳转兑换提现页面
     *
     */
    @JavascriptInterface
    public void showChange2Cash(){
        // Opens ExchangeCash2Activity with Index 1; exchangeGold opens the same activity with
        // Index 0, and that number is the only difference between the two calls.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeCash2Activity.class);
            intent.putExtra("Index",1);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }

    /**
     * 跳转兑换金币页面
     *
     */
    @JavascriptInterface
    public void exchangeGold(){
        // Despite its name, this starts ExchangeCash2Activity rather than ExchangeGoldActivity,
        // with the starting Index 0.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeCash2Activity.class);
            intent.putExtra("Index",0);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }

    /**
     * 端内登录
     *
     */
    @JavascriptInterface
    public void loginApp() {
       // Posts an empty Login object on the default EventBus, so the sign-in flow is whatever
       // subscriber handles that type. Every gated launcher here falls back to this call when the
       // stored record is empty.
       EventBus.getDefault().post(new Login());
    }

    
    /**
     * 提现记录跳转
     *
     */
    @JavascriptInterface
    public void showCashRecord(){
        // Gated like the other launchers: it only checks that the record string is non-empty and
        // never parses it.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, ExchangeCashRecordActivity.class);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }

    /**
     * 用户反馈跳转
     *
     */
    @JavascriptInterface
    public void showCustomFeedback(){
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            mContext.startActivity(new  Intent(mContext, CustomFeedbackActivity.class));
        } else {
           loginApp();
        }
    }
    /**
     * 跳转我的收益页面
     */
    @JavascriptInterface
    public void showMyIncomeAB() {
        // The three MyIncomeActivity launchers differ only in the Type extra: 2 here, 1 in
        // showMyIncomeChange and 0 in showMyIncomeGold.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, MyIncomeActivity.class);
            intent.putExtra("Type",2);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }
    /**
     * 跳转我的收益页面
     */
    @JavascriptInterface
    public void showMyIncomeChange() {
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, MyIncomeActivity.class);
            intent.putExtra("Type",1);
            mContext.startActivity(intent);
        } else {
          loginApp();
        }
    }
    /**
     * 跳转我的收益页面
     */
    @JavascriptInterface
    public void showMyIncomeGold() {
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, MyIncomeActivity.class);
            intent.putExtra("Type",0);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }
    /**
     * 跳转收益排行榜页面
     */
    @JavascriptInterface
    public void showIncomeRank(){
        // Starts IncomeRankingActivity with no extras, behind the same stored-record check.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, IncomeRankingActivity.class);
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }
    /**
     * 跳转我的宝贝跳转
     */
    @JavascriptInterface
    public void showMyTreasure(){
        // Same gate as above, then MyTreasureActivity with no extras.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, MyTreasureActivity.class);
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }

    /**
     * 跳转我的最新
     */
     @JavascriptInterface
     public void showLatest(){
         // Same gate as above, then LatestActivity with no extras.
         String content = new PrefsStore(mContext, "LoginInfo").getContent();
         if (!AppUtil.isEmpty(content)) {
             Intent intent=new Intent(mContext, LatestActivity.class);
             mContext.startActivity(intent);
         } else {
             loginApp();
         }
     }

    /**
     * 分享QQ好友，分享的内容为文本和链接
     */
    @JavascriptInterface
    public void shareQQ(String title, String link) {

        // The text body comes from AppUtil.getShareTip(title, link). It is sent to one fixed
        // component of another package and wrapped in a chooser titled with the host activity's
        // title. Any exception, including ActivityNotFoundException when that package is not
        // installed, is caught and turned into a toast instead of reaching the page.
        try {
            LogUtil.logDebug("JsInterface shareQQ"," test4444");
            Intent intent=new Intent(Intent.ACTION_SEND);
            ComponentName qq = new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(qq);
            intent.setType("text/plain");//设置分享内容的类型

            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(mContext,title,link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(intent,((Activity) mContext).getTitle()));
        }catch (Exception e){
            LogUtil.showToast(mContext, "分享出错，请确认是否安装QQ！谢谢！");

        }

    }

    /**
     * 分享QQ好友，在UI线程中发起分享
     */
    @JavascriptInterface
    public void shareQQ2(String targetUrl, String title, String imageUrl, String summary) {
        // JavascriptInterface methods run on a WebView background thread, so the share is handed
        // to ShareRunnable on the UI thread along with these parameters. With req_type 1, cflag is
        // the only value that differs from shareQQ2QQzone2: 0 here, 1 there.
        Bundle params = new Bundle();
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", "夺宝头条");
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        ((Activity) mContext).runOnUiThread(new ShareRunnable(this, params));
    }

    /**
     * 分享QQ空间，在UI线程中发起分享
     */
    @JavascriptInterface
    public void shareQQ2QQzone2(String targetUrl, String title, String imageUrl, String summary) {
        // Same Bundle keys as shareQQ2 but with cflag 1, and run through QzoneShareTask instead of
        // ShareRunnable.
        Bundle params = new Bundle();
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", "夺宝头条");
        params.putInt("req_type", 1);
        params.putInt("cflag", 1);
        ((Activity) mContext).runOnUiThread(new QzoneShareTask(this, params));
    }

    /**
     * 分享xinlang
     */
    @JavascriptInterface
    public void shareSina(String title,String link) {

        LogUtil.logDebug("JsInterface shareSina"," test5555");
        // Same plain-text intent as shareQQ, aimed at a different fixed component and also shown
        // through a chooser with the host activity's title.
        Intent intent=new Intent(Intent.ACTION_SEND);
        ComponentName qq = new ComponentName("com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity");
        intent.setComponent(qq);
        intent.setType("text/plain");//设置分享内容的类型

        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(mContext,title,link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent,((Activity)mContext).getTitle()));
    }

    /**
     * 分享多张图片到微信朋友圈
     */
    public void ShareToWeixinFriendster(String description, ArrayList<Uri> imageUris) {
        // Has no JavascriptInterface annotation, so only native code can call it. The image URIs
        // go as EXTRA_STREAM with ACTION_SEND_MULTIPLE, and the description goes under a custom
        // extra key. If the component is missing, the resulting exception becomes a short toast.
        try {
            Intent intent = new Intent();
            ComponentName timeLine = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(timeLine);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra("Kdescription", description);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "分享出错，请确认是否安装微信！若有问题请反馈！谢谢！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享QQ空间
     */
    @JavascriptInterface
    public void share2QQZone(String filePath) {
        LogUtil.logDebug("JS QQZone ","Test 1111");
        try{
            filePath= Environment.getExternalStorageDirectory()+"/temp.png";
            File mFile=new File(filePath);
            // When the image file is absent, a long toast showing the path is displayed and the
            // method returns before any intent is built.
            if(!mFile.exists())
            {
                Toast.makeText(mContext,"文件不存在 path = " +filePath,Toast.LENGTH_LONG).show();
                return;
            }
            LogUtil.logDebug("JS QQZone ","Test 2222222");
            //此处为qq 空间的包名
            ComponentName componentName = new ComponentName(
                    //qq空间的包名
                    "com.qzone",
                    //这个参数是要分享到qzone的界面
                    "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setAction(intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(intent.EXTRA_TEXT, "I'm so tired!!");

            //检查版本,低于7.0的不需要FileProvider
            Uri pictureUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pictureUri = FileProvider.getUriForFile(mContext, "com.braratia.cn.Controller.GenericFileProvider", mFile);
            } else {
                pictureUri = Uri.fromFile(mFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, pictureUri);

            mContext.startActivity(intent);
            LogUtil.logDebug("JS QQZone ","Test 333333");
        }catch (Exception e){
            LogUtil.logDebug("JS QQZone 异常:",e.toString());
            LogUtil.showToast(mContext, "分享出错，请确认是否安装QQ空间！谢谢！");
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void shareWhatsAppWithPic(String fileName,String imageUri,String title,String link){
        LogUtil.logDebug("JsInterface shareWhatsAppWithPic ","imageUri="+imageUri+",title="+title+",link="+link);
        // No intent is built here. The image URI, title and link go into an event, and the
        // download and send happen in whatever subscriber handles shareWhatsAppPic.
        GotoClass.shareWhatsAppPic shareWhatsAppPic=new GotoClass.shareWhatsAppPic();
        shareWhatsAppPic.setImageUri(imageUri);
        shareWhatsAppPic.setLink(link);
        shareWhatsAppPic.setTitle(title);
        EventBus.getDefault().post(shareWhatsAppPic);
    }
    /**
     * whatsApp分享
     */
    @JavascriptInterface
    public void shareWhatsApp(String title,String link) {
        // Delegates with a fixed package and a store page URL, which is opened instead when that
        // package has no launch intent.
        shareWhatsOrFacebook("com.whatsapp","https://play.google.com/store/apps/details?id=com.whatsapp",title,link);
    }
    //分享Facebook的app,link = 分享链接+图片
    @JavascriptInterface
    public void shareFacebook(String title,String link){
        LogUtil.logDebug("JsInterface title=",title+",link="+link);
        shareCommonFacebook("com.facebook.katana","com.facebook.lite","https://play.google.com/store/apps/details?id=com.facebook.katana",title,link);
    }

    @JavascriptInterface
    private void shareWhatsOrFacebook(String packageName,String storeUrl,String title,String link){
        // getLaunchIntentForPackage serves as the installed check: null means the package is
        // absent or has no launcher activity, and then the store URL is opened with ACTION_VIEW.
        // Otherwise a text/plain ACTION_SEND is restricted to the package with setPackage.
        PackageManager packageManager=mContext.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if(launchIntent==null){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeUrl));
            mContext.startActivity(intent);
        }else{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage(packageName);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT,  AppUtil.getShareTip(mContext,title,link));
            mContext.startActivity(shareIntent);

        }
    }
    @JavascriptInterface
    private void shareCommonFacebook(String mainApp,String liteApp,String storeUrl,String title,String link){
        // Looks up launch intents for a main package and a fallback package. The store URL opens
        // only when both are null. Otherwise the main package wins whenever it resolves: main
        // present gives main whatever the fallback, and main absent with fallback present gives
        // the fallback.
        PackageManager packageManager=mContext.getPackageManager();
        Intent mainAppIntent=packageManager.getLaunchIntentForPackage(mainApp);
        Intent liteAppIntent=packageManager.getLaunchIntentForPackage(liteApp);
        if(mainAppIntent==null&&liteAppIntent==null){//如果未安装facebook，liteFacebook,将跳转到appStore
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeUrl));
            mContext.startActivity(intent);
        }else{
            //直接分享的方式
            String packageApp="";
            if(mainAppIntent==null){
                if(liteAppIntent!=null){
                    packageApp=liteApp;
                }
            }else{
                packageApp=mainApp;
            }
            // No chooser is used: setPackage limits resolution to the single package picked above.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage(packageApp);//分享到facebook或facebookLite
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(mContext,title,link));
            mContext.startActivity(shareIntent);
        }
    }

    /*谷歌广告*/
    @JavascriptInterface
    public void openGoogleRewardAd(){
        // Only posts an empty reward-ad event; loading and showing the ad is left to the
        // subscriber of that type.
        EventBus.getDefault().post(new GotoClass.googleRewardAd());
    }


    /**
     * 分享微信朋友圈
     */
    @JavascriptInterface
    public void shareWeChatMoment(String title, String content, String imgurl, String url) {
        // Builds a webpage message with the opensdk classes. The image at imgurl is downloaded
        // synchronously through URL.openStream, scaled to a 120 by 150 thumbnail, the full bitmap
        // is recycled, and the thumbnail bytes are stored. Any failure along the way, such as a
        // malformed URL or an undecodable image whose decode returns null, ends in the catch and
        // shows a toast, so nothing is sent.
        try {
            com.tencent.mm.opensdk.modelmsg.WXWebpageObject webpage = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
            webpage.webpageUrl = url;//网页链接
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
            msg.mediaObject = webpage;//媒体对象
            msg.description = content;//描述
            msg.title = title;//标题
            URL Url = new URL(imgurl);
            //stream 分享图标
            InputStream is = Url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtils.bitmapToBytes(thumb);//缩略图
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            //在这里标识状态，朋友圈
            req.scene = 1;
            // The request goes through the static wxApi on MainActivity; scene 1 here is the only
            // value that separates this method from shareWeChatFriends.
            MainActivity.wxApi.sendReq(req);
        } catch (Exception e) {
            LogUtil.showToast(mContext, "分享出错，请确认是否安装微信！谢谢！");
        }
    }

    @JavascriptInterface
    public void shareWeChatFriends(String title, String content, String imgurl, String url) {
        try {
            com.tencent.mm.opensdk.modelmsg.WXWebpageObject webpage = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
            webpage.webpageUrl = url;//网页链接
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
            msg.mediaObject = webpage;//媒体对象
            msg.description = content;//描述
            msg.title = title;//标题
            URL Url = new URL(imgurl);
            //stream 分享图标
            InputStream is = Url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtils.bitmapToBytes(thumb);//缩略图
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            //在这里标识状态，好友会话
            req.scene = 0;
            MainActivity.wxApi.sendReq(req);
        } catch (Exception e) {
            LogUtil.showToast(mContext, "分享出错，请确认是否安装微信！谢谢！");
        }
    }
    /**
     * 分享，直接分享文本
     */
    @JavascriptInterface
    public void shareCommon(String title,String link){
        LogUtil.logDebug("JsInterface shareCommon"," test1111");
        // No target package is set, so the system chooser lists the apps that accept text/plain.
        // Its title again needs mContext to be an Activity.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(mContext,title,link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent,((Activity)mContext).getTitle()));
    }
    /**
     * 跳转添价页面
     */
    @JavascriptInterface
    public void showAddValue(){
        // Same gate as the other launchers; inviteFriends starts this activity too, but adds a Url
        // extra.
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            Intent intent=new Intent(mContext, AddValueActivity.class);
            mContext.startActivity(intent);
        } else {
           loginApp();
        }
    }
     /**
     * 关闭所有的activity
     */
    @JavascriptInterface
    public void closeActivities(){
        // Delegates to ClientApplication.finishActivities. showNewsList, showGoldMall, showMine
        // and showTaskFirstPage call this before posting their event; gotoTopics and
        // showPersonalActivity do not.
        ClientApplication.finishActivities();
    }
    /**
     * 跳转主页面新闻列表
     */
    @JavascriptInterface
    public void showNewsList(){
        // The other screens are closed first, then the news-list event is posted for the main
        // screen's subscriber.
        closeActivities();
        EventBus.getDefault().post(new GotoClass.gotoNewsList());
    }
    /**
     * 跳转主页面金币商城
     */
    @JavascriptInterface
    public void showGoldMall(){
        closeActivities();
        EventBus.getDefault().post(new GotoClass.gotoGoldMall());
    }
    /**
     * 跳转主页面主题列表
     */
    @JavascriptInterface
    public void gotoTopics(){
        // Sets the static pendingRefresh flag on TopicFragment before posting the event, and
        // leaves the other activities open.
        TopicFragment.pendingRefresh=true;
        EventBus.getDefault().post(new GotoClass.gotoTopic());
    }
    /**
     * 跳转主页面我的列表
     */
    @JavascriptInterface
    public void showMine(){
        closeActivities();
        EventBus.getDefault().post(new GotoClass.gotoMe());
    }
    /**
     * 跳转主页面我的个人主页
     */
    @JavascriptInterface
    public void showPersonalActivity(){
        // Posts the personal-page event without closing other activities and without a login
        // check.
        EventBus.getDefault().post(new GotoClass.gotoPersonal());
    }

    /**
     * 跳转任务一级页面
     */
    @JavascriptInterface
    public void showTaskFirstPage(){
        // Closes the stacked activities, then posts the task event, following the same order as
        // showNewsList.
        closeActivities();
        EventBus.getDefault().post(new GotoClass.gotoTask());
    }
    /**
     * 保存图片到本地
     */
    @JavascriptInterface
    public void savePicture(String uri){
        LogUtil.logDebug("JsInterface ","savePictures"+" test1111 uri="+uri);
        // The URI is only wrapped in an event; the download and save are done by the subscriber of
        // gotoDownloadPic.
        GotoClass.gotoDownloadPic gotoDownloadPic=new GotoClass.gotoDownloadPic();
        gotoDownloadPic.setImageUri(uri);
        EventBus.getDefault().post(gotoDownloadPic);
    }
    /**
     * 清除手机保存的最新whatsApp下载图片
     */
    @JavascriptInterface
    public void clearWhatAppCurrentPic(){
        // Posts an empty deleteCachePic event; which files are removed is up to its subscriber.
        GotoClass.deleteCachePic deleteCachePic=new GotoClass.deleteCachePic();
        EventBus.getDefault().post(deleteCachePic);
    }
    /**
     * 跳转主题详情
     */
    @JavascriptInterface
    public void gotoTopicDetail(String topicId){
        // The topic id is passed under the "UserId" extra key, so the detail screen reads it from
        // that key. No login check is made here.
        Intent intent=new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("UserId",topicId);
        mContext.startActivity(intent);
    }
    /**
     * 直接拍照
     */
    @JavascriptInterface
    public void doTakePhoto(){
        LogUtil.logDebug("JsInterface doTakePoto Test","");
        // Does nothing when setSelectImage has not supplied a picker; the page gets no signal
        // either way.
        if(addSelectImage!=null){
            addSelectImage.takePhoto();
        }
    }
    /**
     * 从相册选择照片
     */
    @JavascriptInterface
    public void doPickPhotoFromGallery(){
        LogUtil.logDebug("JsInterface doPickPhotoFromGallery Test","");
        // Same null guard as doTakePhoto, routed to pickImage instead.
        if(addSelectImage!=null){
            addSelectImage.pickImage();
        }
    }
    /**
     * 显示消息提醒
     * @param content
     */
    @JavascriptInterface
    public  void showContent(String content){
        // Shows the page-supplied text as a toast through LogUtil.showToast, unchanged.
        LogUtil.showToast(mContext,content);
    }
    /**
     * 邀请朋友
     */
    @JavascriptInterface
    public  void inviteFriends(){
        String content = new PrefsStore(mContext, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(content)) {
            // Reuses AddValueActivity as a host for a web page. The address is AppUtil.getBaseUrl
            // followed by the invite path, passed under the "Url" extra, and it is only built when
            // a login record is stored.
            String url=AppUtil.getBaseUrl(mContext)+"/web/cinvite";
            Intent intent=new Intent(mContext,AddValueActivity.class);
            intent.putExtra("Url",url);
            mContext.startActivity(intent);
        } else {
            loginApp();
        }
    }

}
