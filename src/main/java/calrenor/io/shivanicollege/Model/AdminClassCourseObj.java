/*
 * A read-only pair of a course id and a course name; nothing in the class assigns either field.
 */
package calrenor.io.shivanicollege.Model;

public class AdminClassCourseObj {

    private String courseId;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
