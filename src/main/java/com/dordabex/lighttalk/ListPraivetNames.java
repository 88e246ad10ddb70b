package com.dordabex.lighttalk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

// The room's user list, and the rank rule of the admin items
public class ListPraivetNames {
	// lowest first
	static final List<String> RANKS = Arrays.asList("g", "Member", "Admin", "SuperAdmin", "Master(Girl)", "Master", "rootmaster");

	public static void popmain(Context context) {
		RoomActv.listViewName.setAdapter(new listnameArrayAdapter(context,
				MainActivity.convert(MainActivity.idlistname1), MainActivity.convert(MainActivity.idlistname2),
				MainActivity.convert(MainActivity.idlistname3), MainActivity.convert(MainActivity.idlistname4),
				MainActivity.convert(MainActivity.idlistname5), MainActivity.convert(MainActivity.idlistname6),
				MainActivity.convert(MainActivity.idlistname7), MainActivity.convert(MainActivity.idlistname8)));
	}

	// true when the app's own rank is above the rank of the chosen user
	public static boolean ChickMaster(String s) {
		return RANKS.indexOf(wbtextvew.acountid) > RANKS.indexOf(RoomActv.mastercount);
	}
}
