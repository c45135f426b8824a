/*
 * Top of the selectable tree: a course id and name, its classes and a checked flag. Because this
 * package declares its own Class, List<Class> here means that type, not java.lang.Class.
 */
package calrenor.io.shivanicollege.ModelTest;

import java.util.List;

public class Course {

    private String courseId;
    private String courseName;
    private List<Class> classes;
    private boolean checked;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<Class> getClasses() {
        return classes;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
