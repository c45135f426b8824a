/*
 * Holds a branch's id, name and list of Course entries, all read-only. The checked flag is the
 * only field with a setter, so it holds a selection state kept next to the data.
 */
package calrenor.io.shivanicollege.ModelTest;

import java.util.List;

public class TestSectionsObj {

    private String branchId;
    private String branchName;
    private List<Course> courses;
    private boolean checked;

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
