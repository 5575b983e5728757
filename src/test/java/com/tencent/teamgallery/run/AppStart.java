/*
 * Runs one cold start of the app from end to end and reports what ends up on screen. It starts the
 * backend, supplies what the system usually provides (an Android id, the manifest's content
 * providers, a bound service's binder), then launches whatever activity the launcher intent
 * resolves to and follows each activity started after it. The main looper is advanced by fixed
 * amounts of time between steps so that delayed work gets to run. With start.agree set, it taps
 * the consent dialog and waits for the next screen. At the end it prints the view tree, both
 * screen and dialog, through dump, and draws them into a PNG.
 */
package com.tencent.teamgallery.run;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.time.Duration;

import backend.BackendServer;
import com.tencent.ep.eventreporter.impl.eventmgr.EventManagerService;
import com.tencent.ep.storage.impl.storage.DataProcessContentProvider;
import com.tencent.teamgallery.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, under Robolectric: the backend stand-in on 127.0.0.1, the
 * application the manifest names, then the launcher activity; lets the main looper run, prints the
 * screen shown with the texts of its views (and of a dialog over it), and writes target/screens/start.png.
 * Run by the README's start command (Launcher); its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first, so network calls made during startup have a server to reach.
        BackendServer.start();
        // The system's part: the device's Android id for the app (a phone has one from its first boot on),
        // the manifest's providers come before the first screen (androidx.startup
        // starts WorkManager), and a bound service hands its binder to the connection.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new SecureRandom().nextLong()));
        // Each provider is created under the authority given, before any activity exists.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.tencent.teamgallery.androidx-startup");
        Robolectric.setupContentProvider(DataProcessContentProvider.class, "com.tencent.teamgallery.DataProcessContentProvider");
        ServiceController<EventManagerService> eventService = Robolectric.buildService(EventManagerService.class);
        // Any bindService for this ComponentName gets this binder. onBind runs on a service whose
        // create happens only in the agree branch below.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), EventManagerService.class), eventService.get().onBind(null));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity; get(0) throws if the manifest declares no launcher
        // activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // idleFor moves the paused main looper's clock forward by three seconds, running tasks
        // posted with delays up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The activity on top: the launcher, or the screen it routed to.
        Intent next;
        // Each call takes one started intent off the queue, so the loop follows a chain of
        // screens, and the last one built becomes the activity that gets reported. Every intent
        // here must name its component.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // -Dstart.agree=true: tap the consent's agree button, as a user on a first start would
        Dialog consent = ShadowDialog.getLatestDialog();
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean("start.agree") && consent != null && consent.isShowing()) {
            java.util.ArrayList<View> agree = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so the
            // loop below clicks only views whose text is exactly the agree string.
            consent.getWindow().getDecorView().findViewsWithText(agree, activity.getString(R.string.agree), View.FIND_VIEWS_WITH_TEXT);
            for (View button : agree) {
                if (((TextView) button).getText().toString().equals(activity.getString(R.string.agree))) {
                    button.performClick();
                }
            }
            // the system creates the service the start bound
            eventService.create();
            // Up to 300 rounds of 10 ms of looper time plus 10 ms of real sleep, about three
            // seconds of each, so work on other threads can start the next activity; the loop
            // stops at the first started intent.
            for (int i = 0; i < 300 && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // If nothing started within the wait, the current activity is the one reported.
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== screen: " + activity.getClass().getName() + "\n");
        dump(root, 1, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is reported only while it is still showing; one that has been dismissed is
        // ignored.
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            out.append("== dialog over it\n");
            dump(dialogRoot, 1, out);
        }
        System.out.println(out);

        // Sized to the decor view; at 360x640 dp and xhdpi's factor of 2, a full-screen decor
        // gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Alpha 0x80, which is 128 of 255, dims the screen behind the dialog to about half.
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            // Centres the dialog on the screen; for example, a root 720 wide and a dialog 600 wide
            // give a horizontal offset of 60.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The screens.dir system property overrides the folder.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two spaces for each level, with its class, id and
     * text, and then recurses into its children.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        // Only non-empty text is shown, so empty labels add nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
