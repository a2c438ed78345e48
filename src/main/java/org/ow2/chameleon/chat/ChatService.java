package org.ow2.chameleon.chat;

import java.util.List;

/**
 * A service that represent a user of chat.
 */
public interface ChatService {
    /**
     * The property for the user id (used for filtering).
     */
    String USER_PROPERTY = "org.ow2.chameleon.chat.user";

    /**
     * The property for the service's name (used for filtering).
     */
    String SERVICE_PROPERTY = "org.ow2.chameleon.chat.service";

    /**
     * The property to detect if the service is connected or not (used for filtering).
     */
    String CONNECTED_PROPERTY = "org.ow2.chameleon.chat.connected";

    /**
     * The presence states shared by setPresence, for the authenticated user, and by
     * ContactListener, for contacts. Being nested in an interface, this enum is implicitly public
     * and static, so other types refer to it as ChatService.Presence.
     */
    enum Presence {
        /**
         * The status message is passed next to these values, not held in them. A new constant
         * reaches both setPresence and every contact listener.
         */
        ONLINE, OFFLINE, AWAY
    }

    /**
     * Sets the presence of the user currently authenticated.
     *
     * @param presence the presence
     * @param status   the associated status message, MAY BE @{code null}
     */
    void setPresence(Presence presence, String status);

    /**
     * Gets the list of "online" contacts.
     *
     * @return the list of online contact
     */
    List<String> getOnlineContactList();

    /**
     * Gets full list of contact (known by the authenticated user).
     *
     * @return the list of contact identified by their IDs
     */
    List<String> getContactList();

    /**
     * Adds a {@link ContactListener}.
     *
     * @param listener the listener
     */
    void addContactListener(ContactListener listener);

    /**
     * Removes a {@link ContactListener}.
     *
     * @param listener the listener
     */
    void removeContactListener(ContactListener listener);

    /**
     * Gets a discussion (initiate a new one if needed) towards the given participant.
     *
     * @param participant the destination
     * @return the discussion object, MAY BE @{code null} if the discussion cannot be created or retrieved.
     */
    Discussion getDiscussion(String participant);

    /**
     * Adds a discussion listener. This listener is notified each time a new discussion is initiated.
     *
     * @param listener the listener
     */
    void addDiscussionListener(DiscussionListener listener);

    /**
     * Removes a discussion listener.
     *
     * @param listener the listener
     */
    void removeDiscussionListener(DiscussionListener listener);


}
