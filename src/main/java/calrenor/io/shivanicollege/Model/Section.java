/*
 * A section with an id and a name, plus a checked flag that defaults to false; it is the innermost
 * level under Classes.
 */
package calrenor.io.shivanicollege.Model;

public class Section {

    private String sectionId;
    private String sectionName;
    private boolean checked;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
