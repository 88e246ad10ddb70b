/*
 * Builds a 001chatmsg line from the user's color, name, room, weight, size and rank and sends it,
 * with tildes in the text turned into asterisks. A message equal to the stored game answer also
 * sends 001gamesa7.
 */
package com.dordabex.lighttalk;

// The public chat line of the room
public class ListNameString {
	public static void sendtexttochat(String text) {
		text = text.replace("~", "*");
		MainActivity.sendMessageToServer("001chatmsg~" + MainActivity.textcolor + "~" + MainActivity.idnames + "~"
				+ MainActivity.idroom + "~" + MainActivity.textbold + "~" + MainActivity.fontsize + "~" + text
				+ "~54~" + wbtextvew.acountid + "~");
		if (text.equals(wbtextvew.gjawab)) {
			MainActivity.sendMessageToServer("001gamesa7~" + MainActivity.idroom + "~" + MainActivity.idnames + "~" + text + "~");
		}
	}
}
