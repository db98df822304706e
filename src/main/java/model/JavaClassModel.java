package model;

/**
 * A Java class as the class resolver sees it.
 */
public interface JavaClassModel {
}
