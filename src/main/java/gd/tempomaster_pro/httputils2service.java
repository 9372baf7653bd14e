/*
 * An empty public class in the app's package, with no members.
 */
package gd.tempomaster_pro;

public class httputils2service {
}
