/*
 * Fetches the server's version record for the provider Android application and reports it together
 * with the isSecret flag the caller passed in. With that flag, one listener can tell which kind of
 * check produced the answer. Request and status handling come from BaseBusiness. Success returns
 * the Version; failures and errors return null with whatever message was produced, which is null
 * in several paths, including a 401.
 */
package com.lanvira.o2oprovider.business;

import android.app.Activity;
import android.os.Handler;

import com.pritenor.api.model.Version;
import com.pritenor.api.service.VersionService;
import com.braladex.component.communication.http.implement.HttpContext;
import com.dramerix.androidwidget.utils.LogEx;

public class QueryVersionBusiness extends BaseBusiness {

    public interface IQueryVersionListener {
        void queryVersionResult(boolean isSecret, Version version, String msg);
    }

    public static final String TAG = QueryVersionBusiness.class.getSimpleName();

    private IQueryVersionListener mListener;

    /**
     * Stored when a query is accepted and passed back in every callback; a refused query keeps the
     * earlier value.
     */
    private boolean isSecret;

    private Version mVersion;

    public QueryVersionBusiness(Activity context, IQueryVersionListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * While a query is pending, this returns false without changing isSecret.
     */
    public boolean query(boolean isSecret) {

        if (isRequesting()) {

            return false;

        } else {

            this.isSecret = isSecret;

            if (isTest) {

                testQuery();

            } else {

                VersionService.GetRequest request = new VersionService.GetRequest();
                request.Application = "ApplicationCategory_O2O_Provider.Android";
                startQuery(request, Version.class);

            }

            return true;

        }

    }

    private void testQuery() {

        // Test mode does not call startRequest, so query accepts another call during the 800 ms
        // wait; success then reports mVersion as it stands, which is null unless an earlier real
        // query set it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                querySuccess(null);
            }
        }, TEST_QUERY_MILLS);

    }

    @Override
    protected void disposeUnauthorizedException(HttpContext context) {
        // Passes a null message to the listener, as the base class does.
        queryException(null);
        if (!isSecret) {
        }
    }

    @Override
    protected <Response> void disposeQueryResult(HttpContext context, Response response) {

        if (context.annotation() instanceof VersionService.GetRequest) {
            disposeQueryVersionResult(response);
        }

    }

    protected <Response> void disposeQueryVersionResult(Response response) {
        if (response != null) {
            LogEx.d(TAG, "success");
            mVersion = (Version) response;
            querySuccess(null);
        } else {
            LogEx.d(TAG, "queryFailed");
            // A null argument selects the String overload, so an empty body reaches the listener
            // with a null version and a null message.
            queryFailed(null);
        }
    }

    @Override
    protected void querySuccessCallback(String msg) {
        mListener.queryVersionResult(isSecret, mVersion, msg);
    }

    @Override
    protected void queryFailedCallback(String msg) {
        mListener.queryVersionResult(isSecret, null, msg);
    }

    @Override
    protected void queryExceptionCallback(String msg) {
        mListener.queryVersionResult(isSecret, null, msg);
    }

}
