/*
 * Checks the spark/widget channel. updateSummary stores text that the home widget then shows, and
 * consumePendingQuickAdds returns and clears the stored list. consumeInitialQuickAddMode gives the
 * quick_add_mode extra, which is set to voice at launch.
 */
package com.example.spark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.*;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
  final DartSide dart = new DartSide(new Intent().putExtra("quick_add_mode", "voice"));
  final SharedPreferences prefs = dart.activity.getSharedPreferences("spark_home_widget", 0);

  String widget(String method, Object args) throws Exception {
    return dart.call("spark/widget", method, args);
  }

  @Test
  public void updateSummaryShowsOnTheWidgetAndMissingIsEmptyObject() throws Exception {
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(dart.activity));
    int id = widgets.createWidget(SparkWidgetProvider.class, R.layout.spark_widget);
    assertEquals("[null]", widget("updateSummary", Map.of("summaryJson", "{\"due\":2}")));
    assertEquals("{\"due\":2}", ((TextView) widgets.getViewFor(id)).getText().toString());
    // Without summaryJson, the stored text becomes {} rather than empty.
    assertEquals("[null]", widget("updateSummary", null));
    assertEquals("{}", ((TextView) widgets.getViewFor(id)).getText().toString());
  }

  @Test
  public void quickAddsComeTrimmedWithoutEmptiesOnce() throws Exception {
    // Entries are trimmed of whitespace, including the ideographic space U+3000 and tab, and any
    // entry left empty is dropped.
    prefs.edit().putString("pending_quick_adds", "[\" milk \", \"\\u3000\", \"\\u3000eggs\\t\"]").commit();
    assertEquals("[[\"milk\",\"eggs\"]]", widget("consumePendingQuickAdds", null));
    // Reading clears the list, so a second call gets none.
    assertEquals("[[]]", widget("consumePendingQuickAdds", null));
  }

  @Test
  public void malformedQuickAddsGiveNoneAndAreEmptied() throws Exception {
    prefs.edit().putString("pending_quick_adds", "[\"milk\"").commit();
    assertEquals("[[]]", widget("consumePendingQuickAdds", null));
    // Unparseable text gives an empty list and is overwritten with [].
    assertEquals("[]", prefs.getString("pending_quick_adds", null));
  }

  @Test
  public void launchModeIsGivenOnce() throws Exception {
    assertEquals("[\"voice\"]", widget("consumeInitialQuickAddMode", null));
    // The mode is handed out once, then null.
    assertEquals("[null]", widget("consumeInitialQuickAddMode", null));
  }
}
