/*
 * Checks that starting the app, with no privacy agreement yet accepted, skips the set-up that
 * would create the notification channel.
 */
package com.valbetec.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.valbetec.app.utils.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicaitonTest {

    /** Before the privacy agreement is accepted (FIRST_RUN never stored) no third-party set-up runs. */
    @Test
    public void firstRunLeavesThirdPartySetUpUndone() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof CustomApplicaiton);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null channel for CHANNEL_ID means NotificationUtils registered none while the
        // application started.
        assertNull(manager.getNotificationChannel(NotificationUtils.CHANNEL_ID));
    }
}
