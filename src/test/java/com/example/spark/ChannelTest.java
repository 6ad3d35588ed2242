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
    reply.a(B1.p.encode("[1]"));
    assertEquals("[1]", dart.activity.flutterJni.replies.get(41));
    assertThrows(IllegalStateException.class, () -> reply.a(null));
    new PlatformReply(dart.activity.flutterJni, 42).a(null);
    assertTrue(dart.activity.flutterJni.replies.containsKey(42));
    assertNull(dart.activity.flutterJni.replies.get(42));
  }

  @Test
  public void channelWithNoBindingGetsEmptyResponse() {
    int id = dart.send("spark/none", "speak", null);
    assertEquals(Collections.singletonMap(id, null), dart.activity.flutterJni.replies);
  }

  @Test
  public void queuedTasksRunInOrderOneAtATime() throws InterruptedException {
    List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
    AtomicInteger running = new AtomicInteger();
    for (int i = 0; i < 20; i++) {
      int n = i;
      dart.activity.widgetDispatcher.dispatch(() -> {
        if (running.incrementAndGet() == 1) ran.add(n);
        try { Thread.sleep(2); } catch (InterruptedException e) { }
        running.decrementAndGet();
      });
    }
    for (int i = 0; i < 500 && ran.size() < 20; i++) Thread.sleep(10);
    for (int i = 0; i < 20; i++) assertEquals(i, (int) ran.get(i));
  }

  @Test
  public void unknownMethodIsNotImplemented() throws InterruptedException {
    for (String channel : new String[] {"spark/tts", "spark/speech", "spark/widget"}) {
      assertNull(dart.call(channel, "dance", null));
    }
  }
}
