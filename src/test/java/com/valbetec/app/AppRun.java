package com.valbetec.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.activity.MySetActivity;
import com.valbetec.app.activity.SplashActivity;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.stub.server.StubServer;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Plays the host for tests and the start command: the backend stand-in on a free loopback port (one
 * per JVM, so the app's cached base URL stays right), starting activities the way Android does,
 * following the ones the app starts, and reading or tapping what a screen shows.
 */
public final class AppRun {
    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lm.baseUrl", server.baseUrl());
            System.setProperty("lm.speechTokenUrl", server.baseUrl() + "speech/token");
            System.setProperty("lm.geocodeUrl", server.baseUrl() + "reverse_geocoding/v3/");
        }
        return server;
    }

    /** Starts an activity as the launcher does and lets it settle. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        server();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * First run from the launcher, the privacy agreement agreed as a user does, and logged out (the
     * app's login state outlives a test in this JVM) by the app's own logout; the main screen.
     */
    public static Activity startMain() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        launch(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        next();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the user reads; the splash countdown runs out
        tap(dialog().getWindow().getDecorView(), "同意");
        Activity main = next();
        if (LoginCtrl.getInstance().isLogin()) logout();
        return main;
    }

    /** The app's own logout, on its settings screen. */
    public static void logout() throws ClassNotFoundException {
        click(launch(new Intent(RuntimeEnvironment.getApplication(), MySetActivity.class)), R.id.logoutTv);
        waitFor(() -> !LoginCtrl.getInstance().isLogin());
    }

    /** The user leaves the screen and comes back to it. */
    public static void backTo(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) controller.pause().resume();
        }
        idle();
    }

    /** The user turns the phone: the system saves the screen's state and re-creates it; the new screen. */
    public static Activity rotate(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) activity = controller.recreate().get();
        }
        idle();
        return activity;
    }

    /**
     * Destroys the activities a test started, as the system does when their task ends. The next
     * test is a new process, so it gets a new default EventBus too: Robolectric drops the main
     * looper's queue between tests, and a bus whose main-thread delivery was dropped delivers
     * nothing from other threads any more.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        started.clear();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types into the text field with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view with this id (a user never taps twice within half a second). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the view once it shows; fails when it doesn't, as a user can't tap it. */
    public static void click(View view) {
        waitFor(view::isShown, "not shown: " + view);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        idle();
    }

    /** Whether a toast with this text showed in this test (SDKs show toasts of their own in between). */
    public static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, started for real, or null when it started none. */
    public static Activity next() throws ClassNotFoundException {
        // the system destroys the activities that finished meanwhile
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                try {
                    controller.destroy();
                } catch (RuntimeException ignored) {
                    // destroyed already
                }
            }
        }
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** The next activity the app starts, waiting for it (network replies, delays) 10 s at most. */
    public static Activity awaitNext() throws ClassNotFoundException {
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** The row of a list that shows this text. */
    public static View row(ListView rows, String text) {
        return first(rows, v -> v.getParent() == rows && texts(v).contains(text));
    }

    /** The intent of the next activity the app starts, waiting for it 10 s at most; the activity is not started. */
    public static Intent awaitStarted() {
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets time pass (20 ms a round) and waits for network replies until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, "timed out");
    }

    private static void waitFor(BooleanSupplier condition, String failure) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 500) throw new AssertionError(failure);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A showing dialog that shows this text (others may have opened after it), or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) return dialog;
        }
        return null;
    }

    /** The showing dialog of this type (a loading dialog may have opened after it), or null. */
    public static <T extends Dialog> T dialogOf(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && type.isInstance(dialog)) return type.cast(dialog);
        }
        return null;
    }

    /** The first view under root (root included, depth first) that matches, or null. */
    public static View first(View root, Predicate<View> matches) {
        if (matches.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The slide the banner shows now. */
    static View shownSlide(Banner banner) {
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return slides.getLayoutManager().findViewByPosition(banner.getCurrentItem());
    }

    /** The text of the text view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a visible text view of the screen shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the visible text views under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Clicks the visible view showing the text (or its nearest clickable parent); false if none shows it. */
    public static boolean tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) return false;
        click(view);
        return true;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
