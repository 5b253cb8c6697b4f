package se.syvaza.mytabata.entities;

/**
 * One saved workout: its length in seconds and the stored timestamp text.
 */
public class History {

    private int id;
    private int length;
    private String timestamp;

    public void setId(int id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
