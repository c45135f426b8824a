/*
 * A branch record with its Courses list and a mutable checked flag, at the top of the CollegeInfo
 * → Courses → Classes → Section nesting.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class CollegeInfo {

    private String branchId;
    private String branchName;
    private List<Courses> courses;
    private boolean checked;

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public List<Courses> getCourses() {
        return courses;
    }

    /**
     * The accessor is named getChecked, not isChecked as in Courses, Classes and Section, so code
     * that handles every level must call different names.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
