/*
 * Tests the file upload helper and the upload dialog against a local HTTP server inherited from
 * StandInTest, which keeps the uploaded bytes so they can be compared with what was written. Each
 * test writes a file of seeded random bytes, starts an upload, then pumps the Robolectric main
 * looper with until() while the real network I/O runs, because the listener's callbacks arrive
 * through that looper. The shared listener records each success URL or "error" into events and
 * each progress percentage into percents, and the assertions read those lists. The third test
 * reroutes requests to a server context that holds the request until released, so the upload can
 * be cancelled while it is in flight.
 */
package com.dramerix.androidwidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braladex.component.communication.http.Communicator;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.delegate.Event;
import com.dramerix.androidwidget.dialog.FileUploadDialog;
import com.dramerix.androidwidget.file.FileUploadHelper;
import com.pritenor.api.host.Endpoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StandInTest;

import static org.junit.Assert.*;

/** A4: FileUploadHelper and FileUploadDialog upload to the stand-in's /Mall/Upload.ashx. */
public class FileUploadTest extends StandInTest {
    /**
     * One entry per success (the file URL) or failure ("error"), in call order; the tests treat a
     * non-empty list as the end of an upload.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only checked for being non-empty, which shows that at least one progress callback arrived.
     */
    private final List<Integer> percents = new ArrayList<>();
    private final FileUploadHelper.FileUploadListener listener = new FileUploadHelper.FileUploadListener() {
        @Override public void error() { events.add("error"); }
        @Override public void progress(Progress progress) { percents.add(progress.percentage()); }
        @Override public void success(String fileUrl) { events.add(fileUrl); }
    };

    /**
     * Seeding Random with the size makes the content repeatable per size, so every 60,000-byte
     * file gets the same bytes; the returned array is what the server's copy is compared against.
     */
    private static byte[] write(File f, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        Files.write(f.toPath(), data);
        return data;
    }

    /** Runs the main looper until the condition holds (real network I/O: at most 10 s). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep make up the 10 s; each round first drains the main looper
        // so queued callbacks can change the condition.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that turned true in the last round
        // passes, and a timeout fails with this message.
        assertTrue("not within 10 s", condition.getAsBoolean());
    }

    /**
     * Strips the server's base URL from a returned file URL to get the path under which the
     * platform stored the bytes.
     */
    private byte[] stored(String url) {
        return platform.file(url.substring(server.baseUrl().length()));
    }

    private static void click(Dialog d, int id) throws InterruptedException {
        Thread.sleep(500); // ButtonUtil drops a click within 500 ms (real time) of the last one
        // performClick runs the click listener at once on the test thread.
        d.findViewById(id).performClick();
    }

    @Test
    public void helperUploadsTheFileWithProgressOnTheMainThread() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.bin");
        byte[] data = write(f, 60_000);
        FileUploadHelper helper = new FileUploadHelper(RuntimeEnvironment.getApplication(), listener);
        helper.uploadFile(f.getPath());
        assertTrue(helper.isUploading());
        until(() -> !events.isEmpty());
        assertArrayEquals(data, stored(events.get(0)));
        assertFalse(percents.isEmpty());
        assertFalse(helper.isUploading());
    }

    @Test
    public void dialogOffersRetryAfterAFailedUploadAndThenSucceeds() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File f = new File(a.getCacheDir(), "photo.jpg"); // not there yet: the upload fails
        FileUploadDialog d = new FileUploadDialog(a, listener);
        d.show(f.getPath());
        // The retry prompt is the first dialog shown after d.
        until(() -> ShadowDialog.getLatestDialog() != d);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());
        assertEquals("上传失败", ((TextView) retry.findViewById(R.id.custom_dialog_title)).getText().toString());
        // A failure that offers retry reports nothing to the listener yet.
        assertTrue(events.isEmpty());

        byte[] data = write(f, 20_000);
        click(retry, R.id.custom_dialog_tv_right_button); // 重新上传
        assertTrue(d.isShowing());
        until(() -> !events.isEmpty());
        assertArrayEquals(data, stored(events.get(0)));
        assertEquals("文件上传成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    @Test
    public void backKeyPromptCancelsTheUploadAndDropsItsResult() throws Exception {
        // arrived tells the test that the server has read the request body, and release lets the
        // handler reply, so the cancel happens while the request is pending.
        CountDownLatch arrived = new CountDownLatch(1), release = new CountDownLatch(1);
        server.context("/held/", ex -> {
            StandInServer.readAll(ex.getRequestBody());
            arrived.countDown();
            // The wait is bounded to 10 s, so a test that never releases does not block the server
            // thread for good.
            try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            StandInServer.send(ex, 200, "text/plain", "http://127.0.0.1/x".getBytes());
        });
        // Rewrites each request's URI from /Mall/ to /held/, so the upload reaches the holding
        // context instead of the normal upload handler.
        Event.EventHandler<Communicator.RequestEventArgs> hold = (sender, args) ->
                args.context().set(Context.Attribute.Uri, args.context().uri().replace("/Mall/", "/held/"));
        Endpoint.communicator().getRequestEvent().addEventHandler(hold);
        // The finally block releases the server thread and removes the handler, so later requests
        // through the communicator are no longer rerouted.
        try {
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            File f = new File(a.getCacheDir(), "b.bin");
            write(f, 1000);
            FileUploadDialog d = new FileUploadDialog(a, listener);
            d.show(f.getPath());
            await(arrived);
            // Only an ACTION_UP back key is sent; the test expects it to open the cancel prompt.
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("取消上传", ((TextView) prompt.findViewById(R.id.custom_dialog_title)).getText().toString());
            click(prompt, R.id.custom_dialog_tv_left_button); // 确定
            assertFalse(d.isShowing());
            release.countDown();
            // Gives the released reply time to reach the client before the looper is drained.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // Exactly one "error" and no URL: the reply that arrives after the cancel must not
            // reach the listener as a success.
            assertEquals(Arrays.asList("error"), events);
        } finally {
            release.countDown();
            Endpoint.communicator().getRequestEvent().removeEventHandler(hold);
        }
    }
}
