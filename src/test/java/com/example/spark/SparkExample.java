package com.example.spark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity, plays Dart, the TTS engine and the recognizer, prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class SparkExample {
  @Test
  public void run() throws InterruptedException {
    DartSide dart = new DartSide(null);
    shadowOf(dart.activity.tts).getOnInitListener().onInit(0);
    System.out.println("speak: " + dart.call("spark/tts", "speak", Map.of("text", "Good morning")));
    System.out.println("startListening: " + dart.call("spark/speech", "startListening", null));
    Bundle results = new Bundle();
    results.putStringArrayList("results_recognition", new ArrayList<>(List.of("buy milk")));
    shadowOf(dart.activity.speechRecognizer).triggerOnResults(results);
    System.out.println("updateSummary: " + dart.call("spark/widget", "updateSummary", Map.of("summaryJson", "{\"tasks\":3}")));
    for (String[] sent : dart.activity.flutterJni.sentToDart) System.out.println("to Dart: " + String.join(" ", sent));
  }
}
