package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's player class: holds the game's activity and shows each message that Unity
 * would receive; not the real engine.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    /** The message text of every UnitySendMessage call, in the order sent. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("Unity " + gameObject + "." + methodName + "(" + message + ")");
        messages.add(message);
    }
}
