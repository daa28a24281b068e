/*
 * Registers three users, logs in as the first and opens the tab3 friend list, which must list the
 * other two users but not the logged-in one. Clicking a friend and then switching to radioButton2
 * must show exactly one chat, with that friend. The first RongIM conversation must carry the
 * friend's phone number as its user id. Switching to radioButton must drop the chat list from the
 * view tree and show the friend list again.
 */
package com.example.cbw.tangcoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Campus tab: friends and the chats opened with them (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class CampusTest extends AppTestBase {

    @Test
    public void friendsListsTheOthersAndAnOpenedChatShowsUnderMessages() throws Exception {
        register("13700000001", "1111", "自己");
        register("13700000002", "2222", "同桌");
        register("13700000003", "3333", "室友");
        MainActivity main = loginAs("13700000001", "1111");
        ((RadioButton) main.findViewById(R.id.tab3)).setChecked(true);
        ListView friends = main.findViewById(R.id.friendList);
        // The rows arrive asynchronously, so the test polls until both names show.
        waitFor(() -> texts(friends).containsAll(List.of("同桌", "室友")));
        assertFalse(texts(friends).contains("自己"));

        // The text's index is used as the adapter position. This holds only while each row
        // contributes exactly one text, in list order.
        int at = texts(friends).indexOf("室友");
        friends.performItemClick(friends.getChildAt(at), at, at);
        ((RadioButton) main.findViewById(R.id.radioButton2)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.chatList) != null);
        ListView chats = main.findViewById(R.id.chatList);
        waitFor(() -> texts(chats).equals(List.of("室友")));
        // The conversation is keyed by the phone number, not by the numeric id that register
        // returns.
        assertEquals("13700000003", io.rong.imkit.RongIM.getInstance().getConversationList().get(0).getUserId());

        ((RadioButton) main.findViewById(R.id.radioButton)).setChecked(true);
        // Waiting until chatList is gone confirms that the chat view was replaced, not just
        // hidden.
        waitFor(() -> main.findViewById(R.id.friendList) != null && main.findViewById(R.id.chatList) == null);
        assertTrue(main.findViewById(R.id.friendList).isShown());
    }
}
