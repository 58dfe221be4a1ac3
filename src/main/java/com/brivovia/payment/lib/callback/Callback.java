package com.brivovia.payment.lib.callback;

public interface Callback {
    void call();
}
