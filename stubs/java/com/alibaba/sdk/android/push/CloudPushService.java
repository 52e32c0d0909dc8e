// Stand-in for the cloud push SDK's service type, which the app only declares a field of.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
}
