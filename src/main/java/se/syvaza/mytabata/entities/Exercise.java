/*
 * Plain holder for one exercise, with no logic. Each of its seven fields has a getter and a setter
 * and keeps Java's default value until it is set.
 */
package se.syvaza.mytabata.entities;

/**
 * One exercise as ExerciseTableHelper.fromCursor reads it. The thumbnail is a drawable id, and
 * muscleGroups and keyPoints are display texts.
 */
public class Exercise {

    private int id;
    private String name;
    /**
     * The exercise list adapter passes this straight to ImageView.setImageResource.
     */
    private int thumbnail;
    private String youTubeId;
    /**
     * Shown as is in the exercise row. MainActivityTest expects the start screen to colour "easy"
     * and "medium" apart from each other and any other value alike.
     */
    private String difficulty;
    private String[] muscleGroups;
    private String[] keyPoints;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public void setYouTubeId(String youTubeId) {
        this.youTubeId = youTubeId;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String[] getMuscleGroups() {
        return muscleGroups;
    }

    public void setMuscleGroups(String[] muscleGroups) {
        this.muscleGroups = muscleGroups;
    }

    /**
     * Returns the held array itself, so a caller that changes its elements changes this exercise
     * too.
     */
    public String[] getKeyPoints() {
        return keyPoints;
    }

    public void setKeyPoints(String[] keyPoints) {
        this.keyPoints = keyPoints;
    }
}
