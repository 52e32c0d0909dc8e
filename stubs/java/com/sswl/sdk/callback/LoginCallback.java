// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.callback;

import com.sswl.sdk.entity.Error;
import com.sswl.sdk.entity.response.LoginResponseData;

public interface LoginCallback {
    void onSuccess(LoginResponseData data);
    void onError(Error error);
}
