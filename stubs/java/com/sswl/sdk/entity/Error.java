// Stand-in for the publisher SDK (sign-in, billing, push, analytics), which no registry serves.
package com.sswl.sdk.entity;

public class Error {
    private final String msg;

    public Error(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
