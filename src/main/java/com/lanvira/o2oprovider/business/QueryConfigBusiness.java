/*
 * Fetches the server's version record for the provider Android application and hands it to a
 * listener. query sends a VersionService.GetRequest through BaseBusiness, and each outcome ends in
 * queryConfigResult. Success passes the Version with a null message; failure or error passes null
 * with a message. In test mode, a Version whose Config holds a JSON-encoded LocalConfigInfos is
 * produced after a delay instead of a request.
 */
package com.lanvira.o2oprovider.business;

import android.app.Activity;
import android.os.Handler;

import com.pritenor.api.model.Version;
import com.pritenor.api.parser.JsonEncoder;
import com.pritenor.api.service.VersionService;
import com.braladex.component.communication.http.implement.HttpContext;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.model.LocalConfigInfos;

public class QueryConfigBusiness extends BaseBusiness {

    public interface IQueryConfigListener {
        void queryConfigResult(Version version, String msg);
    }

    public static final String TAG = QueryConfigBusiness.class.getSimpleName();

    private IQueryConfigListener mListener;

    /**
     * Holds the last Version received; querySuccessCallback reports it, so it is assigned before
     * querySuccess is called.
     */
    private Version mVersion;

    public QueryConfigBusiness(Activity context, IQueryConfigListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Returns false and sends nothing while a query is pending, and true once a new one has been
     * started.
     */
    public boolean query() {

        if (isRequesting()) {

            return false;

        } else {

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

        // Pending like a real request, so query() refuses a second call until querySuccess.
        startRequest();
        // new Handler() binds to the calling thread's looper, so query must be called from a
        // thread that has one; the fake result arrives TEST_QUERY_MILLS = 800 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mVersion = new Version();
                LocalConfigInfos configInfos = new LocalConfigInfos();
                configInfos.Single = true;
                configInfos.Activity = false;
                mVersion.Config = JsonEncoder.encode(configInfos);
                querySuccess(null);

            }
        }, TEST_QUERY_MILLS);

    }

    @Override
    protected <Response> void disposeQueryResult(HttpContext context, Response response) {

        // Only results tagged with the version GetRequest are handled; any other annotation leads
        // to no callback and leaves the busy flag set.
        if (context.annotation() instanceof VersionService.GetRequest) {
            disposeQueryConfigResult(response);
        }

    }

    protected <Response> void disposeQueryConfigResult(Response response) {
        if (response != null) {

            mVersion = (Version) response;

            querySuccess(null);

        } else {
            // A 200 reply with no body counts as a failure and carries the generic HTTP error
            // text.
            queryFailed(R.string.warning_http_error);
        }
    }

    @Override
    protected void querySuccessCallback(String msg) {
        mListener.queryConfigResult(mVersion, msg);
    }

    @Override
    protected void queryFailedCallback(String msg) {
        mListener.queryConfigResult(null, msg);
    }

    @Override
    protected void queryExceptionCallback(String msg) {
        mListener.queryConfigResult(null, msg);
    }

}
