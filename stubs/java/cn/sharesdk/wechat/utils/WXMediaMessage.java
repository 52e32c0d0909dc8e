// Stand-in for the share SDK's WeChat handler (WeChat is an app that is not here).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
