/*
 * Launches two screens directly with intents and checks them. vehicleSchedule picks a city through
 * the province and city picker. It then taps four province cells in ScheduleDialog to hit its
 * three-tag limit, and checks that the confirmed text keeps only three names joined by "/".
 * electronicWaybill only checks the screen's title.
 */
package com.valbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.valbetec.app.activity.VehicleScheduleActivity;
import com.valbetec.app.activity.order.ElectronicActivity;
import com.valbetec.app.dialog.ScheduleDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens nothing in the app starts, started as their host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** A city and at most three provinces are chosen for vehicle scheduling. */
    @Test
    public void vehicleSchedule() throws Exception {
        HomeTest.home();
        Activity schedule = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), VehicleScheduleActivity.class));
        assertTrue(AppRun.shows(schedule, "车辆调度"));
        AppRun.click(schedule, R.id.schedLinearLayout);
        HomeTest.pick("浙江省", "杭州市");
        AppRun.click(AppRun.dialog().findViewById(R.id.tv_finish));
        assertEquals("杭州市", AppRun.text(schedule, R.id.schedCityTv));

        AppRun.click(schedule, R.id.ddLl);
        ScheduleDialog dialog = AppRun.dialogOf(ScheduleDialog.class);
        GridView provinces = dialog.findViewById(R.id.schedGridView);
        // Idles the main looper so that work the dialog posted has run before the grid's adapter
        // is read.
        AppRun.idle();
        for (int i = 0; i < 4; i++) {
            // With a null convertView the adapter builds a fresh cell each time, and performClick
            // runs that cell's click listener. Indexes 0 to 3 make four picks, one over the limit.
            View cell = provinces.getAdapter().getView(i, null, provinces);
            cell.performClick();
        }
        assertTrue(AppRun.toasted("最多选择三个标签"));
        AppRun.click(dialog.findViewById(R.id.schedConTv));
        // Three parts prove that the fourth pick was refused rather than kept.
        assertEquals(3, AppRun.text(schedule, R.id.ddTv).split("/").length);
    }

    /** The electronic waybill screen opens with its title. */
    @Test
    public void electronicWaybill() throws Exception {
        Activity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ElectronicActivity.class));
        assertTrue(AppRun.shows(screen, "电子面单"));
    }
}
