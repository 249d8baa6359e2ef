// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Checked exception of the chat SDK, with the SDK's error code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private int errorCode = -1;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
