// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.callback;

public interface IsBoundCallback {
    void notBound();
    void hasBound(String phone);
}
