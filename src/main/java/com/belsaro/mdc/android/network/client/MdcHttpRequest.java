/*
 * Wraps an OkHttp request and rebuilds it once, in the constructor, with a Date header, an
 * Accept-Language header from the app language setting, and, depending on the RequestHeader mode,
 * an Authorization header and X-Mdc identification headers. Bearer tokens come from the cached
 * session, and the MDC values come from the app config and login singletons. The package-private
 * getters then expose the rebuilt request, the base URL and the mode to the rest of the client
 * package.
 */
package com.belsaro.mdc.android.network.client;

import com.belsaro.mdc.android.app.AppConfig;
import com.belsaro.mdc.android.app.AppLang;
import com.belsaro.mdc.android.app.AppLogin;
import com.belsaro.mdc.android.log.Logger;

import java.util.Date;

import okhttp3.Headers;
import okhttp3.Request;

public class MdcHttpRequest {
    /**
     * NONE adds only Date and Accept-Language; the _AND_MDC modes add the three X-Mdc headers on
     * top of their Authorization header.
     */
    public enum RequestHeader{
        NONE, APIKEY, APIKEY_AND_MDC, BEARER, BEARER_AND_MDC
    }

    public static final String TAG = "HTTP_REQUEST";

    private String mServerBaseUrl;
    private Request mRequest;
    private RequestHeader mRequestHeader;

    public MdcHttpRequest(String serverBaseUrl, Request request, RequestHeader requestHeader){
        mServerBaseUrl = serverBaseUrl;
        mRequest = request;
        mRequestHeader = requestHeader;

        // Build new request from the given one
        Request.Builder builder = request.newBuilder();

        // Copy the current headers of this request and set the Date header
        Headers headersWithDefaults = request.headers().newBuilder().set("Date", new Date()).build();

        // Replace the builder headers, keeping Date and setting Accept-Language
        builder.headers(headersWithDefaults);
        // set replaces any Accept-Language the caller supplied, and builder.headers then swaps in
        // the whole header set, Date included.
        headersWithDefaults = headersWithDefaults.newBuilder().set("Accept-Language", AppLang.getInstance().getLang()).build();
        builder.headers(headersWithDefaults);

        Logger.d(TAG,"Request url: "+request.url());

        // Authorization Header
        if(requestHeader == RequestHeader.APIKEY || requestHeader == RequestHeader.APIKEY_AND_MDC){
            // addHeader appends, so an Authorization header already on the incoming request stays
            // alongside this one.
            builder.addHeader("Authorization", "MDC-HS256 YOUR_API_KEY");
            Logger.d(TAG,"Header Authorization: MDC-HS256 ***");
        }
        if(requestHeader == RequestHeader.BEARER || requestHeader == RequestHeader.BEARER_AND_MDC){
            MdcHttpSession session = MdcHttpSessionCache.getSession();
            // With no cached session the header is sent as "bearer " followed by nothing.
            String accessToken = (session != null) ? session.getAccessToken() : "";
            builder.addHeader("Authorization", "bearer " + accessToken);
            Logger.d(TAG,"Header Authorization: bearer ***");
        }

        // MDC custom headers
        if(requestHeader == RequestHeader.APIKEY_AND_MDC || requestHeader == RequestHeader.BEARER_AND_MDC){
            AppConfig appConfig = AppConfig.getInstance();
            AppLogin appLogin = AppLogin.getInstance();

            AppLogin.ConnectionParams connectionParams = appLogin.getConnectionParams();
            AppLogin.UserParams userParams = appLogin.getUserParams();

            String xMdcDeviceId = appConfig.getDeviceId();
            String xMdcArea = connectionParams.getServerArea();
            String xMdcUser = userParams.getServerUser();

            builder.addHeader("X-Mdc-Area", xMdcArea);
            builder.addHeader("X-Mdc-User", xMdcUser);
            builder.addHeader("X-Mdc-DeviceId", xMdcDeviceId);

            Logger.d(TAG,"Header X-Mdc-Area: "+xMdcArea);
            Logger.d(TAG,"Header X-Mdc-User: "+xMdcUser);
            Logger.d(TAG,"Header X-Mdc-DeviceId: "+xMdcDeviceId);
        }

        // Replaces the request stored earlier, so getHttpRequest returns the decorated copy, not
        // the caller's original.
        mRequest = builder.build();
    }

    String getServerBaseUrl() {
        return mServerBaseUrl;
    }

    RequestHeader getRequestHeader() {
        return mRequestHeader;
    }

    Request getHttpRequest(){
        return mRequest;
    }
}
