/*
 * Contract for sending HTTP requests asynchronously: send, download and upload each take a request
 * object and callbacks, and return a ThreadHandler over the Context of the exchange. Download and
 * upload also report Progress through a callback. Callers can listen on the request and response
 * events, whose arguments expose the context and a cancel flag.
 */
package com.braladex.component.communication.http;

import com.braladex.component.delegate.Callback;
import com.braladex.component.delegate.Event;
import com.braladex.component.thread.ThreadHandler;

public interface Communicator {

    <T> ThreadHandler<Context> send(final T request, final Callback.SingleParameterCallback.ThrowExceptionCallback<Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception);
    <T> ThreadHandler<Context> download(final T request, final Callback.SingleParameterCallback<Progress> progress, final Callback.SingleParameterCallback<Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception);
    <T> ThreadHandler<Context> upload(final T request, final String filename, final Callback.SingleParameterCallback<Progress> progress, final Callback.SingleParameterCallback<Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception);

    Event<RequestEventArgs> getRequestEvent();

    Event<ResponseEventArgs> getResponseEvent();

    /**
     * Shared event payload holding the context of the exchange and a cancelled flag; both
     * subclasses always start with the flag set to false.
     */
    abstract class ActionEventArgs extends Event.EventArgs {
        public ActionEventArgs(Context context, boolean cancelled) {
            _context = context;
            _cancelled = cancelled;
        }

        private Context _context;
        public Context context() { return _context; }

        private boolean _cancelled;
        public boolean cancelled() { return _cancelled; }
        /**
         * The flag can be set back to false as well as to true.
         */
        public void cancel(boolean value) { _cancelled = value; }
    }

    class RequestEventArgs extends ActionEventArgs {
        public RequestEventArgs(Context context) {
            super(context, false);
        }
    }

    class ResponseEventArgs extends ActionEventArgs {
        public ResponseEventArgs(Context context) {
            super(context, false);
        }
    }
}
