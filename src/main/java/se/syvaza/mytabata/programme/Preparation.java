/*
 * A Part of type TYPE_PREPARATION; asQueue puts exactly one at the front, lasting the programme's
 * preparation time.
 */
package se.syvaza.mytabata.programme;

public class Preparation extends Part {
	
	public Preparation(int seconds) {
		super();
		length = seconds;
		type = Part.TYPE_PREPARATION;
	}
}
