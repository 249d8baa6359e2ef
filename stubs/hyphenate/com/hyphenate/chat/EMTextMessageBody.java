// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Content of a text message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
