/*
 * Declares an abstract base class that has no fields or methods.
 */
package com.vungle.warren;

public abstract class BaseHolder {
}
