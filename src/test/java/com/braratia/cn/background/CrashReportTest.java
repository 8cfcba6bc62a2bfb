/*
 * Checks the crash path once the app has launched with a logged-in user. The test calls the
 * default uncaught-exception handler directly, then expects exactly one new log post carrying the
 * exception message, the user's mobile number and the stored source address, followed by the crash
 * toast.
 */
package com.braratia.cn.background;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.CrashHandler;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashReportTest extends AppTest {

    @Test
    public void aCrashIsToastedAndReportedThroughTheLogService() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        loggedIn("81300000011");
        launch();
        // The source address is stored some time after launch, so the test waits for it. The crash
        // post must carry this same value.
        waitUntil("the source address is stored", () -> !new PrefsStore(app(), "SourceIp").getContent().isEmpty());
        String sourceIp = new PrefsStore(app(), "SourceIp").getContent();
        // Counting the posts first means the assertions look only at the request this crash adds,
        // whatever earlier tests posted.
        int before = LOGClient.POSTED.size();

        // What a thread that throws hands over; the handler's exit afterwards would end the test run.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        ((CrashHandler) handler).handleException(new IllegalStateException("thrown in a screen"));

        // Exactly one post is added, and it goes to the braratia project's app-exception log
        // store.
        assertEquals(before + 1, LOGClient.POSTED.size());
        PostLogRequest posted = LOGClient.POSTED.get(before);
        assertEquals("braratia", posted.mProject);
        assertEquals("app-exception", posted.mLogStoreName);
        String logged = String.valueOf(posted.mLogGroup.logs);
        assertTrue(logged, logged.contains("thrown in a screen") && logged.contains("81300000011"));
        assertEquals(sourceIp, posted.mLogGroup.source);
        // The toast is shown later than the post, so the test waits until the latest toast text
        // matches the crash string.
        waitUntil("the crash toast shows", () -> app().getString(R.string.crash_exception).equals(ShadowToast.getTextOfLatestToast()));
    }
}
