package app.analytics;

import android.os.Bundle;

import com.melvovio.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.Locale;

import checks.Preconditions2;
import matching.FuzzyMatch;

/**
 * Static analytics state shared by the purchase and search screens.
 */
public final class Analytics {
    /**
     * Read by the update callbacks; never set, so always 0.
     */
    public static int analyticsCode;
    /**
     * The handler that HomeActivity makes for analytics work; null before HomeActivity starts.
     */
    public static Object handler;

    /**
     * Lowest score, out of 100, that a fuzzy search keeps.
     */
    public static final int FUZZY_CUTOFF = 70;

    private Analytics() {
    }

    /**
     * Logs the named event through the analytics manager.
     */
    public static void trackEvent(String event) {
        AnalyticsManager.getInstance().logEvent(event);
    }

    public static void trackEventWithBundle(String event, Bundle params) {
        AnalyticsManager.getInstance().logEvent(event, params);
    }

    public static void logEvent(String event) {
        trackEvent(event);
    }

    public static void logEvent(String event, Bundle params) {
        trackEventWithBundle(event, params);
    }

    public static void logEventWithParams(String event, Bundle params) {
        trackEventWithBundle(event, params);
    }

    /**
     * Logs that the named screen was shown, as an event of that name.
     */
    public static void logScreen(String screen) {
        trackEvent(screen);
    }

    /**
     * The choices that resemble the query, best first; equal scores keep the choices' order. A
     * choice scores 100 when it contains the query, else its best similarity to the query, whole or
     * in any stretch of the query's length, so a typo such as "Nortfield" still finds "Northfield".
     * Case is ignored.
     */
    public static ArrayList fuzzySearch(ArrayList choices, String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        ArrayList<FuzzyMatch> matches = new ArrayList<>();
        for (Object choice : choices) {
            String term = (String) choice;
            int score = fuzzyScore(q, term.toLowerCase(Locale.ROOT));
            if (score >= FUZZY_CUTOFF) {
                matches.add(new FuzzyMatch(term, score));
            }
        }
        matches.sort((a, b) -> b.score - a.score);
        return matches;
    }

    private static int fuzzyScore(String query, String text) {
        if (query.isEmpty()) {
            return 0;
        }
        if (text.contains(query)) {
            return 100;
        }
        double best = Preconditions2.similarity(query, text);
        for (int start = 0; start + query.length() <= text.length(); start++) {
            best = Math.max(best, Preconditions2.similarity(query, text.substring(start, start + query.length())));
        }
        return (int) Math.round(best * 100.0);
    }
}
