// Stand-in for the share SDK's WeChat handler (WeChat is an app that is not here).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
