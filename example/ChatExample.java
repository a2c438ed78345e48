/*
 * Builds two users' chat services on one shared map and prints what bob sees: first alice's
 * presence change, then her message. Her message first opens bob's discussion towards her, so his
 * discussion listener registers a receiver before delivery. Bob's reply then reaches alice's
 * receiver, and closing her discussion only drops it from her own service.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.ow2.chameleon.chat.ChatService;
import org.ow2.chameleon.chat.Discussion;
import org.ow2.chameleon.chat.LocalChatService;

/**
 * Two users chatting on one in-memory network.
 */
public class ChatExample {
    public static void main(String[] args) throws Exception {
        Map<String, LocalChatService> network = new HashMap<>();
        ChatService alice = new LocalChatService("alice", network);
        ChatService bob = new LocalChatService("bob", network);
        bob.addContactListener((contact, presence, status) ->
                System.out.println("bob sees " + contact + " " + presence + ": " + status));
        bob.addDiscussionListener((discussion, participants) -> discussion.registerMessageReceiver(
                (d, sender, message, payload) ->
                        System.out.println("bob got '" + message + "' " + payload + " from " + sender)));

        alice.setPresence(ChatService.Presence.ONLINE, "at work");
        System.out.println("bob's online contacts: " + bob.getOnlineContactList());
        Discussion toBob = alice.getDiscussion("bob");
        toBob.registerMessageReceiver((d, sender, message, payload) ->
                System.out.println("alice got '" + message + "' from " + sender));
        toBob.sendMessage("hello bob", Collections.singletonMap("mood", "glad"));
        // Returns the discussion that alice's first message already opened on bob's side, so no
        // new-discussion event fires and the reply goes to the receiver registered on toBob.
        bob.getDiscussion("alice").sendMessage("hello alice");
        toBob.close();
        System.out.println("alice closed her discussion with " + toBob.getParticipants());
    }
}
