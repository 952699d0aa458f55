package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run (Start): the manifest's Application is up; the first screen is started
 * by intent, then each screen it starts in turn. Prints what each screen shows (texts, web page,
 * dialogs, toast) and saves it as target/start-NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    static final String ACTIVITY = "start.activity";

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server at " + server.baseUrl());
        Intent intent = new Intent().setClassName(app, System.getProperty(ACTIVITY, "com.lanvira.o2oprovider.ui.activity.SplashActivity"));
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Activity a = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
            for (int i = 0; i < 40; i++, Thread.sleep(50)) idle(100);
            show(a);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    static void show(Activity a) throws Exception {
        String name = a.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                System.out.println("  [dialog " + d.getClass().getSimpleName() + "]");
                print(d.getWindow().getDecorView(), "    ");
            }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png);
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView) System.out.println(indent + "[web page] " + shadowOf((WebView) v).getLastLoadedUrl());
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(indent + ((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
    }
}
