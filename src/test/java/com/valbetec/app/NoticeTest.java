package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valbetec.app.activity.NoticeActivity;
import com.valbetec.app.dialog.NoticeDialog;
import com.valbetec.app.dialog.UpdateVersionDialog;
import com.valbetec.stub.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The update prompt, push and the foreground notification, the user's notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The server has a newer version: the main screen offers it, and the package is downloaded and handed to the installer. */
    @Test
    public void updatePrompt() throws Exception {
        Store store = AppRun.server().store();
        JsonObject version = store.seedObject("appVersion").getAsJsonObject("1");
        synchronized (store) {
            version.addProperty("versionCode", 180344);
        }
        try {
            AppRun.startMain();
            AppRun.waitFor(() -> AppRun.dialogOf(UpdateVersionDialog.class) != null);
            UpdateVersionDialog dialog = AppRun.dialogOf(UpdateVersionDialog.class);
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("最新版本：V1.8.3"));
            // the system binds the downloader's service (its own process on a device)
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                    Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
            assertTrue(AppRun.tap(dialog.getWindow().getDecorView(), "立即更新"));
            Intent install = AppRun.awaitStarted(); // the installer starts, then the dialog closes
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertFalse(dialog.isShowing());
        } finally {
            synchronized (store) {
                version.addProperty("versionCode", 180343);
            }
        }
    }

    /** The shipper's reminder reaches the company's staff: the "消息" item counts it, lists it and opens it, and it is read. */
    @Test
    public void notices() throws Exception {
        Activity main = AppRun.startMain();
        OrderCentreTest.remindMerchant(OrderCentreTest.openFirst(OrderCentreTest.placeOrder(main, "13300000015"), "待接单"));
        Users.signInAs(main, "13900000102");
        AppRun.waitFor(() -> main.findViewById(R.id.unreadTv).getVisibility() == View.VISIBLE);
        AppRun.click(main, R.id.messageLl);
        Activity notices = AppRun.next();
        assertTrue(notices instanceof NoticeActivity);
        AppRun.waitFor(() -> AppRun.shows(notices, "催单提醒"));
        assertTrue(AppRun.tap(notices.getWindow().getDecorView(), "催单提醒"));
        AppRun.waitFor(() -> AppRun.dialogOf(NoticeDialog.class) != null);
        Store store = AppRun.server().store();
        AppRun.waitFor(() -> {
            synchronized (store) {
                return store.notices.get(store.notices.size() - 1).get("status").getAsInt() == 1;
            }
        });
    }
}
