/*
 * A read-only class record that holds a class id and a class name as strings.
 */
package calrenor.io.shivanicollege.Model;

public class AdminCourseClassObj {

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
