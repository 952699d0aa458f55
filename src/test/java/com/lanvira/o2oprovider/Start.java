package com.lanvira.o2oprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of `mvn test`): `mvn -q -B test -Dtest=Start`. It starts the stand-in
 * server, points the app at it through the deploy setting, launches the manifest's launcher
 * activity (or -Dstart.activity=a class name, e.g. the Cordova chain's
 * com.lanvira.o2oprovider.ui.activity.SplashActivity), follows the screens it opens, prints what
 * the last one shows and saves target/start/CLASS.png. -Dstart.login=PHONE/SHOP logs in first
 * (e.g. 10000000001/S001).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start extends NativeTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + server.baseUrl() + " (deploy setting: " + Account.testUrl + ")");
        // The Cordova chain's communicator goes to the stand-in too, as a host's DNS would.
        com.pritenor.api.host.Endpoint.communicator().getRequestEvent().addEventHandler((sender, args) -> args.context().set(
                com.braladex.component.communication.http.Context.Attribute.Uri, args.context().uri().replaceFirst("^https?://[^/]+", server.baseUrl())));
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            loginAs(login.split("/")[0], login.split("/")[1]);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 4; hop++) {
            System.out.println("started " + intent.getComponent().getClassName());
            activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && !dialog.isShowing()) dialog = null;
        System.out.println("screen " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        if (dialog != null) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        File png = new File("target/start/" + activity.getClass().getName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    /** Lets timers run and the stand-in's replies arrive (real network I/O) for about two seconds. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text instanceof EditText ? text.getHint() : null;
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + shown.toString().replace('\n', ' '));
            }
        } else if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "[WebView] " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    /** The activity's window, with the showing dialog (if any) drawn centred over a dimmed copy. */
    private static Bitmap screenshot(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }
}
