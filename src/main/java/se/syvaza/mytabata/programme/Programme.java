package se.syvaza.mytabata.programme;

import android.util.Log;

import java.util.ArrayList;

public class Programme {
	private String name;
	private ArrayList<Round> rounds = new ArrayList<Round>();
	
	private int preparationTime = 10;
	private int restTime = 60;
	
	public boolean isPremade = false;
	
	/**
	 * Get a specific round
	 * @param index The index of the Round to get
	 * @return Round the Round
	 */
	public Round getRound(int index) {
		return rounds.get(index);
	}
	
	/**
	 * Get an arraylist of the Rounds 
	 * @return ArrayList<Round> of rounds
	 */
	public ArrayList<Round> getRounds() {
		return this.rounds;
	}
	
	/**
	 * Add a round
	 * @param rnd Round to add
	 */
	public void addRound(Round rnd) {
		this.rounds.add(rnd);
	}
	
	/**
	 * Get the length in seconds of the Programme.
	 * 
	 * NOTE: does not include preparation time
	 * @return int in seconds (excluding the preparation time)
	 */
	public int getLength() {
		// This adds up the rounds plus one rest between each pair. Two quickStart rounds with the
		// default 60 s rest give 230 + 60 + 230 = 520.
		int seconds = 0;
		for(Round round : rounds) {
			seconds = seconds + round.getLength() + restTime;
		}
		seconds = seconds - restTime;
		return seconds;
	}
	
	/**
	 * Set the preparation time for the Programme.
	 * 
	 * Default is 10 seconds.
	 * @param seconds Int of prep time in seconds
	 */
	public void setPreparationTime(int seconds) {
		this.preparationTime = seconds;
	}
	
	/**
	 * Set the Rest time between Rounds.
	 * 
	 * Default is 1 Minute.
	 * @param seconds Int of Rest time in seconds
	 */
	public void setRestTime(int seconds) {
		this.restTime = seconds;
	}
	
	/**
	 * Flattens the programme into playback order. It starts with one Preparation, then lists each
	 * round's cycles with a Rest between cycles, and puts a Break between rounds but none after
	 * the last. Two quickStart rounds give 1 + 15 + 1 + 15 = 32 parts.
	 */
	public ArrayList<Part> asQueue() {
		ArrayList<Part> parts = new ArrayList<Part>();
		
		// add preparation round
		parts.add(new Preparation(preparationTime));
		
		// go thru rounds
		for(int round = 0; round < rounds.size(); round++) {
			int cycleCount = rounds.get(round).getCycleCount();
			for(int cycle = 0; cycle < cycleCount; cycle++) {
				parts.add(new Cycle(rounds.get(round).getCycleTime()));
				
				if(cycle + 1 < cycleCount) {
					// more cycles to add, add rest
					parts.add(new Rest(rounds.get(round).getCycleRest()));
				}
			}
			if(round + 1 < rounds.size()) {
				// more rounds to add, add break
				parts.add(new Break(restTime));
			}
		}
		
		Log.d("TAG", "Parts: " + parts.size());
		
		return parts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
