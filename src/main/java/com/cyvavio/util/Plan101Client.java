/*
 * Holds one process-wide async client and one sync client and forwards every request overload to
 * one of them. get and post use the async client; syncGet and syncPost use the sync one. The
 * header, cookie and user-agent setters apply to both clients, so the two paths send the same
 * identity. The static block sets their timeouts and the async thread pool the first time the
 * class is used, before any request can be issued.
 */
package com.cyvavio.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.CookieStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求
 */
public class Plan101Client {
    /**
     * Static and shared by all callers, so headers and cookies set through this class stay on
     * every later request until removed.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static SyncHttpClient syncHttpClient = new SyncHttpClient();

    static {
        // Timeouts are in milliseconds, 60 s each. Because of the single-thread pool set below,
        // async requests run in submission order from an unbounded queue. A request waiting out
        // its 60 s timeout holds up every request queued behind it.
        client.setTimeout(60 * 1000);
        syncHttpClient.setTimeout(60 * 1000);
        // The async client shares one HttpContext between its requests, so two running at once can
        // read each other's released connection ("Connection has been shut down"): one at a time.
        client.setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()));
    }

    /**
     * Returns the shared instance, so settings changed on it affect every request sent through
     * this class.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * SyncHttpClient runs each request on the calling thread, so its callers must stay off the
     * main thread, where Android rejects network access.
     */
    public static SyncHttpClient getSyncHttpClient() {
        return syncHttpClient;
    }


    /**
     * Both clients use the same store object, so cookies received on either path are sent on the
     * other.
     */
    public static void setCookieStore(CookieStore cookieStore) {
        client.setCookieStore(cookieStore);
        syncHttpClient.setCookieStore(cookieStore);
    }

    /**
     * Adds to the headers sent with every request from both clients; the value stays until
     * removeHeader or removeAllHeaders.
     */
    public static void addHeader(String header, String value) {
        client.addHeader(header, value);
        syncHttpClient.addHeader(header, value);
    }

    /**
     * Clears every default header on both clients, including headers added elsewhere in the app.
     */
    public static void removeAllHeaders() {
        client.removeAllHeaders();
        syncHttpClient.removeAllHeaders();
    }
    public static void removeHeader(String header){
        client.removeHeader(header);
        syncHttpClient.removeHeader(header);
    }

    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
        syncHttpClient.setUserAgent(userAgent);
    }

    /**
     * Returns at once. The response arrives later through responseHandler, and the returned
     * RequestHandle can cancel the request while it is queued or running.
     */
    public static RequestHandle get(String url, ResponseHandlerInterface responseHandler) {
        return client.get(url, responseHandler);
    }

    public static RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(url, params, responseHandler);
    }

    /**
     * The Context overloads register the request under that context, so cancelRequests with the
     * same context can cancel them together.
     */
    public static RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, responseHandler);
    }

    public static RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, params, responseHandler);
    }

    /**
     * These headers are added for this request only, on top of the client's default headers.
     */
    public static RequestHandle get(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, headers, params, responseHandler);
    }

    /**
     * Sends an HttpEntity body with a GET, with contentType as its Content-Type.
     */
    public static RequestHandle get(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, entity, contentType, responseHandler);
    }

    public static RequestHandle post(String url, ResponseHandlerInterface responseHandler) {
        return client.post(url, responseHandler);
    }

    /**
     * params are encoded into the request body rather than the URL.
     */
    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(url, params, responseHandler);
    }

    public static RequestHandle post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, params, responseHandler);
    }

    public static RequestHandle post(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, params, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, entity, contentType, responseHandler);
    }


    /**
     * Blocks until the response has been handled; by the time it returns, responseHandler's
     * callbacks have already run on this same thread.
     */
    public static RequestHandle syncGet(String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(url, responseHandler);
    }

    public static RequestHandle syncGet(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(url, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, headers, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, entity, contentType, responseHandler);
    }

    /**
     * Same blocking behavior as syncGet, using the sync client's timeout, headers and cookies.
     */
    public static RequestHandle syncPost(String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(url, responseHandler);
    }

    public static RequestHandle syncPost(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(url, params, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, params, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, headers, params, contentType, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, entity, contentType, responseHandler);
    }

}
