package com.nordetra.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part and no more. It starts the replacement server, lets Robolectric
 * build the app from its manifest, launches the LAUNCHER activity and follows every activity the
 * app starts by itself. Each screen reached is printed (activity, title, texts shown) and pictured
 * under target/screens/. -Dtaps=id,id,... taps views or menu items one after the other.
 * Run by `mvn test -Pstart`; the normal build neither compiles nor runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How long a screen may stay quiet before it counts as settled. */
    private static final long SETTLE_MS = 5000;

    private final File screens = new File(System.getProperty("start.screens", "target/screens"));
    private boolean pictures;
    private int step;

    @Test
    public void start() throws Exception {
        stubserver.StubServer.start();
        pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (pictures) {
            screens.mkdirs();
            for (File old : screens.listFiles((dir, name) -> name.endsWith(".png"))) {
                old.delete();
            }
        } else {
            System.out.println("Native graphics don't load on " + System.getProperty("os.name") + " "
                    + System.getProperty("os.arch") + ": graphics are LEGACY and no PNG is saved.");
        }

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        System.out.println("> launch " + launcher.name);
        Activity current = follow(build(launch), true);

        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            System.out.println("> tap " + name.trim());
            if (tap(current, name.trim())) {
                current = follow(current, false);
            }
        }
    }

    /** Builds, shows and returns the activity an intent names, as Android would start it. */
    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper and follows each activity the app starts, until the current one has
     * been quiet for SETTLE_MS; returns it. A screen is shown when the app leaves it, and the last
     * one once settled. showOnLeave is false right after a tap that may at once start another
     * screen: the screen the tap came from is then not shown again.
     */
    private Activity follow(Activity current, boolean showOnLeave) throws Exception {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            } else if (next.getComponent() == null) {
                System.out.println("  (the app asks for an activity outside it: " + next + ")");
            } else {
                if (showOnLeave) {
                    show(current);
                }
                current = build(next);
                showOnLeave = true;
                end = System.currentTimeMillis() + SETTLE_MS;
            }
        }
        show(current);
        return current;
    }

    /** Taps a view (in the latest dialog or the activity's window) or an options-menu item. */
    private static boolean tap(Activity activity, String name) {
        Resources resources = activity.getResources();
        int id = name.contains(":") ? resources.getIdentifier(name, null, null)
                : resources.getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = dialog(activity);
        View view = id == 0 || dialog == null ? null : dialog.findViewById(id);
        if (id != 0 && view == null) {
            view = activity.findViewById(id);
        }
        if (view != null && view.isShown()) {
            view.performClick();
            return true;
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (id != 0 && menu != null && menu.findItem(id) != null) {
            shadowOf(activity).clickMenuItem(id);
            return true;
        }
        System.out.println("  " + name + " is not on the screen: skipped");
        return false;
    }

    /** Prints the screen (activity, title, texts, an open dialog's texts) and saves its picture. */
    private void show(Activity activity) throws Exception {
        step++;
        String file = String.format("%02d-%s.png", step, activity.getClass().getSimpleName());
        System.out.println(String.format("[%02d] %s  title: \"%s\"", step, activity.getClass().getName(),
                activity.getTitle()));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "     ");
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            System.out.println("     dialog:");
            printTexts(dialog.getWindow().getDecorView(), "       ");
        }
        if (!pictures || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File(screens, file);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("     picture: " + png);
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /** The latest dialog, if it is still showing over this activity. */
    private static Dialog dialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
