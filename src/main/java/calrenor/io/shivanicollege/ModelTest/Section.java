/*
 * Leaf of the selectable tree: a section id and name, a testAssignmentId and a checked flag.
 * Checking a section does not change the checked flag of its Class or Course; each level's flag is
 * set on its own.
 */
package calrenor.io.shivanicollege.ModelTest;

public class Section {

    private String sectionId;
    private String sectionName;
    private String testAssignmentId;
    private boolean checked;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTestAssignmentId() {
        return testAssignmentId;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
