/*
 * A Part of type TYPE_REST; asQueue puts one between consecutive cycles inside a round, using that
 * round's cycle rest.
 */
package se.syvaza.mytabata.programme;

public class Rest extends Part {
	
	public Rest(int seconds) {
		super();
		length = seconds;
		type = Part.TYPE_REST;
	}
}
