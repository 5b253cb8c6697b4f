/*
 * A Part of type TYPE_CYCLE lasting the given seconds; asQueue adds one for each cycle of a round,
 * using its cycle time.
 */
package se.syvaza.mytabata.programme;

public class Cycle extends Part {
	
	public Cycle(int seconds) {
		super();
		length = seconds;
		type = Part.TYPE_CYCLE;
	}
}
