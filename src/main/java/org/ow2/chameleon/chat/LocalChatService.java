/*
 * Keeps each user's chat state in memory and links the users through one map shared by every
 * service, so a user's contacts are all the other keys of that map. Presence changes are pushed
 * straight into the other services' contact listeners. A message is delivered by looking up the
 * participant's service and opening, if needed, its discussion back towards the sender. Each
 * service holds at most one open discussion per participant until that discussion is closed.
 */
package org.ow2.chameleon.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chat service held in memory: the service of one user, whose contacts are the other users of the network it
 * shares with their services.
 */
public class LocalChatService implements ChatService {
    private final String user;
    /**
     * Shared with every service built on the same map; a later service built with the same user ID
     * replaces the earlier one in it.
     */
    private final Map<String, LocalChatService> network;
    private final Map<String, LocalDiscussion> discussions = new HashMap<>();
    private final List<ContactListener> contactListeners = new CopyOnWriteArrayList<>();
    private final List<DiscussionListener> discussionListeners = new CopyOnWriteArrayList<>();
    /**
     * Read by other services when they list online contacts, hence volatile; the status text goes
     * only to listeners and is not kept.
     */
    private volatile Presence presence = Presence.OFFLINE;

    /**
     * Creates the service of a user, offline, and puts it into the network.
     *
     * @param user    the user's ID
     * @param network the services of the network's users by their IDs, shared between them
     */
    public LocalChatService(String user, Map<String, LocalChatService> network) {
        this.user = user;
        this.network = network;
        network.put(user, this);
    }

    @Override
    public void setPresence(Presence presence, String status) {
        this.presence = presence;
        // Notifies the listeners of every other user, online or not; the presence is stored first,
        // so a listener that lists online contacts already sees the new value.
        for (String contact : getContactList()) {
            for (ContactListener listener : network.get(contact).contactListeners) {
                listener.onContactStatusChanged(user, presence, status);
            }
        }
    }

    @Override
    public List<String> getOnlineContactList() {
        List<String> online = new ArrayList<>();
        for (String contact : getContactList()) {
            // Any presence but OFFLINE counts, so an AWAY contact is listed.
            if (network.get(contact).presence != Presence.OFFLINE) {
                online.add(contact);
            }
        }
        return online;
    }

    @Override
    public List<String> getContactList() {
        // A fresh copy on each call, so callers may sort or change it; its order follows the
        // HashMap and is unspecified.
        List<String> contacts = new ArrayList<>(network.keySet());
        contacts.remove(user);
        return contacts;
    }

    @Override
    public void addContactListener(ContactListener listener) {
        contactListeners.add(listener);
    }

    @Override
    public void removeContactListener(ContactListener listener) {
        contactListeners.remove(listener);
    }

    @Override
    public Discussion getDiscussion(String participant) {
        // Both unknown IDs and the user's own ID give null, because neither is in the contact
        // list.
        if (!getContactList().contains(participant)) {
            return null;
        }
        LocalDiscussion discussion = discussions.get(participant);
        if (discussion == null) {
            discussion = new LocalDiscussion(participant);
            discussions.put(participant, discussion);
            // Listeners hear about a discussion only when it is created, which lets them register
            // receivers before any message is delivered on it.
            for (DiscussionListener listener : discussionListeners) {
                listener.onNewDiscussion(discussion, discussion.getParticipants());
            }
        }
        return discussion;
    }

    @Override
    public void addDiscussionListener(DiscussionListener listener) {
        discussionListeners.add(listener);
    }

    @Override
    public void removeDiscussionListener(DiscussionListener listener) {
        discussionListeners.remove(listener);
    }

    /**
     * A discussion of this service's user with one participant, whose messages reach the receivers of the
     * participant's discussion towards this user.
     */
    private class LocalDiscussion implements Discussion {
        private final String participant;
        private final List<MessageReceiver> receivers = new CopyOnWriteArrayList<>();

        LocalDiscussion(String participant) {
            this.participant = participant;
        }

        @Override
        public void sendMessage(String message) {
            sendMessage(message, null);
        }

        @Override
        public void sendMessage(String message, Map<String, ?> properties) {
            Map<String, Object> payload = new HashMap<>();
            if (properties != null) {
                payload.putAll(properties);
            }
            // Opens the participant's discussion towards this user when it is missing, which fires
            // that service's discussion listeners first; its receivers then get a copied payload,
            // which is empty when properties is null.
            LocalDiscussion other = (LocalDiscussion) network.get(participant).getDiscussion(user);
            for (MessageReceiver receiver : other.receivers) {
                receiver.onReceivedMessage(other, user, message, payload);
            }
        }

        @Override
        public void registerMessageReceiver(MessageReceiver receiver) {
            receivers.add(receiver);
        }

        @Override
        public void unregisterMessageReceiver(MessageReceiver receiver) {
            receivers.remove(receiver);
        }

        @Override
        public void close() {
            // The two-argument remove drops the entry only while it still maps to this discussion,
            // so closing an old discussion never removes a newer one.
            discussions.remove(participant, this);
        }

        @Override
        public List<String> getParticipants() {
            return Collections.singletonList(participant);
        }
    }
}
