/*
 * Lets tests see a provider-wide widget update: the ComponentName form of updateAppWidget looks up
 * the ids of the provider's placed widgets and passes them to the shadow's id-array form.
 */
package com.pelsatra.superwhatsappstatus;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The launcher's part of updateAppWidget(ComponentName, ...), which Robolectric leaves out. */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
