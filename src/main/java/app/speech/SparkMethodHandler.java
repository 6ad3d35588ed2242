/*
 * Answers method calls for one of three channels chosen by mode: text-to-speech control, speech
 * recognition, or home-widget data kept in SharedPreferences. Each branch matches call.a as the
 * method name and replies through result.b when the name is handled. It calls result.c when the
 * name is null or unmatched. It reads and writes shared state on MainActivity (tts, ttsReady,
 * speechRecognizer and the static initialQuickAddMode), and it checks the engine and recognizer
 * fields for null before use.
 */
package app.speech;

import B1.m_2;
import B1.n_2;
import B1.o_2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.example.spark.MainActivity;

import e2.k_2;

import java.util.ArrayList;

import org.json.JSONArray;

public final class SparkMethodHandler implements n_2 {
  public final MainActivity activity;
  public final int mode; // 0=TTS, 1=SPEECH, anything else=WIDGET

  public SparkMethodHandler(MainActivity activity, int mode) {
    this.activity = activity;
    this.mode     = mode;
  }

  public final void onMethodCall(m_2 call, o_2 result) {
    switch (mode) {
      case 0 -> {
        String method = call.a;
        if (method != null) {
          switch (method) {
            case "speak" -> {
              String text = (String) call.a("text");
              if (text == null) text = "";
              // Replies FALSE when the engine is not ready or the text is empty, and a null value
              // counts as empty; a ready engine replies TRUE even if tts is null and nothing is
              // spoken.
              if (activity.ttsReady && text.length() > 0) {
                TextToSpeech tts = activity.tts;
                // QUEUE_FLUSH drops anything already queued; every utterance shares one fixed
                // id.
                if (tts != null) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "spark_briefing");
                result.b(Boolean.TRUE);
              } else {
                result.b(Boolean.FALSE);
              }
              return;
            }
            case "stop" -> {
              TextToSpeech tts = activity.tts;
              if (tts != null) tts.stop();
              result.b(Boolean.TRUE);
              return;
            }
            case "isSpeaking" -> {
              TextToSpeech tts = activity.tts;
              result.b(tts != null && tts.isSpeaking());
              return;
            }
          }
        }
        result.c();
      }
      case 1 -> {
        String method = call.a;
        if (method != null) {
          switch (method) {
            case "startListening" -> {
              String locale = (String) call.a("locale");
              // Without a locale argument, recognition defaults to ko-KR.
              if (locale == null) locale = "ko-KR";
              SpeechRecognizer current = activity.speechRecognizer;
              // Any earlier recognizer is destroyed before a new one is created, so repeated calls
              // leave only one recognizer held by the activity.
              if (current != null) current.destroy();
              SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
              activity.speechRecognizer = recognizer;
              if (recognizer != null) recognizer.setRecognitionListener(new SpeechRecognitionListener(activity));
              Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
              intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
              intent.putExtra("android.speech.extra.LANGUAGE", locale);
              // Partial results feed the listener's onPartialResult events, and only one final
              // candidate is requested.
              intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
              intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
              SpeechRecognizer active = activity.speechRecognizer;
              if (active != null) active.startListening(intent);
              // TRUE is returned even when no recognizer could be created.
              result.b(Boolean.TRUE);
              return;
            }
            case "stopListening" -> {
              SpeechRecognizer current = activity.speechRecognizer;
              if (current != null) current.stopListening();
              result.b(Boolean.TRUE);
              return;
            }
            case "isAvailable" -> {
              result.b(SpeechRecognizer.isRecognitionAvailable(activity));
              return;
            }
          }
        }
        result.c();
      }
      default -> {
        SharedPreferences prefs = activity.getSharedPreferences("spark_home_widget", Context.MODE_PRIVATE);
        String method = call.a;
        if (method != null) {
          switch (method) {
            case "updateSummary" -> {
              String summary = (String) call.a("summaryJson");
              // A null argument stores an empty JSON object. The widget is then refreshed, and
              // because apply updates the in-memory preferences at once, the refresh reads the new
              // value.
              String json = summary == null ? "{}" : summary;
              prefs.edit().putString("summary_json", json).apply();
              activity.refreshHomeWidget();
              result.b(null);
              return;
            }
            case "consumePendingQuickAdds" -> {
              String raw = prefs.getString("pending_quick_adds", "[]");
              if (raw == null) raw = "[]";
              ArrayList output = new ArrayList();
              try {
                JSONArray arr = new JSONArray(raw);
                for (int i = 0; i < arr.length(); i++) {
                  String value = arr.optString(i);
                  // Each entry goes through k_2.U and is kept only if the result is non-empty; a
                  // parse error keeps whatever entries were collected before it.
                  String trimmed = k_2.U(value).toString();
                  if (trimmed.length() > 0) output.add(trimmed);
                }
              } catch (Exception ignored) {}
              // The stored list is reset to an empty array after every read, including one that
              // failed to parse, so each entry is returned at most once.
              prefs.edit().putString("pending_quick_adds", "[]").apply();
              activity.refreshHomeWidget();
              result.b(output);
              return;
            }
            case "consumeInitialQuickAddMode" -> {
              String mode = MainActivity.initialQuickAddMode;
              // The static field is cleared on read, so only the first call after it is set gets
              // the value and later calls get null.
              MainActivity.initialQuickAddMode = null;
              result.b(mode);
              return;
            }
          }
        }
        result.c();
      }
    }
  }
}
