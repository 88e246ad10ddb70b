/*
 * Tests the login screen end to end against the local server. A passwordless name enters the room
 * alone in the user list with rank "g". A wrong password keeps the app on the login screen with
 * the server's reason.
 */
package com.dordabex.lighttalk;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends RoomTestBase {
	@Test
	public void loginOpensTheRoomWithTheUserInItsList() throws Exception {
		RoomActv room = enter("alice", "");
		ListView names = room.findViewById(R.id.listViewNames);
		assertEquals(1, names.getAdapter().getCount());
		TextView row = names.getAdapter().getView(0, null, names).findViewById(R.id.Itemtextroom);
		assertEquals("alice", row.getText().toString());
		assertEquals("g", wbtextvew.acountid);
	}

	@Test
	public void wrongPasswordShowsTheServersReason() throws Exception {
		MainActivity main = login("boss", "nope");
		TextView status = main.findViewById(R.id.textViewLoginStatus);
		// The reason is posted to the main thread after the server answers, so the test waits for
		// any text first.
		waitFor(() -> status.getText().length() > 0);
		assertEquals("Wrong password", status.getText().toString());
	}
}
