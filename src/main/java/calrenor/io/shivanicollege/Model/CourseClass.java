package calrenor.io.shivanicollege.Model;

import java.util.List;

/**
 * A read-only class with an id, a name and its StudentSub subjects, forming the level below
 * Course.
 */
public class CourseClass {

    private String classId;
    private String className;
    private List<StudentSub> subjects;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<StudentSub> getSubjects() {
        return subjects;
    }
}
