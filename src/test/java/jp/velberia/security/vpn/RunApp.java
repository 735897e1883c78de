package jp.velberia.security.vpn;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The run command (README): starts the app in Robolectric as Android does, the Application from
 * the manifest first, then the launcher intent's activity, or the component named by
 * -Dapp.start=activity:CLASS | service:CLASS | broadcast:ACTION with -Dapp.extras=k=v,k=v.
 * Prints what it did and the visible texts, and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[run] application " + app.getClass().getName() + " started, instance set: "
                + (FreeVPNApplication.instance == app));
        String start = System.getProperty("app.start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("[run] launcher intent " + intent);
            start = "activity:" + intent.getComponent().getClassName();
        } else {
            intent = new Intent();
        }
        String kind = start.substring(0, start.indexOf(':'));
        String name = start.substring(start.indexOf(':') + 1);
        for (String pair : System.getProperty("app.extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        if (kind.equals("broadcast")) {
            intent.setAction(name);
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
            System.out.println("[run] broadcast " + intent + " sent");
            return;
        }
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[run] " + name + " is not in the build yet (README, left-out files)");
            return;
        }
        intent.setComponent(new ComponentName(app, name));
        if (kind.equals("service")) {
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create()
                    .startCommand(0, 1).get();
            ShadowLooper.idleMainLooper();
            System.out.println("[run] service " + service.getClass().getName() + " started with " + intent);
            return;
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("[run] activity " + activity.getClass().getName() + " shown");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("[run] it started " + next);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] screenshot " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
