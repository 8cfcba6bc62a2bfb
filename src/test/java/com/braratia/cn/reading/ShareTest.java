/*
 * Drives the article page's JavaScript bridge to share one article, then checks what each share
 * hands on. The test opens the first article from the main list and reads its id. It fetches that
 * article from the test server and builds the link and image URL the bridge should pass on.
 * install registers a fake package with a launcher activity in Robolectric's package manager, so
 * the app finds that share target. next waits for the next started activity and consumes it.
 * WeChat requests are caught by replacing MainActivity.wxApi with a dynamic proxy that records
 * each sendReq argument.
 */
package com.braratia.cn.reading;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.braratia.cn.Activity.ArticalDetailActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.NewsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page shares through the bridge to WhatsApp, Facebook, QQ, Qzone and WeChat. */
public class ShareTest extends ReadingBase {

    /**
     * Registers the package, an activity named after it and a MAIN/LAUNCHER intent filter for that
     * activity. The app can then find a launchable activity for the package, not just its package
     * info.
     */
    private void install(String packageName) {
        ShadowPackageManager manager = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        manager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        manager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        manager.addIntentFilterForActivity(main, filter);
    }

    /** The next screen the app opens, waiting for it if it comes later. */
    private Intent next(String what) {
        // started() is polled before anything is consumed, because the share may start its
        // activity after the bridge call returns. getNextStartedActivity then removes that start
        // from the queue, so the following call sees the one after it.
        waitUntil(what, () -> started() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void theArticlePageSharesWithEachApp() throws Exception {
        MainActivity main = launch();
        ArticalDetailActivity detail = openFirstArticle(articleList(main));
        String aid = detail.getIntent().getStringExtra("Aid");
        NewsApi.Article article = NewsApi.of(server).article(aid);
        String link = server.baseUrl() + "/web/article?aid=" + aid;
        String image = server.baseUrl() + article.images.get(0);
        String page = fetch(link);
        // The served page must call shareFacebook with exactly this title and link. These are the
        // same values the test passes to the bridge directly below.
        assertTrue(page.contains("AndroidWebView.shareFacebook(\"" + article.title + "\",\"" + link + "\")"));
        // Uses the bridge object registered on the article's WebView under AndroidWebView, rather
        // than a new instance, so the calls act on that activity.
        JsInterface bridge = (JsInterface) shadowOf((WebView) detail.findViewById(R.id.ArticalContent))
                .getJavascriptInterface("AndroidWebView");

        // Without WhatsApp its store page opens; with it, the picture and text go to it.
        bridge.shareWhatsAppWithPic("", image, article.title, link);
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", next("the store page opens").getDataString());
        install("com.whatsapp");
        bridge.shareWhatsAppWithPic("", image, article.title, link);
        Intent whatsApp = next("WhatsApp is asked to share");
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(article.title + " " + link, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        install("com.facebook.katana");
        bridge.shareFacebook(article.title, link);
        Intent facebook = next("Facebook is asked to share");
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(article.title + " " + link, facebook.getStringExtra(Intent.EXTRA_TEXT));

        install("com.tencent.mobileqq");
        bridge.shareQQ2(link, article.title, image, article.description);
        // Idling the main looper runs any work the QQ share posted there before the started
        // activity is read; the Qzone call below needs the same step.
        shadowOf(Looper.getMainLooper()).idle();
        Intent qq = next("QQ is asked to share");
        // The QQ start carries shareTarget "qq", with the article link as targetUrl and the image
        // as imageUrl; the Qzone call differs in its shareTarget.
        assertEquals("qq", qq.getStringExtra("shareTarget"));
        assertEquals(link, qq.getStringExtra("targetUrl"));
        assertEquals(image, qq.getStringExtra("imageUrl"));
        bridge.shareQQ2QQzone2(link, article.title, image, article.description);
        shadowOf(Looper.getMainLooper()).idle();
        Intent qzone = next("Qzone is asked to share");
        assertEquals("qzone", qzone.getStringExtra("shareTarget"));
        assertEquals(article.title, qzone.getStringExtra("title"));

        List<BaseReq> sent = new ArrayList<>();
        // The proxy answers every IWXAPI method. sendReq is recorded and returns true; other
        // methods return false or null.
        MainActivity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    // Boolean methods get false instead of null, because a proxy that returns null
                    // for a primitive return type throws when the value is unboxed.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        bridge.shareWeChatFriends(article.title, article.description, image, link);
        bridge.shareWeChatMoment(article.title, article.description, image, link);
        // Each bridge call sends exactly one request, in call order: the friends share first, then
        // the moment share.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friends = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals(article.title, friends.message.title);
        assertEquals(link, ((WXWebpageObject) friends.message.mediaObject).webpageUrl);
        // thumbData must be set, so the request carries a thumbnail and not only the link.
        assertNotNull(friends.message.thumbData);
        // The moment share differs from the friends share in its scene, which is the timeline
        // rather than the session.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
    }
}
