package org.ow2.chameleon.chat;

/**
 * An object able to listen for user notifications.
 */
public interface ContactListener {

    /**
     * Notifies the listener that a contact changed it's status.
     *
     * @param contact  the name of the participant
     * @param presence the presence
     * @param status   the optional status message
     */
    void onContactStatusChanged(String contact, ChatService.Presence presence, String status);

}
