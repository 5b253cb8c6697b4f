package se.syvaza.mytabata.programme;

import se.syvaza.mytabata.entities.Exercise;

public class Round {
	
	/**
	 * The times are in seconds, while cycleCount is a number of cycles.
	 */
	private int cycleRest;
	private int cycleTime;
	private int cycleCount;
	
	private Exercise exercise;

	public int getCycleRest() {
		return cycleRest;
	}

	public void setCycleRest(int cycleRest) {
		this.cycleRest = cycleRest;
	}

	public int getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(int cycleTime) {
		this.cycleTime = cycleTime;
	}

	public int getCycleCount() {
		return cycleCount;
	}

	public void setCycleCount(int cycleLength) {
		this.cycleCount = cycleLength;
	}

	public Exercise getExercise() {
		return exercise;
	}

	public void setExercise(Exercise exercise) {
		this.exercise = exercise;
	}

	/**
	 * This is the cycles plus the rests between them. A quickStart round gives 8*20 + 7*10 = 230
	 * seconds.
	 */
	public int getLength() {
		int length = 0;
		
		length = cycleCount*cycleTime;
		length = length + (cycleCount-1)*cycleRest;
		
		return length;
	}
	
	/**
	 * Method to return a round used by programmes in testing only!
	 * @param exercise Exercise to set in round 
	 * @return Round with all values set
	 */
	public static Round testQuickStart(Exercise exercise) {
		// Gives a short round of 2*2 + 1*1 = 5 seconds.
		Round r = new Round();
		
		r.setCycleCount(2);
		r.setCycleRest(1);
		r.setCycleTime(2);
		r.setExercise(exercise);
	
		return r;
	}
	
	/**
	 * Method to return a round used by programmes in quick start mode only!
	 * @param exercise Exercise to set in round 
	 * @return Round with all values set
	 */
	public static Round quickStart(Exercise exercise) {
		Round r = new Round();
		
		r.setCycleCount(8);
		r.setCycleRest(10);
		r.setCycleTime(20);
		r.setExercise(exercise);
	
		return r;
	}
	
	/**
	 * Method to return a round used by premade programmes only!
	 * @param exercise Exercise to set in round 
	 * @return Round with all values set
	 */
	public static Round programme(Exercise exercise) {
		// Gives a round of 4*20 + 3*10 = 110 seconds.
		Round r = new Round();
		
		r.setCycleCount(4);
		r.setCycleRest(10);
		r.setCycleTime(20);
		r.setExercise(exercise);
	
		return r;
	}
}
