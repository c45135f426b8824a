/*
 * A selectable course between CollegeInfo and Classes in the nesting, with a checked flag that
 * defaults to false.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class Courses {

    private String courseId;
    private String courseName;
    private List<Classes> classes;
    /**
     * Each level keeps its own flag, so checking a course does not check its classes or sections.
     */
    private boolean checked;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<Classes> getClasses() {
        return classes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
