/*
 * Robolectric tests of the update offer. Setup marks the first-run preference done and has the
 * server advertise release 1.1. It also grants storage and install rights and gives the app's own
 * package the release signature. Each test registers, through download, the archive info the
 * package manager reports for the APK path. It then launches, waits for the update dialog and taps
 * download. A matching key must reach the installer with the server's bytes on disk. A different
 * key must end in a refusal toast, no file, no install request and a killed process.
 */
package com.braratia.cn.news;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.NewsApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer release offers its APK, which is downloaded and handed to the installer. */
public class UpdateTest extends AppTest {
    /**
     * The installed app's signature; each test passes either this key or a different one to
     * download.
     */
    private static final Signature RELEASE_KEY = new Signature("3082010a0282010100c1");

    @Before
    public void newerRelease() {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        // Makes the server's latest release 1.1, so launch offers the update dialog both tests
        // wait for.
        NewsApi.of(server).latest.version = "1.1";
        // A device with storage and the right to install, whose app is signed with the release key.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // Writes straight into the shadow's stored package info, so the app's own signature reads
        // as RELEASE_KEY.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{RELEASE_KEY};
    }

    /** The APK as the device will read it, signed with the given key. */
    private File download(Signature key) {
        File apk = new File(app().getExternalFilesDir(null), "sulu.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{key};
        // Only registers what the package manager returns when the file at this path is parsed;
        // the file itself is written by the app's download, which the first test checks byte for
        // byte.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    /** The installer request among the screens the app asked for, or null. */
    private static Intent installRequest() {
        // Drains the started-activity queue: intents before the first view intent are consumed,
        // and null comes back once the queue is empty, so each call sees only activities started
        // since the last.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private Dialog updateDialog() {
        waitUntil("the update dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_notes) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the release notes exactly as the server sent them.
        assertEquals(NewsApi.of(server).latest.content, ((TextView) dialog.findViewById(R.id.tv_update_notes)).getText().toString());
        return dialog;
    }

    @Test
    public void theNewReleaseIsDownloadedAndOfferedForInstall() throws Exception {
        File apk = download(RELEASE_KEY);
        MainActivity main = launch();
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_dialog_update_download).performClick();
        Intent[] install = new Intent[1];
        // One-slot array so the lambda can keep the intent; installRequest consumes what it reads,
        // so a second call would not find it again.
        waitUntil("the installer is asked", () -> (install[0] = installRequest()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.braratia.cn.Controller.GenericFileProvider", install[0].getData().getAuthority());
        assertArrayEquals(NewsApi.of(server).latest.apk, Files.readAllBytes(apk.toPath()));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anApkSignedWithAnotherKeyIsRefused() throws Exception {
        File apk = download(new Signature("3082010a0282010100ff"));
        launch();
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_dialog_update_download).performClick();
        // String.valueOf turns a missing toast into "null", which keeps the wait going instead of
        // throwing.
        waitUntil("the download is refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("refused"));
        assertFalse(apk.exists());
        assertNull(installRequest());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
