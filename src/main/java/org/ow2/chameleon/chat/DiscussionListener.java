package org.ow2.chameleon.chat;

import java.util.List;

/**
 * An object able to listen for new discussions.
 * Listeners are notified everytime a discussion is initiated.
 */
public interface DiscussionListener {
    /**
     * Called when a new discussion is initiated and another user.
     *
     * @param discussion   the new discussion
     * @param participants the contacts that may participate.
     */
    void onNewDiscussion(Discussion discussion, List<String> participants);
}
