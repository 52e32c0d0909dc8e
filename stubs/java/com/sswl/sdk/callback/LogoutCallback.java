// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.callback;

import com.sswl.sdk.entity.Error;

public interface LogoutCallback {
    void onSuccess();
    void onError(Error error);
}
