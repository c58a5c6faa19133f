/*
 * Runs the app the way a device would and records what it shows. It finds the manifest's launcher
 * activity, launches it through AppRun, and then repeats one round per screen: let time pass,
 * print and save the activity and any dialog, tap the next requested text, and follow the activity
 * the app opens. settle advances the looper clock and the wall clock together. show turns a root
 * view into a PNG that is named by round number and class.
 */
package com.valbetec.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): plays the host. Starts the backend stand-in, launches the
 * manifest's LAUNCHER activity, follows the screens the app itself opens, and for each prints the
 * texts shown and saves a PNG under target/screens/. Taps: -Dtaps=同意,... are the user's taps, each
 * on the view showing that text, in order, when it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        // An unset or empty taps property splits into one empty string, which is skipped, so no
        // taps are played. For example, "a,,b" queues a and then b.
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) if (!tap.isEmpty()) taps.add(tap);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in this package. If there is none,
        // get(0) throws and the run ends.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        System.out.println("[host] server " + AppRun.server().baseUrl());
        Activity activity = AppRun.launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // The loop runs at most 20 rounds. A round that only tapped, without a new activity
        // opening, still counts and shows the same activity again under the next number.
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            settle();
            show(screen + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = AppRun.dialog();
            if (dialog != null) show(screen + "-dialog", dialog.getWindow().getDecorView());
            boolean tapped = false;
            // Only the head of the tap list is tried, and the dialog is tried before the activity
            // behind it. The text stays queued until some round shows it.
            if (!taps.isEmpty() && (dialog != null && AppRun.tap(dialog.getWindow().getDecorView(), taps.get(0))
                    || AppRun.tap(activity.getWindow().getDecorView(), taps.get(0)))) {
                System.out.println("[user] taps " + taps.remove(0));
                tapped = true;
                settle();
            }
            Activity next = AppRun.next();
            if (next == null && !tapped) break;
            if (next != null) activity = next;
        }
    }

    /** The host lets time pass: timers fire, network replies arrive. */
    private static void settle() throws InterruptedException {
        // Ten passes of 500 ms looper time and a 50 ms real sleep give 5 s of timers per call.
        // Background threads get about half a second of wall time to post their replies.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("[screen " + name + "] " + AppRun.texts(root));
        // A window that has not been laid out has zero width, which Bitmap.createBitmap rejects,
        // so only its texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
