package org.ow2.chameleon.chat;

import java.util.List;
import java.util.Map;

/**
 * A discussion between the authenticated user and a list of participants.
 */
public interface Discussion {

    /**
     * Sends a message to all participants.
     *
     * @param message the message
     * @throws Exception if message cannot be sent
     */
    void sendMessage(String message) throws Exception;

    /**
     * Sends a message (including some properties) to all participants.
     *
     * @param message    the message
     * @param properties the properties, default {@link Map}
     * @throws Exception if message cannot be sent
     */
    void sendMessage(String message, Map<String, ?> properties) throws Exception;

    /**
     * Registers a new message receiver. The instance would be notified everytime a new message is sent.
     *
     * @param receiver the receiver
     */
    void registerMessageReceiver(MessageReceiver receiver);

    /**
     * Unregisters a message receiver.
     *
     * @param receiver the receiver
     */
    void unregisterMessageReceiver(MessageReceiver receiver);

    /**
     * Close the discussion.
     */
    void close();

    /**
     * List the discussion participants.
     *
     * @return the participants identified by their IDs
     */
    List<String> getParticipants();
}
