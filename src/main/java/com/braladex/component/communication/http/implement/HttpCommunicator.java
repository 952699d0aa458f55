/*
 * Sends HTTP requests built from annotated objects and runs each one on a background
 * ThreadHandler, reporting results through caller callbacks and two shared static events. load
 * reads an object's host, portal, header and parameter annotations into an HttpContext with a URI,
 * headers, per-method header groups, parameter groups and, for POST, an encoded body. The
 * Communicator instance methods pass the result of load into the static send, download or upload.
 * Each of these fires the request event before starting, then fires the response event before the
 * complete callback, and a listener that cancels either event suppresses the start or the
 * callback. download splits one body into _threadCount slices fetched by DownloadTask threads,
 * tracks progress with a half-second timer and joins the slices. upload posts a multipart body
 * through Apache HttpClient and reports each change in whole percent.
 */
package com.braladex.component.communication.http.implement;

import android.util.Log;

import com.braladex.component.communication.http.Communicator;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.annotation.HttpHeader;
import com.braladex.component.communication.http.annotation.HttpHost;
import com.braladex.component.communication.http.annotation.HttpParameter;
import com.braladex.component.communication.http.annotation.HttpPortal;
import com.braladex.component.delegate.Callback;
import com.braladex.component.delegate.Event;
import com.braladex.component.thread.ThreadAccessor;
import com.braladex.component.thread.ThreadHandler;
import com.braladex.component.thread.ThreadSynchronizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Http通信类,支持文件上传,下载.
 * TODO: 当前每次send/download/upload都会重新load一次注解上的配置项.
 */
public class HttpCommunicator implements Communicator {

    /**
     * Tag for every Log.d call below.
     */
    public static final String TAG = HttpCommunicator.class.getSimpleName();
    /**
     * Public and mutable. When true, the log prints whole request and response bodies as strings,
     * as well as URIs and headers.
     */
    public static boolean IS_DEBUG_LEVEL = true;

    /**
     * Milliseconds, used for both the connect and the read timeout of each HttpURLConnection
     * opened by send and DownloadTask.download. It is read when a worker thread runs, not when the
     * request is created.
     */
    private static int _timeout = 15000;
    /**
     * Length of every read buffer and of the skip buffer in DownloadTask. It also caps the size of
     * each single read call.
     */
    private static int _bufferSize = 1024;
    /**
     * Number of slices a download is split into. The value is read once, when a download's worker
     * thread begins.
     */
    private static int _threadCount = 1;
    /**
     * There is no setter. A slice is restarted while its attempts() value is not above this. With
     * 1: the first failure leaves attempts at 1, and 1 > 1 is false, so the slice runs again. A
     * second failure makes attempts 2 and ends the whole download, which gives two tries in all.
     */
    private static int _attemptCount = 1;

    /**
     * Static, so every request and every instance share one request event and one response event.
     */
    private final static Event<RequestEventArgs> _requestEvent = new Event<>();
    private final static Event<ResponseEventArgs> _responseEvent = new Event<>();

    public static int getTimeout() {
        return _timeout;
    }

    /**
     * Milliseconds; it affects requests whose worker thread starts after the call.
     */
    public static void setTimeout(int value) {
        _timeout = value;
    }

    public static int getBufferSize() {
        return _bufferSize;
    }

    public static void setBufferSize(int value) {
        _bufferSize = value;
    }

    public static int getThreadCount() {
        return _threadCount;
    }

    /**
     * A download that has already begun keeps the count it read.
     */
    public static void setThreadCount(int value) {
        _threadCount = value;
    }

    //region Method Functions

    /* 把注解中的配置项加载到上下文上,并据注解中的配置进行编码. */
    public static Context load(Object annotation, Callback.DoubleParameterCallback<Context, Exception> exception) {
        // Stays null if the failure comes before the context is built. Then the exception callback
        // receives null, load returns null, and the request methods return null without starting
        // anything.
        HttpContext result = null;
        try {
            // Host and portal settings are looked up on the object's class, while headers and
            // parameters are read through helpers that take the object itself.
            Class<?> type = annotation.getClass();
            HttpHost.Helper.Annotation host = HttpHost.Helper.getAnnotation(type);
            List<HttpHeader.Helper.Annotation> headers = HttpHeader.Helper.getAnnotation(annotation);
            // Host headers come after the object's own headers, so when both define the same name
            // and both apply, the host value is put last and wins in every map below.
            headers.addAll(host.headers());
            HttpPortal.Helper.Annotation portal = HttpPortal.Helper.getAnnotation(type);
            List<HttpParameter.Helper.Annotation> parameters = HttpParameter.Helper.getAnnotation(annotation);
            result = new HttpContext();
            // Joined with no separator added, so the host uri and the portal path must meet
            // correctly by themselves.
            result._uri = host.uri() + portal.path();
            // Both method groups are created up front, so the get calls in the loop never return
            // null.
            result._headerGroups.put(Context.Method.Get.ordinal(), new HashMap<String, String>());
            result._headerGroups.put(Context.Method.Post.ordinal(), new HashMap<String, String>());
            // A Common header goes into all three maps. A typed header goes into _headers only
            // when its type matches the portal's method, and it always goes into its own method's
            // group. For example, a Post header on a Get portal lands only in the Post group.
            // Types are compared by toString because HttpHeader.Type and Context.Method are
            // different enums.
            for (HttpHeader.Helper.Annotation header : headers) {
                if (header.type() == HttpHeader.Type.Common || header.type().toString().equals(portal.method().toString()))
                    result._headers.put(header.name(), header.value());

                if (header.type() == HttpHeader.Type.Common || header.type().toString().equals(Context.Method.Get.toString()))
                    result._headerGroups.get(Context.Method.Get.ordinal()).put(header.name(), header.value());

                if (header.type() == HttpHeader.Type.Common || header.type().toString().equals(Context.Method.Post.toString()))
                    result._headerGroups.get(Context.Method.Post.ordinal()).put(header.name(), header.value());
            }
            for (HttpParameter.Helper.Annotation parameter : parameters) {
                // A parameter marked optional is never added here, whatever its value, and an
                // empty value drops even a required parameter.
                if (!parameter.optional() && !"".equals(parameter.value())) {
                    result._parameters.put(parameter.name(), parameter.value());
                    // Groups are keyed by parameter.group() and created the first time a name is
                    // seen, so each parameter appears both in the flat map and in its group.
                    Map<String, String> group = result._parameterGroups.get(parameter.group());
                    if (group == null) {
                        group = new HashMap<>();
                        result._parameterGroups.put(parameter.group(), group);
                    }
                    group.put(parameter.name(), parameter.value());
                }
            }
            result._method = portal.method();
            result._encoding = portal.encoding();
            result._annotation = annotation;

            if (portal.method() == Context.Method.Get) {
                // For GET, the text from parameter() is appended to the URI after the portal's
                // separator, so it is built from _parameters as filled above.
                result._uri += portal.separator() + result.parameter();
            }

            if (portal.method() == Context.Method.Post) {
                // For POST, the same text becomes the body. getBytes throws for an unknown
                // encoding name; the exception is caught below, and the context is returned with
                // its URI and headers set but no data.
                result._data = result.parameter().getBytes(result._encoding);
            }

            /* 如果有注解上指定数据转换器则调用注解上的转换器进行转换. */
            if (portal.encoder() != null) {
                // The encoder runs last, so it receives the final URI, headers and body.
                portal.encoder().encode(result);
            }
        } catch (Exception e) {
            // The exception is not rethrown. If the failure came after the context was built, the
            // partly filled context is still returned, and the request methods go on to use it.
            if (exception != null)
                exception.invoke(result, e);
        }
        return result;
    }

    //endregion

    //region Request Functions

    static public ThreadHandler<Context> send(final Context request, final Callback.SingleParameterCallback.ThrowExceptionCallback<Context> complete,
                                              final Callback.DoubleParameterCallback<Context, Exception> exception) {
        // Stays null when request is null, so callers must check before using the result.
        ThreadHandler<Context> handler = null;
        if (request != null) {
            // Arguments, in order: the context the handler carries, the work run on its thread,
            // the step run after the work succeeds, and the step run when the work throws.
            handler = new ThreadHandler<>(
                    new HttpContext(),
                    /* 并发线程操作,在请求与返回之间可以取消. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) throws Exception {
                            // The request is copied into the handler's context before any I/O, so
                            // the exception callback still sees the request's data if connecting
                            // fails.
                            handler.context().set(request);
                            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri()).openConnection();
                            // Turns the enum name into an HTTP verb, for example Get becomes GET.
                            connection.setRequestMethod(request.method().toString().toUpperCase(Locale.getDefault()));
                            connection.setConnectTimeout(_timeout);
                            connection.setReadTimeout(_timeout);
                            /* 输出参数. */
                            if (IS_DEBUG_LEVEL) {
                                Log.d(TAG, "-------requesting  start---------");
                                Log.d(TAG, "send Uri:" + request.uri().toString());
                                Log.d(TAG, "send data:" + (request.data() == null ? "" : new String(request.data())));
                                Log.d(TAG, "send headers:" + request.headers());
                            }

                            // A header is set only if the connection has no non-empty value for
                            // that name yet.
                            for (String key : request.headers().keySet()) {
                                String property = connection.getRequestProperty(key);
                                if (property == null || property.length() == 0) {
                                    connection.setRequestProperty(key, request.headers().get(key));
                                }
                            }

                            connection.setDoInput(true);
                            // Caching stays on only for requests without a body; writing a body
                            // turns it off and enables output first.
                            connection.setUseCaches(true);
                            if (request.data() != null) {
                                connection.setDoOutput(true);
                                connection.setUseCaches(false);
                                // Writing and closing the output stream sends the request, before
                                // any response call below.
                                connection.getOutputStream().write(request.data());
                                connection.getOutputStream().flush();
                                connection.getOutputStream().close();
                            }

                            // The connection is handed to the handler before the blocking response
                            // reads begin.
                            handler.setConnection(connection);

                            /** 接收头. */
                            HttpContext response = (HttpContext) handler.context();
                            // Reloads the request into the context and then clears its headers, so
                            // only response headers remain.
                            response.set(request);
                            response.headers().clear();
                            for (String key : connection.getHeaderFields().keySet()) {
                                List<String> value = connection.getHeaderFields().get(key);
                                // Several values are joined, each followed by ';'. For example,
                                // two values a=1 and b=2 become "a=1;b=2;". A single value is read
                                // back through getHeaderField.
                                if (value.size() > 1) {
                                    String newValue = "";
                                    for (String item : value) {
                                        newValue += item + ";";
                                    }
                                    response.headers().put(key, newValue);
                                } else {
                                    response.headers().put(key, connection.getHeaderField(key));
                                }
                            }

                            // The status is written into the object the context already holds in
                            // _status; no new status is created here.
                            HttpStatus status = (HttpStatus) response._status;
                            status._code = connection.getResponseCode();
                            status._message = connection.getResponseMessage();

                            /*** Connection读取. */
                            InputStream stream;
                            // Only an exact OK code reads the input stream. Any other code,
                            // including another 2xx, reads the error stream, which may be null; in
                            // that case response._data is left as it was.
                            if (status._code == Status.OK) {
                                stream = connection.getInputStream();
                            } else {
                                stream = connection.getErrorStream();
                            }
                            if (stream != null) {
                                ByteArrayOutputStream swap = new ByteArrayOutputStream();
                                byte[] buffer = new byte[_bufferSize];
                                int count = 0;
                                // The loop ends when read returns -1 at end of stream.
                                while ((count = stream.read(buffer, 0, buffer.length)) > 0)
                                    swap.write(buffer, 0, count);
                                response._data = swap.toByteArray();
                                if (IS_DEBUG_LEVEL) {
                                    Log.d(TAG, "send response data:" + new String(response._data));
                                    Log.d(TAG, "-------requesting  end---------");
                                }
                                swap.close();
                                stream.close();
                            }
                        }
                    },
                    /* 请求完成的操作. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) throws Exception {
                            /* 收到reponse后触发事件. */
                            ResponseEventArgs args = new ResponseEventArgs(handler.context());
                            // The handler is the event sender. A response listener that cancels
                            // stops complete from running; complete itself is not null-checked.
                            _responseEvent.fireEvent(handler, args);
                            if (!args.cancelled()) {
                                complete.invoke(handler.context());
                            }
                        }
                    },
                    /* 请求异常的操作. */
                    new Callback.SingleParameterCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) {
                            // Error() gives the exception thrown by the work step.
                            if (exception != null)
                                exception.invoke(handler.context(), handler.Error());
                        }
                    });
            /* 发送请求前触发事件. */
            RequestEventArgs args = new RequestEventArgs(request);
            // A request listener that cancels leaves the handler unstarted, but it is still
            // returned.
            _requestEvent.fireEvent(handler, args);
            if (!args.cancelled()) {
                handler.start();
            }
        }
        return handler;
    }

    static public ThreadHandler<Context> download(final Context request, final Callback.SingleParameterCallback<Progress> progress,
                                                  final Callback.SingleParameterCallback<Context> complete,
                                                  final Callback.DoubleParameterCallback<Context, Exception> exception) {
        ThreadHandler<Context> handler = null;
        if (request != null) {
            // Holds the progress timer shared by the work, complete, exception and state
            // callbacks. It is filled only after every slice task has started.
            final ThreadAccessor<Timer> timer = new ThreadAccessor<>();
            handler = new ThreadHandler<>(
                    new HttpContext(),
            /* 并发请求操作代码. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(final ThreadHandler<Context> handler) throws Exception {
                            handler.context().set(request);
                            if (IS_DEBUG_LEVEL) {
                                Log.d(TAG, "-------download  start---------");
                                Log.d(TAG, "download Uri:" + request.uri().toString());
                            }
                            /* 开始启动下载线程. */
                            final int count = _threadCount;
                            // The timer sets this once every byte has arrived. The else branch
                            // below treats a false result from sync() as a cancellation.
                            final ThreadSynchronizer synchronizer = new ThreadSynchronizer();
                            final List<ThreadHandler<DownloadTask>> tasks = new LinkedList<>();
                            for (int i = 0; i < count; i++) {
                                // Task i gets slice i of count; see DownloadTask.download for how
                                // the range is cut.
                                ThreadHandler<DownloadTask> task = new ThreadHandler<>(new DownloadTask(request, i, count),
                                        new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<DownloadTask>>() {
                                            @Override
                                            public void invoke(ThreadHandler<DownloadTask> task) throws Exception {
                                                task.context().download();
                                            }
                                        }, new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<DownloadTask>>() {
                                    // Runs after each run of a slice. A slice that ended with OK
                                    // does nothing here, because the timer drives the merge. A
                                    // non-OK slice is retried or ends the parent, as counted at
                                    // _attemptCount.
                                    @Override
                                    public void invoke(ThreadHandler<DownloadTask> task) throws Exception {
                                        /* 请求失败时尝试重连. */
                                        if (!Thread.currentThread().isInterrupted()) {
                                            if (task.context().response().status().code() != Status.OK) {
                                                if (task.context().attempts() > _attemptCount) {
                                                    // The parent is stopped, and then an Exception state
                                                    // change is fired by hand so that state listeners
                                                    // see the failure.
                                                    handler.stop();
                                                    handler.getStateChangeEvent().fireEvent(handler, new ThreadHandler.StateChangeEventArgs(handler.state(), ThreadHandler.State.Exception));
                                                } else {
                                                    // Restarts the same task handler; download() resets
                                                    // its byte count and builds a new response.
                                                    task.start();
                                                }
                                            }
                                        }
                                    }
                                }, new Callback.SingleParameterCallback<ThreadHandler<DownloadTask>>() {
                                    @Override
                                    public void invoke(ThreadHandler<DownloadTask> task) {
                                        // A failing task cancels the progress timer before
                                        // reporting the error, then ends the whole download as
                                        // the retry check above does.
                                        timer.get().cancel();
                                        // Reports the slice's own response, not the merged parent
                                        // context. Unlike the other exception steps, this callback
                                        // is not null-checked.
                                        exception.invoke(task.context().response(), task.Error());
                                        handler.stop();
                                        handler.getStateChangeEvent().fireEvent(handler, new ThreadHandler.StateChangeEventArgs(handler.state(), ThreadHandler.State.Exception));
                                    }
                                });
                                // Tasks are stored in slice order, which the timer and the merge
                                // rely on to rebuild the body in byte order.
                                tasks.add(task);
                                task.start();
                            }

                            /* 开始定时器跟踪进度信息. */
                            timer.put(new Timer());
                            timer.get().schedule(new TimerTask() {
                                                     // Sum of slice bytes at the previous tick.
                                                     private long _bytes;

                                                     @Override
                                                     public void run() {
                                                         long totalBytes = 0;
                                                         long bytes = 0;
                                                         for (int i = 0; i < count; i++) {
                                                             ThreadHandler<DownloadTask> task = tasks.get(i);
                                                             // Takes the first non-zero total in task order;
                                                             // every slice reads the same full body length.
                                                             if (totalBytes == 0)
                                                                 totalBytes = task.context().totalBytes();
                                                             bytes += task.context().bytes();
                                                         }

                                                         /* TODO: 为避免重连导致进度变化为负，重连时应该重置进度为当次的进度. */
                                                         if (_bytes == 0 || _bytes > bytes) {
                                                             _bytes = bytes;
                                                         }

                                                         // The first argument is kilobytes per second over
                                                         // the 500 ms period. For example, 51200 new bytes
                                                         // gives 51200 / 1024 = 50 KB, and 50 / 0.5 = 100.
                                                         progress.invoke(new HttpProgress((bytes - _bytes) / 1024f / 0.5f, bytes, totalBytes));
                                                         _bytes = bytes;

                                                         // The slice bounds meet end to end, so the sum
                                                         // reaches the total exactly once every slice is
                                                         // full.
                                                         if (bytes != 0 && totalBytes != 0 && bytes == totalBytes) {
                                                             synchronizer.set();
                                                         }
                                                     }
                                                 }, 500, 500
                            );

                            // Blocks the worker thread until the timer signals that every slice is
                            // full.
                            if (synchronizer.sync()) {
                                /* 合并返回结果. */
                                List<byte[]> segments = new LinkedList<>();
                                int length = 0;
                                HttpContext response = null;
                                for (int i = 0; i < count; i++) {
                                    response = (HttpContext) tasks.get(i).context().response();
                                    byte[] segment = response.data();
                                    length += segment.length;
                                    segments.add(segment);
                                }
                                // The last task's response object receives the joined bytes, and
                                // its headers and status are what the parent context takes on
                                // below.
                                response._data = new byte[length];
                                int position = 0;
                                for (byte[] segment : segments) {
                                    System.arraycopy(segment, 0, response._data, position, segment.length);
                                    position += segment.length;
                                }
                                handler.context().set(response);
                                if (IS_DEBUG_LEVEL) {
                                    Log.d(TAG, "-------download  end---------");
                                }
                            } else {
                                /* 客户端取消. */
                                for (int i = 0; i < count; i++) {
                                    // Stops every slice task.
                                    tasks.get(i).stop();
                                }
                            }
                        }
                    },
            /* 请求完成操作代码. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) throws Exception {
                            // The timer is stopped before events fire, so no further progress is
                            // reported after completion.
                            timer.get().cancel();
                            /* 收到reponse后触发事件. */
                            ResponseEventArgs args = new ResponseEventArgs(handler.context());
                            _responseEvent.fireEvent(handler, args);
                            if (!args.cancelled()) {
                                complete.invoke(handler.context());
                            }
                        }
                    },
            /* 请求异常操作代码. */
                    new Callback.SingleParameterCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) {
                            // Also cancelled on failure, so the timer thread does not outlive the
                            // request.
                            timer.get().cancel();
                            if (exception != null)
                                exception.invoke(handler.context(), handler.Error());
                        }
                    });
            // Any change to Stop cancels the timer, including the stop issued when a slice runs
            // out of retries.
            handler.getStateChangeEvent().addEventHandler(new Event.EventHandler<ThreadHandler.StateChangeEventArgs>() {
                @Override
                public void handle(Object sender, ThreadHandler.StateChangeEventArgs args) {
                    if (args.newState() == ThreadHandler.State.Stop) {
                        timer.get().cancel();
                    }
                }
            });
            /* 发送请求前触发事件. */
            RequestEventArgs args = new RequestEventArgs(request);
            // As in send, a cancelled request event leaves the handler unstarted.
            _requestEvent.fireEvent(handler, args);
            if (!args.cancelled()) {
                handler.start();
            }
        }
        return handler;
    }

    static public ThreadHandler<Context> upload(final Context request, final String file, final Callback.SingleParameterCallback<Progress> progress,
                                                final Callback.SingleParameterCallback<Context> complete,
                                                final Callback.DoubleParameterCallback<Context, Exception> exception) {
        ThreadHandler<Context> handler = null;
        if (request != null) {
            handler = new ThreadHandler<Context>(new HttpContext(),
                    /* 并发请求操作代码. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) throws Exception {
                            handler.context().set(request);
                            // A new client is made for each upload, and it is the only path that
                            // uses Apache HttpClient instead of HttpURLConnection.
                            HttpPost post = new HttpPost(request.uri());
                            final DefaultHttpClient httpClient = new DefaultHttpClient();

                            if (IS_DEBUG_LEVEL) {
                                Log.d(TAG, "-------uploading  start---------");
                                Log.d(TAG, "uploading Uri:" + request.uri().toString());
                            }
                            for (String key : request.headers().keySet()) {
                                // addHeader appends, so every request header is sent as given.
                                post.addHeader(key, request.headers().get(key));
                            }
                            UploadMultipartEntity entity = new UploadMultipartEntity();
                            // execute writes the entity on the calling worker thread, so this
                            // handler runs on that thread. If that thread is interrupted, shutting
                            // down the connection manager ends the transfer instead of reporting
                            // progress. progress is not null-checked.
                            entity.getProgressEvent().addEventHandler(new Event.EventHandler<Progress>() {
                                @Override
                                public void handle(Object sender, Progress args) {
                                    if (Thread.currentThread().isInterrupted()) {
                                        ClientConnectionManager ccm = httpClient.getConnectionManager();
                                        if (ccm != null) {
                                            Log.d(TAG, "uploading abort");
                                            ccm.shutdown();
                                        }
                                    } else
                                        progress.invoke(args);
                                }
                            });
                            if (request.parameters() != null) {
                                for (String key : request.parameters().keySet()) {
                                    // Each parameter is sent as its own text part, named by its
                                    // key.
                                    entity.addPart(key, new StringBody(request.parameters().get(key)));
                                }
                            }
                            // The file part's field name is File.class.getName(), that is
                            // "java.io.File", so the server must read the file under that name.
                            entity.addPart(File.class.getName(), new FileBody(new File(file)));
                            post.setEntity(entity);
                            // Blocks until the whole body is sent and the response headers arrive.
                            HttpResponse result = httpClient.execute(post);
                            HttpContext response = (HttpContext) handler.context();
                            response.set(request);
                            response.headers().clear();
                            for (Header head : result.getAllHeaders()) {
                                response.headers().put(head.getName(), head.getValue());
                            }
                            // Reads and consumes the whole response entity as bytes.
                            response.set(Context.Attribute.Data, EntityUtils.toByteArray(result.getEntity()));
                            // Replaces any status the context held with a fresh one for this
                            // response.
                            response._status = new HttpStatus();
                            HttpStatus status = (HttpStatus) response._status;
                            status._code = result.getStatusLine().getStatusCode();
                            // The message holds the whole response body, decoded with the
                            // request's encoding, not the server's reason phrase.
                            status._message = new String(response.data(), response.encoding());
                            if (IS_DEBUG_LEVEL) {
                                Log.d(TAG, "uploading response code:" + status._code);
                                Log.d(TAG, "uploading response data:" + status._message);
                                Log.d(TAG, "-------uploading  end---------");
                            }
                        }
                    },
            /* 请求完成操作代码. */
                    new Callback.SingleParameterCallback.ThrowExceptionCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) throws Exception {
                            /* 收到reponse后触发事件. */
                            ResponseEventArgs args = new ResponseEventArgs(handler.context());
                            _responseEvent.fireEvent(handler, args);
                            if (!args.cancelled()) {
                                complete.invoke(handler.context());
                            }
                        }
                    },
            /* 请求异常操作代码. */
                    new Callback.SingleParameterCallback<ThreadHandler<Context>>() {
                        @Override
                        public void invoke(ThreadHandler<Context> handler) {
                            if (exception != null)
                                exception.invoke(handler.context(), handler.Error());
                        }
                    });
            /* 发送请求前触发事件. */
            RequestEventArgs args = new RequestEventArgs(request);
            _requestEvent.fireEvent(handler, args);
            if (!args.cancelled()) {
                handler.start();
            }
        }
        return handler;
    }

    //endregion

    //region [部分Communicator接口实现.]

    @Override
    public Event<RequestEventArgs> getRequestEvent() {
        // Every instance returns the same static event.
        return _requestEvent;
    }

    @Override
    public Event<ResponseEventArgs> getResponseEvent() {
        return _responseEvent;
    }

    @Override
    public <T> ThreadHandler<Context> send(T annotation, Callback.SingleParameterCallback.ThrowExceptionCallback<Context> complete, Callback.DoubleParameterCallback<Context, Exception> exception) {
        // If load fails after building its context, that partly filled context is still sent, and
        // the exception callback may then be called twice. If load returns null, send returns null
        // and nothing runs.
        return send(load(annotation, exception), complete, exception);
    }

    @Override
    public <T> ThreadHandler<Context> download(T annotation, Callback.SingleParameterCallback<Progress> progress, Callback.SingleParameterCallback<Context> complete,
                                               Callback.DoubleParameterCallback<Context, Exception> exception) {
        return download(load(annotation, exception), progress, complete, exception);
    }

    @Override
    public <T> ThreadHandler<Context> upload(T annotation, String file, Callback.SingleParameterCallback<Progress> progress, Callback.SingleParameterCallback<Context> complete,
                                             Callback.DoubleParameterCallback<Context, Exception> exception) {
        return upload(load(annotation, exception), file, progress, complete, exception);
    }

    //endregion

    //region Private Class

    private static class UploadMultipartEntity extends MultipartEntity {
        /**
         * Fired with this entity as the sender whenever the whole-number percentage changes.
         */
        private Event<Progress> _progress = new Event<>();

        public Event<Progress> getProgressEvent() {
            return _progress;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            // Each writeTo call wraps the stream anew, so counting starts from zero on every write
            // pass.
            super.writeTo(new ProgressOutputStream(outstream));
        }

        public class ProgressOutputStream extends FilterOutputStream {
            private long _totalBytes;
            private long _bytes;
            private int _percentage;

            public ProgressOutputStream(OutputStream out) {
                super(out);
                // Taken once from the entity's content length, which is the denominator for every
                // percentage.
                _totalBytes = getContentLength();
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                super.write(buffer, offset, length);
                /* Caution: don't add length to _bytes here, the bytes are
                   already counted by write(int). */
            }

            /**
             * FilterOutputStream sends its array writes through this method one byte at a time, so
             * every byte is counted here and progress is checked per byte.
             */
            @Override
            public void write(int oneByte) throws IOException {
                super.write(oneByte);
                _bytes++;
                uploadProgress();
            }

            @Override
            public void write(byte[] buffer) throws IOException {
                super.write(buffer);
                /* Caution: as above, the bytes are already counted by write(int). */
            }

            private void uploadProgress() {
                // Truncated to a whole percent. For example, a 2000-byte body at 1000 bytes gives
                // 50, and bytes 1000 to 1019 all give 50, so only the first of them fires. The
                // speed field is always 0 for uploads.
                int percentage = (int) (((double) _bytes / (double) _totalBytes) * 100);
                if (_percentage != percentage) {
                    _percentage = percentage;
                    _progress.fireEvent(UploadMultipartEntity.this, new HttpProgress(0f, _bytes, _totalBytes));
                }
            }
        }
    }

    /**
     * One slice of a download, fetched over its own connection. The timer thread reads its bytes
     * and totals while the task thread fills them.
     */
    private static class DownloadTask {
        private Context _request;
        /**
         * Zero-based slice index out of _count.
         */
        private int _number;
        private int _count;
        private Context _response;
        /**
         * Length of the whole body, not of this slice; 0 until a response with OK arrives.
         */
        private int _totalBytes;
        /**
         * Bytes copied into this slice so far.
         */
        private int _bytes;
        /**
         * Number of times download() has started; it is compared with _attemptCount.
         */
        private int _attempts;

        public DownloadTask(Context request, int number, int count) {
            this._request = request;
            this._number = number;
            this._count = count;
        }

        public int bytes() {
            return this._bytes;
        }

        public int totalBytes() {
            return this._totalBytes;
        }

        public int attempts() {
            return this._attempts;
        }

        public Context response() {
            return this._response;
        }

        /**
         * Reads and discards bytes instead of calling InputStream.skip, which may skip fewer than
         * asked. It returns how many were actually passed over, less than n only if the stream
         * ends first. For example, n = 2500 with a 1024 buffer reads 1024, 1024 and then 452.
         */
        private long skip(InputStream stream, long n) throws Exception {
            long remain = n;
            byte[] skipBuffer = new byte[_bufferSize];

            if (n <= 0) {
                return 0;
            }

            while (remain > 0) {
                // The cast cannot overflow, since the min is at most _bufferSize.
                int nr = stream.read(skipBuffer, 0, (int) Math.min(_bufferSize, remain));
                if (nr < 0) {
                    break;
                }
                remain -= nr;
            }

            return n - remain;
        }

        /**
         * Sends the full request again for this slice, then discards the bytes before the slice
         * and copies the slice itself.
         */
        public void download() throws Exception {
            // Reset so that a retry starts counting from zero, which the timer's baseline check
            // allows for.
            _bytes = 0;
            _attempts++;
            HttpURLConnection connection = (HttpURLConnection) new URL(_request.uri()).openConnection();
            connection.setConnectTimeout(_timeout);
            connection.setReadTimeout(_timeout);
            connection.setRequestMethod(_request.method().toString().toUpperCase(Locale.getDefault()));
            // Asks for an uncompressed body so that Content-Length and the skip offsets count the
            // same bytes. Request headers set below can replace this one.
            connection.setRequestProperty("Accept-Encoding", "identity");
            for (String key : _request.headers().keySet()) {
                connection.setRequestProperty(key, _request.headers().get(key));
            }
            connection.setDoInput(true);
            connection.setUseCaches(true);

            if (_request.data() != null) {
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.getOutputStream().write(_request.data());
            }

            /** 接收头. */
            HttpContext response = new HttpContext();
            // Published before any response call, so the retry step finds a response object for
            // this run.
            _response = response;
            response.set(_request);
            response._status = new HttpStatus();
            HttpStatus status = (HttpStatus) response._status;
            status._code = connection.getResponseCode();
            status._message = connection.getResponseMessage();
            response.headers().clear();
            for (String key : connection.getHeaderFields().keySet()) {
                List<String> value = connection.getHeaderFields().get(key);
                if (value.size() > 1) {
                    String newValue = "";
                    for (String item : value) {
                        newValue += item + ";";
                    }
                    response.headers().put(key, newValue);
                } else {
                    response.headers().put(key, connection.getHeaderField(key));
                }
            }

            // A non-OK status leaves _totalBytes and the slice data unset; the task's completion
            // step then retries it or fails the download.
            if (response.status().code() == Status.OK) {
                // getContentLength returns -1 when the length is unknown, which selects the
                // buffered path below.
                _totalBytes = connection.getContentLength();
                InputStream body = null;
                if (_totalBytes < 0) {
                    // Without a Content-Length (a chunked reply) the whole body is read first, and
                    // its length is what the slices below are cut from.
                    ByteArrayOutputStream swap = new ByteArrayOutputStream();
                    InputStream stream = connection.getInputStream();
                    byte[] buffer = new byte[_bufferSize];
                    int count;
                    while ((count = stream.read(buffer, 0, buffer.length)) > 0)
                        swap.write(buffer, 0, count);
                    stream.close();
                    body = new ByteArrayInputStream(swap.toByteArray());
                    _totalBytes = swap.size();
                }
                // Slice i covers [i/count*total, (i+1)/count*total). With total 1000 and count 3
                // this gives 0..333, 333..666 and 666..1000. With total 2 and count 3, slice 0 is
                // 0..0, so nothing is read for it.
                int start = (int) (((float) _number / (float) _count) * _totalBytes);
                int end = (int) (((float) (_number + 1) / (float) _count) * _totalBytes);
                if (start != end) {
                    response._data = new byte[end - start];
                    // Uses the buffered copy when one was made, because the connection's stream
                    // has already been read to its end.
                    InputStream stream = body != null ? body : connection.getInputStream();
                    /* Skip to the part this task is responsible for. */
                    skip(stream, start);

                    byte[] buffer = new byte[_bufferSize];
                    int length;
                    // Stops when the slice is full, or early if the thread is interrupted, which
                    // leaves a partial slice.
                    while (_bytes < response._data.length && !Thread.currentThread().isInterrupted()) {
                        /* 读取Buffer中的数据到缓存块中. */
                        length = stream.read(buffer, 0, Math.min(response._data.length - _bytes, buffer.length));
                        if (length < 0)
                            throw new EOFException("Stream ended before the slice was filled");
                        /* 拷贝缓存块到数组中. */
                        System.arraycopy(buffer, 0, response._data, _bytes, length);
                        _bytes += length;
                    }
                    // The stream is closed even though later bytes of the body go unread.
                    stream.close();
                }
            }
        }
    }

    /**
     * Passes every check to the platform's default X509 trust manager, found the first time it is
     * needed and kept.
     */
    public static class MyTrustManager implements X509TrustManager {

        private X509TrustManager _platform;

        /**
         * synchronized, so concurrent first calls look up and store a single manager.
         */
        private synchronized X509TrustManager platformTrustManager() throws CertificateException {
            if (_platform == null) {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the system's default trust store.
                    factory.init((KeyStore) null);
                    for (TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            _platform = (X509TrustManager) manager;
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    // Factory errors are rethrown as CertificateException, which fits the check
                    // methods' signatures.
                    throw new CertificateException(e);
                }
                if (_platform == null) {
                    throw new CertificateException("No X509TrustManager available");
                }
            }
            return _platform;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // Reports no accepted issuers when no platform manager could be found.
                return new X509Certificate[0];
            }
        }

    }

    /**
     * Applies Apache HttpClient's browser-compatible hostname rules, which include its wildcard
     * matching.
     */
    public static class MyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
        }

    }

    //endregion

}
