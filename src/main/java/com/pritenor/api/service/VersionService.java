/*
 * Client calls for a remote version service, built like the parameter calls: get, query a page,
 * add, modify and remove. Each request class extends Endpoint and names its path, POST and
 * JsonEncoder in HttpPortal, with SerializedName fixing the JSON keys. Each static method sends
 * through the shared Endpoint communicator and decodes the resulting Context with the shared
 * Endpoint decoder into its result type. It then passes the result and context to complete.
 * Failures reported by the communicator reach the exception callback, which is forwarded
 * untouched.
 */
package com.pritenor.api.service;

import com.pritenor.api.host.Endpoint;
import com.pritenor.api.model.Version;
import com.pritenor.api.model.VersionPagedResult;
import com.pritenor.api.parser.JsonEncoder;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.annotation.HttpPortal;
import com.braladex.component.composition.Condition;
import com.braladex.component.composition.Indictor;
import com.braladex.component.composition.Pager;
import com.braladex.component.composition.Sorter;
import com.braladex.component.delegate.Callback;
import com.braladex.component.thread.ThreadHandler;
import com.google.gson.annotations.SerializedName;

public class VersionService {

    /**
     * Looks up a version by application and number; both are posted as JSON under those keys.
     */
    @HttpPortal(path = "https://test.platform.example/Platform/Json/VersionService.svc/Get", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class GetRequest extends Endpoint {
        @SerializedName("application")
        public String Application;
        /**
         * Number is an int, so a request that never sets it sends 0.
         */
        @SerializedName("number")
        public int Number;
    }

    /**
     * Returns the ThreadHandler produced by send unchanged, so the caller holds the same handle
     * the communicator issued.
     */
    public static ThreadHandler<Context> Get(GetRequest request, final Callback.DoubleParameterCallback<Version, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                // A decode failure throws out of invoke before complete runs, so complete only
                // ever sees a decoded Version.
                final Version response = Endpoint.decoder().decode(context, Version.class);
                // The Context travels with the result, keeping status and raw data available to
                // the caller.
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * Paged query; its reply decodes into VersionPagedResult, and the three fields go out as
     * condition, sorts and pager.
     */
    @HttpPortal(path = "https://test.platform.example/Platform/Json/VersionService.svc/Query", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class QueryRequest extends Endpoint {
        @SerializedName("condition")
        public Condition Condition;
        @SerializedName("sorts")
        public Sorter[] Sorts;
        @SerializedName("pager")
        public Pager Pager;
    }

    public static ThreadHandler<Context> Query(QueryRequest request, final Callback.DoubleParameterCallback<VersionPagedResult, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                final VersionPagedResult response = Endpoint.decoder().decode(context, VersionPagedResult.class);
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * The item type is written fully qualified; it names the same Version model imported above.
     */
    @HttpPortal(path = "https://test.platform.example/Platform/Json/VersionService.svc/Add", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class AddRequest extends Endpoint {
        @SerializedName("item")
        public com.pritenor.api.model.Version Item;
    }

    /**
     * Add, Modify and Remove decode an Indictor reply, not the Version that was sent.
     */
    public static ThreadHandler<Context> Add(AddRequest request, final Callback.DoubleParameterCallback<Indictor, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                final Indictor response = Endpoint.decoder().decode(context, Indictor.class);
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * Modify posts its item under the key item, matching Add; only the path differs.
     */
    @HttpPortal(path = "https://test.platform.example/Platform/Json/VersionService.svc/Modify", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class ModifyRequest extends Endpoint {
        @SerializedName("item")
        public com.pritenor.api.model.Version Item;
    }

    public static ThreadHandler<Context> Modify(ModifyRequest request, final Callback.DoubleParameterCallback<Indictor, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                final Indictor response = Endpoint.decoder().decode(context, Indictor.class);
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * Remove posts an array under items, so several versions can go in one call.
     */
    @HttpPortal(path = "https://test.platform.example/Platform/Json/VersionService.svc/Remove", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class RemoveRequest extends Endpoint {
        @SerializedName("items")
        public com.pritenor.api.model.Version[] Items;
    }

    /**
     * complete must be non-null, because it is called directly once the Indictor decodes.
     */
    public static ThreadHandler<Context> Remove(RemoveRequest request, final Callback.DoubleParameterCallback<Indictor, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                final Indictor response = Endpoint.decoder().decode(context, Indictor.class);
                complete.invoke(response,context);

            }
        }, exception);
    }

}
