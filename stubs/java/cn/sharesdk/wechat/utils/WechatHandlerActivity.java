// Stand-in for the share SDK's WeChat handler (WeChat is an app that is not here).
// WeChat's request comes in the intent: extra "wx_req" is "get" or "show", and the optional
// extra "wx_ext_info" is the extInfo of an app-extend message.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        String extInfo = intent.getStringExtra("wx_ext_info");
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            msg.mediaObject = object;
        }
        String req = intent.getStringExtra("wx_req");
        if ("get".equals(req)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(req)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
