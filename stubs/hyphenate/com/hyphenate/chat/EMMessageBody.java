// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Base type of a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
