/*
 * Keeps the built step list and the raw legs array across configuration changes.
 */
package app.journey;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import org.json.JSONArray;

public final class StepViewModel extends ViewModel {
  public ArrayList steps;
  public JSONArray routeJson;
}
