/*
 * Tests the annotation-driven HTTP communicator against a local test server: building a request
 * from annotations, sliced downloads with progress, multipart upload, stopping a download, chunked
 * and cut-off replies, and a ThreadHandler run after the thread service shuts down. Each test
 * waits on a CountDownLatch counted down in the callbacks and keeps results in atomic or
 * copy-on-write holders, because the callbacks arrive on worker threads. The thread count is a
 * static setting, so the test that raises it sets it back to 1 in finally.
 */
package com.braladex.component.communication.http.implement;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.communication.http.annotation.HttpHeader;
import com.braladex.component.communication.http.annotation.HttpHost;
import com.braladex.component.communication.http.annotation.HttpParameter;
import com.braladex.component.communication.http.annotation.HttpPortal;
import com.braladex.component.thread.ThreadHandler;
import com.braladex.component.thread.ThreadService;
import com.pritenor.api.host.Endpoint;
import com.pritenor.api.host.UploadFileEndpoint;
import com.pritenor.api.parser.JsonEncoder;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import standin.StandInTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A1: the HTTP communicator against the stand-in server. */
public class HttpCommunicatorTest extends StandInTest {

    /**
     * The host's header is sent with every request of this class.
     */
    @HttpHost(uri = "https://files.platform.example", headers = @HttpHeader(name = "X-Common", value = "all"))
    @HttpPortal(path = "/echo")
    public static class EchoRequest {
        /**
         * Sent as a query parameter; its space and ampersand test URL encoding.
         */
        @HttpParameter
        public String keyword = "a b&c";
        /**
         * A header sent only with POST, so this GET request must arrive without it.
         */
        @HttpHeader(type = HttpHeader.Type.Post)
        public String onlyPost = "p";
    }

    /** As FileUploadHelper.UploadFileRequest declares it. */
    @HttpPortal(path = "https://api.mall.example/Mall/Upload.ashx", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class UploadRequest extends UploadFileEndpoint {
        public String FilePath;
    }

    /**
     * The size seeds the generator, so each size gives the same bytes on every run.
     */
    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    @Test
    public void sendBuildsTheRequestFromItsAnnotationsAndReadsTheResponse() throws Exception {
        // The handler echoes the method, the raw query and the two headers so the assertions can
        // see what was sent.
        server.context("/echo", ex -> {
            ex.getResponseHeaders().set("Echo", "yes");
            StandInServer.send(ex, 200, "text/plain", (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("X-Common") + " " + ex.getRequestHeaders().getFirst("onlyPost")).getBytes(StandardCharsets.UTF_8));
        });
        AtomicReference<Context> response = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Endpoint.communicator().send(new EchoRequest(), context -> { response.set(context); done.countDown(); }, null);
        await(done);
        assertEquals(200, response.get().status().code());
        assertEquals("yes", response.get().headers().get("Echo"));
        // GET because the portal names no method; "a b&c" becomes a%20b%26c; the POST-only header
        // is absent and prints as null.
        assertEquals("GET keyword=a%20b%26c all null", new String(response.get().data(), "UTF-8"));
    }

    @Test
    public void downloadReportsProgressAndJoinsTheSlices() throws Exception {
        // 300,000 bytes, split among the three download threads set below.
        byte[] file = bytes(300_000);
        platform.putFile("/Files/big.bin", file);
        List<Progress> progress = new CopyOnWriteArrayList<>();
        AtomicReference<Context> response = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Static setting; the finally block restores 1 so later tests download with one thread.
        HttpCommunicator.setThreadCount(3);
        try {
            HttpCommunicator.download(new HttpContext("https://download.platform.example/Files/big.bin"), progress::add,
                    context -> { response.set(context); done.countDown(); }, (context, e) -> done.countDown());
            await(done);
        } finally {
            HttpCommunicator.setThreadCount(1);
        }
        assertEquals(200, response.get().status().code());
        File target = File.createTempFile("download", ".bin");
        Files.write(target.toPath(), response.get().data());
        // Comparing the whole arrays proves the slices were joined in the right order.
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        // The last progress report must show 100% of the full file length.
        Progress last = progress.get(progress.size() - 1);
        assertEquals(100, last.percentage());
        assertEquals(file.length, last.totalBytes());
    }

    @Test
    public void uploadSendsTheFileAsMultipartWithProgress() throws Exception {
        byte[] data = bytes(5_000);
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
        List<Progress> progress = new CopyOnWriteArrayList<>();
        AtomicReference<Context> response = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Endpoint.communicator().upload(new UploadRequest(), file.getPath(), progress::add,
                context -> { response.set(context); done.countDown(); }, (context, e) -> done.countDown());
        await(done);
        assertEquals(200, response.get().status().code());
        // The reply body is the stored file's URL; cutting the server base URL off leaves the path
        // the platform saved it under.
        String url = new String(response.get().data(), "UTF-8");
        assertArrayEquals(data, platform.file(url.substring(server.baseUrl().length())));
        Progress last = progress.get(progress.size() - 1);
        assertEquals(100, last.percentage());
        // At the end the sent byte count equals the total.
        assertEquals(last.totalBytes(), last.bytes());
    }

    @Test
    public void stopCancelsARunningDownload() throws Exception {
        platform.putFile("/Files/slow.bin", bytes(200_000));
        List<Progress> progress = new CopyOnWriteArrayList<>();
        AtomicReference<Context> response = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1), done = new CountDownLatch(1);
        // The delay query slows the reply so the download is still running when it is stopped.
        ThreadHandler<Context> handler = HttpCommunicator.download(new HttpContext("https://download.platform.example/Files/slow.bin?delay=100"),
                p -> { progress.add(p); started.countDown(); }, context -> { response.set(context); done.countDown(); }, (context, e) -> done.countDown());
        // Waiting for the first progress report makes sure stop hits a download already under way.
        await(started);
        handler.stop();
        await(done);
        // The count taken now must not grow during the 700 ms sleep, which shows no slice kept
        // reporting after stop.
        int reports = progress.size();
        Thread.sleep(700);
        assertEquals(ThreadHandler.State.Stop, handler.state());
        assertNotEquals(200, response.get().status().code());
        assertEquals(reports, progress.size());
        // Fewer than 200,000 bytes seen means the download did not finish.
        assertTrue(progress.get(reports - 1).bytes() < 200_000);
    }

    @Test
    public void downloadReadsAChunkedReplyAndEndsWhenATaskFails() throws Exception {
        byte[] file = bytes(50_000);
        server.context("/chunked", ex -> {
            // A length of 0 makes the JDK server send the body chunked, with no Content-Length.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
        });
        AtomicReference<Context> response = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpCommunicator.download(new HttpContext("https://download.platform.example/chunked"), p -> { },
                context -> { response.set(context); done.countDown(); }, (context, e) -> done.countDown());
        await(done);
        assertArrayEquals(file, response.get().data());

        // The body stops after 1000 of its 100000 bytes, so the task fails.
        server.context("/cut", ex -> {
            ex.sendResponseHeaders(200, 100_000);
            ex.getResponseBody().write(file, 0, 1000);
            ex.close();
        });
        CountDownLatch failed = new CountDownLatch(1), ended = new CountDownLatch(1);
        ThreadHandler<Context> handler = HttpCommunicator.download(new HttpContext("https://download.platform.example/cut"), p -> { },
                context -> { response.set(context); ended.countDown(); }, (context, e) -> failed.countDown());
        // Both the failure callback and the end callback must fire.
        await(failed);
        await(ended);
        assertNotEquals(200, response.get().status().code());
        // Polls for up to 5 s (50 × 100 ms) because the handler's state may change after the
        // callbacks have run.
        for (int i = 0; i < 50 && handler.state() != ThreadHandler.State.Exception; i++)
            Thread.sleep(100);
        assertEquals(ThreadHandler.State.Exception, handler.state());
    }

    @Test
    public void releasedHandlerEndsCompleteAfterThreadServiceShutdown() throws Exception {
        // Creates the executor first so shutdown has a running service to stop.
        ThreadService.getExecutorService();
        ThreadService.shutdown();
        CountDownLatch done = new CountDownLatch(1);
        ThreadHandler<String> handler = new ThreadHandler<>("task", h -> Thread.sleep(100), h -> done.countDown(), null);
        // Released before start; the test checks that it still runs and completes after the shared
        // service is shut down.
        handler.release();
        handler.start();
        await(done);
        // The pause lets any late state change happen before the state is read.
        Thread.sleep(200);
        assertEquals(ThreadHandler.State.Complete, handler.state());
    }
}
