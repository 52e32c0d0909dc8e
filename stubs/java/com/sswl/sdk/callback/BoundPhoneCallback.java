// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.callback;

public interface BoundPhoneCallback {
    void onSuccess(String phone);
    void onError();
}
