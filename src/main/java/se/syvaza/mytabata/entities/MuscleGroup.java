/*
 * Plain id and name pair with no logic. Unlike Exercise, its id is a long.
 */
package se.syvaza.mytabata.entities;

/**
 * A muscle group with its display name.
 */
public class MuscleGroup {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
