/*
 * Relays SpeechRecognizer callbacks to the Dart side by invoking named methods on
 * activity.speechChannel and drops each event while that channel is null. Readiness, sound level,
 * end of speech, errors, final results and partial results each map to one event name, and the
 * remaining callbacks do nothing.
 */
package app.speech;

import B1.p;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.example.spark.MainActivity;

import java.util.ArrayList;

// ── STT ──────────────────────────────────────────────────────────────────────

public final class SpeechRecognitionListener implements RecognitionListener {
  public final MainActivity activity;
  public SpeechRecognitionListener(MainActivity activity) { this.activity = activity; }

  public final void onReadyForSpeech(Bundle params) {
    p sink = activity.speechChannel;
    if (sink != null) sink.a("onListeningStarted", null, null);
  }
  public void onBeginningOfSpeech() {}
  public void onRmsChanged(float rms) {
    p sink = activity.speechChannel;
    // The float RMS level is boxed as a Double before it is sent.
    if (sink != null) sink.a("onSoundLevel", Double.valueOf(rms), null);
  }
  public void onBufferReceived(byte[] buffer) {}
  public void onEndOfSpeech() {
    p sink = activity.speechChannel;
    if (sink != null) sink.a("onListeningDone", null, null);
  }

  public final void onError(int error) {
    // Four known errors get readable codes; any other, such as ERROR_RECOGNIZER_BUSY (8), is sent
    // as "error_8".
    String code = switch (error) {
      case SpeechRecognizer.ERROR_AUDIO          -> "audio_error";
      case SpeechRecognizer.ERROR_NETWORK        -> "network_error";
      case SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "timeout";
      case SpeechRecognizer.ERROR_NO_MATCH       -> "no_match";
      default                                    -> "error_" + error;
    };
    p sink = activity.speechChannel;
    if (sink != null) sink.a("onError", code, null);
  }

  public final void onResults(Bundle results) {
    ArrayList list = results != null
        ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        : null;
    String text = list != null ? (String) N1.d_2.Q(list) : null;
    // A missing bundle or result list still sends onResult, with empty text.
    if (text == null) text = "";
    p sink = activity.speechChannel;
    if (sink != null) sink.a("onResult", text, null);
  }

  public final void onPartialResults(Bundle results) {
    ArrayList list = results != null
        ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        : null;
    String text = list != null ? (String) N1.d_2.Q(list) : null;
    if (text == null) text = "";
    // Unlike final results, empty partial text sends nothing.
    if (text.length() == 0) return;
    p sink = activity.speechChannel;
    if (sink != null) sink.a("onPartialResult", text, null);
  }

  public void onEvent(int eventType, Bundle params) {}
}
