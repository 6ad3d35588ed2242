/*
 * Drives the spark/tts and spark/speech channels of a launched MainActivity against Robolectric's
 * shadow TTS engine and speech recognizer. It checks what each call answers, what reaches the
 * engines and which recognizer events are forwarded to Dart. Each test destroys its activity
 * afterwards.
 */
package com.example.spark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
  /**
   * The prefix of RecognizerIntent extra keys, whose constant values start with it.
   */
  static final String X = "android.speech.extra.";
  final DartSide dart = new DartSide(null);
  final ShadowTextToSpeech engine = shadowOf(dart.activity.tts);

  ShadowSpeechRecognizer listen(Object args) throws Exception {
    // Each startListening answers [true]; the recognizer read afterwards is the one that call
    // created.
    assertEquals("[true]", dart.call("spark/speech", "startListening", args));
    return shadowOf(dart.activity.speechRecognizer);
  }

  static Bundle results(String... texts) {
    Bundle results = new Bundle();
    // The bundle key named by SpeechRecognizer.RESULTS_RECOGNITION.
    results.putStringArrayList("results_recognition", new ArrayList<>(List.of(texts)));
    return results;
  }

  @After
  public void releaseRecognizer() {
    // Releases the engine, recognizer and thread pool that each test's activity created.
    dart.activity.onDestroy();
  }

  @Test
  public void initMakesReadyWithDefaultLocaleOnlyOnSuccess() {
    // -1 is TextToSpeech.ERROR; a failed init leaves ttsReady false.
    engine.getOnInitListener().onInit(-1);
    assertFalse(dart.activity.ttsReady);
    Locale.setDefault(Locale.CANADA_FRENCH);
    // The language comes from the default locale at init time, so the locale is set before init.
    engine.getOnInitListener().onInit(0);
    assertTrue(dart.activity.ttsReady);
    assertEquals(Locale.CANADA_FRENCH, engine.getCurrentLanguage());
  }

  @Test
  public void speakSpeaksTheText() throws Exception {
    engine.getOnInitListener().onInit(0);
    assertEquals("[true]", dart.call("spark/tts", "speak", Map.of("text", "Rain at noon")));
    assertEquals(List.of("Rain at noon"), engine.getSpokenTextList());
    // 0 is QUEUE_FLUSH, so a new speak drops whatever is still queued.
    assertEquals(0, engine.getQueueMode());
  }

  @Test
  public void speakRefusesBeforeInitAndWithoutText() throws Exception {
    // Speak is refused before init, then with empty text and with no arguments, and nothing
    // reaches the engine.
    assertEquals("[false]", dart.call("spark/tts", "speak", Map.of("text", "Hi")));
    engine.getOnInitListener().onInit(0);
    assertEquals("[false]", dart.call("spark/tts", "speak", Map.of("text", "")));
    assertEquals("[false]", dart.call("spark/tts", "speak", null));
    assertEquals(List.of(), engine.getSpokenTextList());
  }

  @Test
  public void stopAndIsSpeakingReachTheEngine() throws Exception {
    // stop and isSpeaking reach the engine even before init.
    assertEquals("[true]", dart.call("spark/tts", "stop", null));
    assertTrue(engine.isStopped());
    assertEquals("[false]", dart.call("spark/tts", "isSpeaking", null));
  }

  @Test
  public void startListeningStartsAnewWithTheIntent() throws Exception {
    ShadowSpeechRecognizer first = listen(Map.of("locale", "en-GB"));
    Bundle extras = first.getLastRecognizerIntent().getExtras();
    assertEquals("free_form", extras.get(X + "LANGUAGE_MODEL"));
    assertEquals("en-GB", extras.get(X + "LANGUAGE"));
    assertEquals(true, extras.get(X + "PARTIAL_RESULTS"));
    assertEquals(1, extras.get(X + "MAX_RESULTS"));
    // With no locale argument, the language falls back to ko-KR, and the earlier recognizer is
    // destroyed.
    assertEquals("ko-KR", listen(null).getLastRecognizerIntent().getStringExtra(X + "LANGUAGE"));
    assertTrue(first.isDestroyed());
  }

  @Test
  public void stopListeningAndIsAvailable() throws Exception {
    listen(null);
    assertEquals("[true]", dart.call("spark/speech", "stopListening", null));
    // Available only once some package resolves the RecognitionService intent.
    assertEquals("[false]", dart.call("spark/speech", "isAvailable", null));
    shadowOf(dart.activity.getPackageManager())
        .addResolveInfoForIntent(new Intent("android.speech.RecognitionService"), new ResolveInfo());
    assertEquals("[true]", dart.call("spark/speech", "isAvailable", null));
  }

  @Test
  public void recognitionEventsReachDart() throws Exception {
    ShadowSpeechRecognizer service = listen(null);
    service.triggerOnReadyForSpeech(null);
    service.triggerOnRmsChanged(2.5f);
    service.triggerOnPartialResults(results("buy"));
    service.triggerOnPartialResults(results(""));
    service.triggerOnEndOfSpeech();
    service.triggerOnResults(results("buy milk", "by milk"));
    service.triggerOnResults(results());
    for (int error : new int[] {3, 2, 6, 7, 8}) service.triggerOnError(error);
    String sent = "";
    for (String[] message : dart.activity.flutterJni.sentToDart) {
      assertEquals("spark/speech", message[0]);
      JSONObject call = new JSONObject(message[1]);
      sent += call.get("method") + " " + call.get("args") + ";";
    }
    // Ready and end of speech map to onListeningStarted and onListeningDone, and the empty partial
    // is dropped. Each result sends only its first candidate, or empty text. Codes 3, 2, 6 and 7
    // get names, while 8 comes as error_8.
    assertEquals("onListeningStarted null;onSoundLevel 2.5;onPartialResult buy;onListeningDone null;onResult buy milk;"
        + "onResult ;onError audio_error;onError network_error;onError timeout;onError no_match;onError error_8;", sent);
  }
}
