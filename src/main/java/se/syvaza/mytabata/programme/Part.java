package se.syvaza.mytabata.programme;

/**
 * Base for one timed step of a workout queue. Subclasses set length and type in their
 * constructors.
 */
public abstract class Part {
	public static final int TYPE_INSTRUCTION = 0;
	public static final int TYPE_CYCLE = 1;
	public static final int TYPE_REST = 2;
	public static final int TYPE_BREAK = 3;
	public static final int TYPE_PREPARATION = 4;
	
	protected int length;
	protected int type;
	
	/**
	 * Get the length of the Part in seconds
	 * @return length in seconds
	 */
	public int getLength() {
		return length;
	}
	
	public int getType() {
		return type;
	}
}
