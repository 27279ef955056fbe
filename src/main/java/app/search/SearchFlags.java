/*
 * Holds one process-wide mutable switch, false until code sets it.
 */
package app.search;

public final class SearchFlags {
  public static boolean enabled;
}
