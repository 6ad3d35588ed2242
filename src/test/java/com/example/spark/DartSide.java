package com.example.spark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

/** Plays Dart and the engine: launches MainActivity and hands it calls as the engine would. */
final class DartSide {
  final MainActivity activity;
  int replyId;

  DartSide(Intent intent) {
    activity = org.robolectric.Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /** The reply's text, null when empty, once the main thread or the widget executor gives it. */
  String call(String channel, String method, Object args) throws InterruptedException {
    int id = ++replyId;
    // flip sets the position back to 0, so the whole call is read.
    activity.router.handleMessageFromDart(channel, B1.p.encode(B1.p.call(method, args)).flip(), id);
    // At most 500 rounds of 10 ms, about five seconds; after that get gives null.
    for (int i = 0; i < 500 && !activity.flutterJni.replies.containsKey(id); i++) {
      // Runs tasks posted to the main thread; widget tasks run on the executor meanwhile.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return activity.flutterJni.replies.get(id);
  }
}
