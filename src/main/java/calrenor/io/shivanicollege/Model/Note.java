/*
 * A note with an int id, text and a completion state, all given to the constructor; only the
 * completion state can change later.
 */
package calrenor.io.shivanicollege.Model;

public class Note {

    private int id;
    private String note;
    private int completed;

    public Note(int id, String note, int completed) {
        this.id = id;
        this.note = note;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the int itself rather than a boolean, so callers have to compare the number.
     */
    public int isCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
