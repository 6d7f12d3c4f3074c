/*
 * Wraps a MeldCallback so it can be the target that TaskRunner kind 19 is given.
 */
package com.dorlario.tongitslite;

import suggestion.MeldCallback;

/**
 * The callback TaskRunner 19 tells.
 */
public final class CallbackHolder {
    public final MeldCallback callback;

    public CallbackHolder(MeldCallback callback) {
        this.callback = callback;
    }
}
