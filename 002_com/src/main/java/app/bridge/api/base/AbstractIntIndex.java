/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.bridge.api.base;

public abstract class AbstractIntIndex {
}
