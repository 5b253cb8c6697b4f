package se.syvaza.mytabata.entities;

/**
 * A premade or custom programme as listed. The length is set in seconds and read in minutes,
 * which every reader prints followed by " min".
 */
public class Prog {

    private int id;
    private String name;
    private String difficulty;
    private int length;
    private int exerciseCount;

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

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * @return length in whole minutes
     */
    public int getLength() {
        return length / 60;
    }

    /**
     * @param seconds length in seconds
     */
    public void setLength(int seconds) {
        this.length = seconds;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }
}
