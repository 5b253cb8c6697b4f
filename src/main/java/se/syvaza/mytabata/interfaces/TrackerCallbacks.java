package se.syvaza.mytabata.interfaces;

/**
 * Define an interface to communicate between fragment/s and activities.
 * 
 * Each event in the workout will create a callback.
 */
public interface TrackerCallbacks {
	
	/**
	 * Called with the current tick count. The other callbacks mark the start and end of each
	 * workout phase.
	 */
	public void onTick(int ticks);
	
	public void onWorkoutStart();
	
	public void onWorkoutComplete();
	
	public void onWorkoutAbort();
	
	public void onRoundStart();
	
	public void onRoundDone();
	
	public void onCycleStart();
	
	public void onCycleDone();
	
	public void onRestStart();
	
	public void onRestDone();
	
	public void onBreakStart();
	
	public void onBreakDone();
	
	public void onPreparationStart();
	
	public void onPreparationDone();
	
	
}
