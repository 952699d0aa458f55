/*
 * Client calls for a remote parameter service: get one by code, query a page, add, modify and
 * remove. Each nested request class extends Endpoint, and its HttpPortal annotation carries the
 * target path, POST and JsonEncoder; SerializedName turns its fields into JSON keys. Each static
 * method passes the request to the shared Endpoint communicator. It then decodes the returned
 * Context with the shared Endpoint decoder into the result type and hands the result and context
 * to complete. The exception callback goes to send unchanged.
 */
package com.pritenor.api.service;

import com.pritenor.api.host.Endpoint;
import com.pritenor.api.model.Parameter;
import com.pritenor.api.model.ParameterPagedResult;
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

public class ParameterService {

    /**
     * Endpoint for a single parameter; the field below is sent under the JSON key code.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Json/ParameterService.svc/Get", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class GetRequest extends Endpoint {
        @SerializedName("code")
        public String Code;
    }

    /**
     * Returns the ThreadHandler produced by send unchanged.
     */
    public static ThreadHandler<Context> Get(GetRequest request, final Callback.DoubleParameterCallback<Parameter, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                // If decoding throws, complete is never called; the exception leaves invoke, which
                // the ThrowExceptionCallback type permits.
                final Parameter response = Endpoint.decoder().decode(context, Parameter.class);
                // The Context is passed along with the result so the caller can still read status,
                // headers or raw data.
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * Paged query endpoint; its three fields are sent as condition, sorts and pager, and the reply
     * decodes into ParameterPagedResult.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Json/ParameterService.svc/Query", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class QueryRequest extends Endpoint {
        @SerializedName("condition")
        public Condition Condition;
        @SerializedName("sorts")
        public Sorter[] Sorts;
        @SerializedName("pager")
        public Pager Pager;
    }

    /**
     * Same flow as Get, but the reply body is decoded as ParameterPagedResult.
     */
    public static ThreadHandler<Context> Query(QueryRequest request, final Callback.DoubleParameterCallback<ParameterPagedResult, Context> complete, final Callback.DoubleParameterCallback<Context, Exception> exception) {

        return Endpoint.communicator().send(request,new Callback.SingleParameterCallback.ThrowExceptionCallback<Context>() {

            @Override
            public void invoke(final Context context) throws Exception {

                final ParameterPagedResult response = Endpoint.decoder().decode(context, ParameterPagedResult.class);
                complete.invoke(response,context);

            }
        }, exception);
    }

    /**
     * Add, Modify and Remove all decode their replies into Indictor rather than the saved
     * Parameter.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Json/ParameterService.svc/Add", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class AddRequest extends Endpoint {
        @SerializedName("item")
        public Parameter Item;
    }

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
     * Modify sends its item under the same key, item, as Add does; only the path differs.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Json/ParameterService.svc/Modify", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class ModifyRequest extends Endpoint {
        @SerializedName("item")
        public Parameter Item;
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
     * Remove takes an array and sends it under items, so several parameters go in one request.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Json/ParameterService.svc/Remove", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class RemoveRequest extends Endpoint {
        @SerializedName("items")
        public Parameter[] Items;
    }

    /**
     * complete must not be null, because it is called directly once decoding succeeds.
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
