/*
 * Records in activity.ttsReady whether the text-to-speech engine started, and on success sets the
 * engine's language to the device's default locale.
 */
package app.speech;

import android.speech.tts.TextToSpeech;

import com.example.spark.MainActivity;

import java.util.Locale;

// ── TTS ──────────────────────────────────────────────────────────────────────

public final class TtsInitListener implements TextToSpeech.OnInitListener {
  public final MainActivity activity;
  public TtsInitListener(MainActivity activity) { this.activity = activity; }

  public final void onInit(int status) {
    boolean ok = status == TextToSpeech.SUCCESS;
    // The flag is written on every callback, so a failed start clears any earlier ready state.
    activity.ttsReady = ok;
    if (ok) {
      TextToSpeech tts = activity.tts;
      if (tts != null) tts.setLanguage(Locale.getDefault());
    }
  }
}
