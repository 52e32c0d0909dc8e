package com.tencent.tmgp.yhtldj.webview.cache;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Cache interceptor's system response → X5 response; null (not served) stays null.
 */
public class WebResourceResponseAdapter {

    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }
}
