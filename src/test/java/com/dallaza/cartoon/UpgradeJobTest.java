/*
 * Tests the upgrade check, which is reached both from the Settings button and from Home's start,
 * along with the download service and the hand-off to the installer. The test server's store is
 * given a newer version, or left at the seed version, and the tests assert on the shown
 * UpdataDialog, the toast, the started service and the started activities. A successful download
 * is checked through the file the service saves and the install intent. A download to an
 * unreachable address must clear its notification and leave no file, no install and no EventBus
 * subscriber.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MySettingsActivity;
import com.dallaza.cartoon.download.DownLoadService;
import com.dallaza.cartoon.download.manager.fileload.FileResponseBody;
import com.dallaza.cartoon.widget.UpdataDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check for an upgrade (from Settings and on start), download it and hand it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {

    private Application app;
    private File apk;

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The path where the download service is expected to save the package; one test reads it
        // and the failure test requires that it be absent.
        apk = new File(Environment.getExternalStorageDirectory(), "M_CARTOON/man11.apk");
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void settingsNewerVersionDownloadsAndInstalls() throws Exception {
        // Version code 2 is higher than the app's own 1, so the check should offer an upgrade.
        TestServer.get().store().setUpgradeVersion(2, "2.0", "修复若干问题");
        Activity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.more_check_update).performClick();
        // Robolectric records the permission request as a started activity. Consuming it here
        // keeps it from being taken later as the install intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(settings).getNextStartedActivity().getAction());

        Dialog dialog = awaitDialog();
        assertEquals("V2.0", text(dialog, R.id.updataversioncode));
        assertEquals("修复若干问题", text(dialog, R.id.updataversion_msg));
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(dialog.isShowing());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        // The download URL is built from the test server's base URL, so the service fetches from
        // the same server.
        assertEquals(TestServer.get().url() + "download/cartoon.apk", started.getStringExtra("apkurl"));
        // startCommand drives onStartCommand through the controller with flags 0 and startId 1,
        // which starts the download.
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);

        // The install intent arrives only after the download finishes on another thread, so this
        // polls with the main looper running.
        Intent install = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dallaza.cartoon.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/man11.apk"));
        // Without the read grant the installer could not open the content URI served by the file
        // provider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String saved = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
        // The saved bytes come from the server's download body, and the assertion message shows
        // that content if the check fails.
        assertTrue(saved, saved.contains("cartoon 2.0"));
        // A finished download must leave no notification behind.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void settingsSameVersionSaysLatest() {
        // The seed's newest version is the app's own (versionCode 1).
        Activity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.more_check_update).performClick();

        // The toast appears only once the check's answer is handled on the main looper.
        TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updataDialog());
    }

    @Test
    public void startNewerVersionShowsDialogThatCancels() {
        TestServer.get().store().setUpgradeVersion(2, "2.0", "新功能");
        // Building Home alone triggers the upgrade check on start, with no tap needed.
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog dialog = awaitDialog();
        assertEquals("V2.0", text(dialog, R.id.updataversioncode));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must not start the download service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startSameVersionShowsNothing() {
        // The seed's newest version is the app's own (versionCode 1).
        Robolectric.buildActivity(MainActivity.class).setup();

        // Nothing visible is awaited when the versions match, so settle waits until no requests
        // remain in flight before the absence of a dialog or toast is checked.
        TestServer.settle();
        assertNull(updataDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadCancelsNotificationAndInstallsNothing() {
        // Port 1 on localhost refuses the connection, so the download fails quickly.
        Intent intent = new Intent(app, DownLoadService.class)
                .putExtra("apkurl", "http://127.0.0.1:1/cartoon.apk");
        // called straight, so the refusal's answer waits on the main looper until the count is read
        Robolectric.buildService(DownLoadService.class, intent).create().get().onStartCommand(intent, 0, 1);
        // The notification is posted synchronously inside onStartCommand, before the failure comes
        // back.
        assertEquals(1, notifications().getAllNotifications().size());

        // The failure is delivered on the main looper, which removes the notification.
        TestServer.await(() -> notifications().getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
        // The service must unregister its progress subscriber after a failure, or later events
        // would still reach it.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(FileResponseBody.FileLoadingEvent.class));
    }

    private Dialog awaitDialog() {
        // Requires the dialog to be showing as well as recorded, because the shown-dialog list
        // also keeps dialogs that have been dismissed.
        TestServer.await(() -> updataDialog() != null && updataDialog().isShowing());
        return updataDialog();
    }

    /** The upgrade dialog, if one was shown (the Home page also shows a loading dialog). */
    private static Dialog updataDialog() {
        // Returns the first UpdataDialog in the shown-dialog list, or null when none has been
        // shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdataDialog) return d;
        }
        return null;
    }

    private Intent awaitStartedActivity() {
        final Intent[] next = new Intent[1];
        // Each poll consumes one recorded intent, so the one returned is whichever is recorded
        // first after the earlier consumed ones. The one-element array lets the lambda hand that
        // intent out.
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
