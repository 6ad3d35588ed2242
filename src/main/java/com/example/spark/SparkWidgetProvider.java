/*
 * Redraws the home screen widgets from the summary_json string in the spark_home_widget
 * preferences, putting the text into the summary view unparsed.
 */
package com.example.spark;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

/** The home screen widget: shows the stored summary_json as it is. */
public class SparkWidgetProvider extends AppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.spark_widget);
    // This is null when the key was never stored; WidgetTest shows that an updateSummary without
    // summaryJson stores {}.
    String summary = context.getSharedPreferences("spark_home_widget", Context.MODE_PRIVATE).getString("summary_json", null);
    views.setTextViewText(R.id.summary, summary);
    manager.updateAppWidget(ids, views);
  }
}
