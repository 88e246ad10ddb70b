package com.dordabex.lighttalk;

// The public chat line of the room
public class ListNameString {
	public static void sendtexttochat(String text) {
		text = text.replace("~", "*");
		MainActivity.sendMessageToServer("001chatmsg~" + MainActivity.stringenble5 + "~" + MainActivity.idnames + "~"
				+ MainActivity.idroom + "~" + MainActivity.stringenble6 + "~" + MainActivity.stringenble4 + "~" + text
				+ "~54~" + wbtextvew.acountid + "~");
		if (text.equals(wbtextvew.gjawab)) {
			MainActivity.sendMessageToServer("001gamesa7~" + MainActivity.idroom + "~" + MainActivity.idnames + "~" + text + "~");
		}
	}
}
