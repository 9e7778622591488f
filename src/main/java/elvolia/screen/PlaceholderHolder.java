/*
 * Empty final class with no members or behavior.
 */
package elvolia.screen;

public final class PlaceholderHolder {
}
