package org.ow2.chameleon.chat;

import java.util.Map;

/**
 * An object able to receive messages from others.
 */
public interface MessageReceiver {

    /**
     * Called when a new message is received.
     *
     * @param discussion    the discussion in which the message has been received.
     * @param participant   the sender of the message
     * @param message       the message
     * @param customPayload the custom data associated with the message, never {@code null}, MAY BE empty.
     */
    void onReceivedMessage(Discussion discussion, String participant, String message, Map<String,
            Object> customPayload);
}
