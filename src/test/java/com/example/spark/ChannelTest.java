/*
 * Checks the plumbing through a launched MainActivity. A reply answers once, an unbound channel
 * gets an empty response, widget tasks run one at a time in order, and unknown methods answer not
 * implemented.
 */
package com.example.spark;

import static org.junit.Assert.*;

import app.channel.PlatformReply;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
  final DartSide dart = new DartSide(null);

  @Test
  public void replyGoesBackOnceAndNullEmpty() {
    PlatformReply reply = new PlatformReply(dart.activity.flutterJni, 41);
    reply.a(null);
    // Reply 41 already went out empty, so a second answer throws and the map keeps only the null.
    assertThrows(IllegalStateException.class, () -> reply.a(B1.p.encode("[1]")));
    assertEquals(Collections.singletonMap(41, null), dart.activity.flutterJni.replies);
  }

  @Test
  public void channelWithNoBindingGetsEmptyResponse() throws Exception {
    dart.call("spark/none", "speak", null);
    assertEquals(Collections.singletonMap(dart.replyId, null), dart.activity.flutterJni.replies);
  }

  @Test
  public void queuedTasksRunInOrderOneAtATime() throws Exception {
    List<Integer> ran = new Vector<>();
    AtomicInteger running = new AtomicInteger();
    for (int i = 0; i < 20; i++) {
      int n = i;
      dart.activity.widgetDispatcher.dispatch(() -> {
        // A task is recorded only when no other task runs at the same time, so any overlap shows
        // as a missing entry.
        if (running.incrementAndGet() == 1) ran.add(n);
        Thread.yield();
        running.decrementAndGet();
      });
    }
    for (int i = 0; i < 500 && ran.size() < 20; i++) Thread.sleep(10);
    assertEquals(20, ran.size());
    for (int i = 0; i < 20; i++) assertEquals(i, (int) ran.get(i));
  }

  @Test
  public void unknownMethodIsNotImplemented() throws Exception {
    for (String channel : new String[] {"spark/tts", "spark/speech", "spark/widget"}) {
      // Not implemented comes back as an empty response, which call reports as null.
      assertNull(dart.call(channel, "dance", null));
    }
  }
}
