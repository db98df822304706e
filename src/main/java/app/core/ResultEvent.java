package app.core;

/**
 * A config or session result handed on to the observers that keep the last one.
 */
public class ResultEvent {
}
