/*
 * Declares one reporting method for each workout action: start, pause, resume, complete, abort and
 * continue. It adds methods for exercise and programme views, YouTube plays and failures, the
 * three start buttons, and programme or exercise starts and aborts. Methods that take a String
 * receive the name of the event; the rest carry no detail.
 */
package se.syvaza.mytabata.interfaces;

public interface TrackerMethods {
	
	public void trackEventWorkoutStart();
	
	public void trackEventWorkoutPause();
	
	public void trackEventWorkoutResume();
	
	public void trackEventWorkoutComplete();
	
	public void trackEventWorkoutAbort();
	
	public void trackEventWorkoutContinue();
	
	public void trackEventExerciseView(String eventName);
	
	public void trackEventYouTubeWatch(String eventName);
	
	public void trackEventYouTubeFailure(String eventName);
	
	public void trackEventButtonClickQuickStart();
	
	public void trackEventButtonClickProgrammeStart();
	
	public void trackEventButtonClickExerciseStart();
	
	public void trackEventProgrammeAbort(String eventName);
	
	public void trackEventProgrammeStart(String eventName);
	
	public void trackEventProgrammeView(String eventName);
	
	public void trackEventUserProgramme(String eventName);
	
	public void trackEventExerciseAbort(String eventName);
	
	public void trackEventExerciseStart(String eventName);
		
	public void trackEventUserExercise(String eventName);
}
