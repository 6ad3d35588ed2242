/*
 * Runs one session end to end and prints each reply: it speaks after a successful TTS init, starts
 * listening, fakes a sound level and updates the widget summary. It then lists every message sent
 * to Dart.
 */
package com.example.spark;

import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity, plays Dart, the TTS engine and the recognizer, prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class SparkExample {
  @Test
  public void run() throws Exception {
    DartSide dart = new DartSide(null);
    // Status 0 is TextToSpeech.SUCCESS; without it, speak answers [false].
    shadowOf(dart.activity.tts).getOnInitListener().onInit(0);
    System.out.println("speak: " + dart.call("spark/tts", "speak", Map.of("text", "Good morning")));
    System.out.println("startListening: " + dart.call("spark/speech", "startListening", null));
    // Sends onSoundLevel to Dart on spark/speech.
    shadowOf(dart.activity.speechRecognizer).triggerOnRmsChanged(4.5f);
    System.out.println("updateSummary: " + dart.call("spark/widget", "updateSummary", Map.of("summaryJson", "{}")));
    for (String[] sent : dart.activity.flutterJni.sentToDart) System.out.println("to Dart: " + String.join(" ", sent));
  }
}
