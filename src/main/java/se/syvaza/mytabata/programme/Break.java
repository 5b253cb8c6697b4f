/*
 * A Part of type TYPE_BREAK lasting the given seconds; Programme.asQueue puts one between rounds,
 * using the programme's rest time.
 */
package se.syvaza.mytabata.programme;

public class Break extends Part {
	
	public Break(int seconds) {
		super();
		length = seconds;
		type = Part.TYPE_BREAK;
	}
}
