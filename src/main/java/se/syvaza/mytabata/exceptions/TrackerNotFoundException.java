/*
 * A checked exception with no state of its own; callers tell it apart by its type alone.
 */
package se.syvaza.mytabata.exceptions;

public class TrackerNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

}
