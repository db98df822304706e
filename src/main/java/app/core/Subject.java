package app.core;

/**
 * What a ValueExtractor reads its number from.
 */
public class Subject {
}
