/*
 * Serves three channels on one FlutterJNI. onCreate builds a channel per name with a
 * SparkMethodHandler given its index, and registers each channel with the router. Widget calls run
 * on a queued dispatcher over a thread pool, and the other two channels share a
 * MainThreadDispatcher. onDestroy releases the speech engines and the pool.
 */
package com.example.spark;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import app.channel.*;
import app.speech.*;

import B1.p;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.*;

/** Serves the channels spark/tts, spark/speech and spark/widget. */
public class MainActivity extends Activity {
  /**
   * Static, so a later onCreate overwrites it with that launch's extra; it is null when the intent
   * has none.
   */
  public static String initialQuickAddMode;

  public final FlutterJNI flutterJni = new FlutterJNI();
  public final ExecutorService executor = Executors.newCachedThreadPool();
  public final QueuedExecutorDispatcher widgetDispatcher = new QueuedExecutorDispatcher(executor);
  public final ChannelRouter router = new ChannelRouter(flutterJni);
  public TextToSpeech tts;
  public boolean ttsReady;
  public SpeechRecognizer speechRecognizer;
  /**
   * Kept so recognition events can be sent to Dart on spark/speech.
   */
  public p speechChannel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialQuickAddMode = getIntent().getStringExtra("quick_add_mode");
    tts = new TextToSpeech(this, new TtsInitListener(this));
    MainThreadDispatcher mainThread = new MainThreadDispatcher();
    String[] names = {"spark/tts", "spark/speech", "spark/widget"};
    // Index 0 is tts, 1 is speech and 2 is widget; the index is the mode each handler gets, so
    // reordering names gives a channel another mode.
    for (int mode = 0; mode < names.length; mode++) {
      p channel = new p(flutterJni, names[mode], new SparkMethodHandler(this, mode));
      if (mode == 1) speechChannel = channel;
      router.bindings.put(names[mode], new ChannelBinding(channel, mode == 2 ? widgetDispatcher : mainThread));
    }
  }

  public void refreshHomeWidget() {
    AppWidgetManager manager = AppWidgetManager.getInstance(this);
    int[] ids = manager.getAppWidgetIds(new ComponentName(this, SparkWidgetProvider.class));
    // Calls onUpdate directly on a fresh provider, redrawing every placed widget from the stored
    // summary without a broadcast.
    new SparkWidgetProvider().onUpdate(this, manager, ids);
  }

  @Override
  protected void onDestroy() {
    tts.shutdown();
    if (speechRecognizer != null) speechRecognizer.destroy();
    executor.shutdown();
    super.onDestroy();
  }
}
