/*
 * Lets the system-WebView cache interceptor take X5 requests by wrapping each one in an anonymous
 * android.webkit.WebResourceRequest.
 */
package com.tencent.tmgp.yhtldj.webview.cache;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

/**
 * X5 request → system request, for the cache interceptor.
 */
public class WebResourceRequestAdapter {

    /**
     * Nothing is copied: each method reads the wrapped X5 request when it is called, so later
     * changes show through. A null request fails only when one of these methods is used.
     */
    public static android.webkit.WebResourceRequest adapter(final WebResourceRequest request) {
        return new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }
}
