// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Callback of an asynchronous chat operation (login, logout, message sending).
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
