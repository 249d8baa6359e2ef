// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Listener of the connection state; the in-process chat reports onConnected after each login.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
