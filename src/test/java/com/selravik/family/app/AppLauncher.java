/*
 * Boots the app under Robolectric from a plain main and records where it lands. main runs the
 * single launch test through JUnitCore. launch prepares the server with AppHarness.useServer and
 * builds the manifest's launcher activity. It then follows each activity the front one starts, and
 * draws the last one's view tree, plus any dialog showing, into a 480×800 bitmap saved as PNG.
 * dump prints each view's class, id name, text and visibility, indented by depth.
 */
package com.selravik.family.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selravik.family.server.AppServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app on the JVM with Robolectric as the device. Starts the server stand-in
 * and saves its URL as the app's BaseUrl, starts the manifest's MAIN/LAUNCHER activity and each
 * screen it starts in front of itself (without a token, MainTabActivity starts the login screen),
 * then prints the front screen's view tree (and its dialog's) and writes target/launcher.png.
 * Not a Surefire test (the name doesn't match its includes): run it with
 *   mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the test passed; failures' stack traces go to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        AppServer server = AppHarness.useServer();
        System.out.println("Server stand-in: " + server.url());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);

        Activity activity = null;
        // getNextStartedActivity returns and consumes the intent the current activity started, or
        // null. The loop therefore ends on the activity that started nothing, which is the front
        // screen.
        for (Intent next = launch; next != null; next = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("Started: " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            // Idling runs work the activity posted, so a start that was posted rather than made
            // directly is still seen by the loop's next step.
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        dump(root, "");
        int w = 480, h = 800;
        // Measured and laid out at a fixed 480×800 px so the picture has a known size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog in front:");
            View dialogRoot = dialog.getWindow().getDecorView();
            dump(dialogRoot, "  ");
            // The dialog gets exactly 90% of the width (432 px) and up to the full height, then is
            // centred; e.g. a 432×300 dialog is drawn from (24, 250).
            dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
            // A half-opaque black fill dims the screen under the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((w - dialogRoot.getMeasuredWidth()) / 2f, (h - dialogRoot.getMeasuredHeight()) / 2f);
            dialogRoot.draw(canvas);
        }

        // The output path can be set with the system property launcher.png; a relative path
        // resolves against the working directory.
        File out = new File(System.getProperty("launcher.png", "target/launcher.png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " id=" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // getResourceEntryName throws for ids that are not resource names, such as
                // generated ones; the id is then shown in hex.
                id = String.format(" id=0x%08x", v.getId());
            }
        }
        // Covers every TextView subclass, buttons and edit boxes included.
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
