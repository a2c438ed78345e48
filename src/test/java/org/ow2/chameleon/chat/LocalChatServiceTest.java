/*
 * Checks LocalChatService with two users, alice and bob, on one shared map. Listener and receiver
 * callbacks are recorded as strings in one list, which each test compares to the expected
 * sequence.
 */
package org.ow2.chameleon.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Tests of the jobs of the in-memory chat service.
 */
public class LocalChatServiceTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh network holding
     * only alice and bob, both offline.
     */
    private final Map<String, LocalChatService> network = new HashMap<>();
    private final ChatService alice = new LocalChatService("alice", network);
    private final ChatService bob = new LocalChatService("bob", network);
    private final List<String> events = new ArrayList<>();

    @Test
    public void presenceReachesContactListenersAndOnlineList() {
        ContactListener listener = (contact, presence, status) -> events.add(contact + " " + presence + " " + status);
        bob.addContactListener(listener);
        alice.setPresence(ChatService.Presence.AWAY, "lunch");
        assertEquals(Arrays.asList("alice AWAY lunch"), events);
        assertEquals(Arrays.asList("alice"), bob.getOnlineContactList());
        bob.removeContactListener(listener);
        // With the listener removed no event is added, and going OFFLINE drops alice from bob's
        // online list.
        alice.setPresence(ChatService.Presence.OFFLINE, null);
        assertEquals(1, events.size());
        assertEquals(Collections.emptyList(), bob.getOnlineContactList());
    }

    @Test
    public void contactListHoldsTheOthersOnly() {
        new LocalChatService("carol", network);
        List<String> contacts = alice.getContactList();
        Collections.sort(contacts);
        assertEquals(Arrays.asList("bob", "carol"), contacts);
    }

    @Test
    public void getDiscussionKeepsOneOpenDiscussionAndTellsListeners() {
        alice.addDiscussionListener((discussion, participants) -> events.add("new " + participants));
        Discussion discussion = alice.getDiscussion("bob");
        assertSame(discussion, alice.getDiscussion("bob"));
        assertNull(alice.getDiscussion("nobody"));
        assertNull(alice.getDiscussion("alice"));
        discussion.close();
        // Closing freed the slot, so this call creates a new discussion and fires the listener a
        // second time, giving the two identical events.
        assertNotSame(discussion, alice.getDiscussion("bob"));
        assertEquals(Arrays.asList("new [bob]", "new [bob]"), events);
    }

    @Test
    public void messagesReachTheOtherSideAndRepliesComeBack() throws Exception {
        MessageReceiver receiver = (discussion, sender, message, payload) ->
                events.add(sender + " " + message + payload);
        // Bob's discussion towards alice is created by alice's first message, so this listener is
        // how his side gets a receiver in time.
        bob.addDiscussionListener((discussion, participants) -> discussion.registerMessageReceiver(receiver));
        Discussion toBob = alice.getDiscussion("bob");
        toBob.registerMessageReceiver(receiver);
        toBob.sendMessage("hi", Collections.singletonMap("mood", "glad"));
        Discussion toAlice = bob.getDiscussion("alice");
        toAlice.sendMessage("hello");
        toAlice.unregisterMessageReceiver(receiver);
        // Reaches bob's discussion, which no longer has a receiver, so nothing is recorded; the
        // empty braces in bob's hello come from the null properties of the one-argument send.
        toBob.sendMessage("unheard");
        assertEquals(Arrays.asList("alice hi{mood=glad}", "bob hello{}"), events);
    }
}
