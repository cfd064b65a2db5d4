// Stand-in for RongCloud IMLib's Conversation (not served by any registry): the conversation types.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
