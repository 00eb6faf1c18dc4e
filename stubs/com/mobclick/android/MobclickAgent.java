package com.mobclick.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UMeng analytics agent, whose SDK no registry serves: it keeps what it is told
 * (events and pauses and resumes) in memory instead of sending it.
 */
public class MobclickAgent {
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String event) {
		events.add(event);
	}

	public static void onEvent(Context context, String event, String label) {
		events.add(event + ":" + label);
	}

	public static void onPause(Context context) {
		events.add("pause");
	}

	public static void onResume(Context context) {
		events.add("resume");
	}
}
