// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Options passed to EMClient.init; the in-process chat has nothing to configure.
package com.hyphenate.chat;

public class EMOptions {

    public EMOptions() {
    }
}
