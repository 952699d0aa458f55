package standin;

import com.braladex.component.communication.http.Communicator;
import com.braladex.component.communication.http.Context;
import com.braladex.component.delegate.Callback;
import com.braladex.component.delegate.Event;
import com.pritenor.api.host.Endpoint;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertTrue;

/**
 * Base of tests that talk to the stand-in server: starts it and, through the communicator's own
 * request event, sends every request to it instead of the host the code names (as DNS would).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;
    protected PlatformServices platform;
    private final Event.EventHandler<Communicator.RequestEventArgs> redirect = (sender, args) ->
            args.context().set(Context.Attribute.Uri, args.context().uri().replaceFirst("^https?://[^/]+", server.baseUrl()));

    @Before
    public void startStandIn() throws Exception {
        server = StandIn.create().start();
        platform = PlatformServices.of(server);
        Endpoint.communicator().getRequestEvent().addEventHandler(redirect);
    }

    @After
    public void stopStandIn() {
        Endpoint.communicator().getRequestEvent().removeEventHandler(redirect);
        server.stop();
    }

    /** Waits (at most 10 s) for a callback running on the communicator's threads. */
    public static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("no callback within 10 s", latch.await(10, TimeUnit.SECONDS));
    }

    /** What a service call handed to its complete (result, context) or exception (context, error) callback. */
    public static class Reply<R> {
        public R result;
        public Context context;
        public Exception error;
    }

    /** Starts a service call with the two callbacks and waits for either. */
    public static <R> Reply<R> call(BiConsumer<Callback.DoubleParameterCallback<R, Context>, Callback.DoubleParameterCallback<Context, Exception>> start)
            throws InterruptedException {
        Reply<R> reply = new Reply<>();
        CountDownLatch done = new CountDownLatch(1);
        start.accept((result, context) -> { reply.result = result; reply.context = context; done.countDown(); },
                (context, error) -> { reply.context = context; reply.error = error; done.countDown(); });
        await(done);
        return reply;
    }
}
