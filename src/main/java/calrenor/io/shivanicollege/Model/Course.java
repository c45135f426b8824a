package calrenor.io.shivanicollege.Model;

import java.util.List;

/**
 * A read-only course with an id, a name and a list of CourseClass entries; unlike Courses, it has
 * no checked flag.
 */
public class Course {

    private String courseId;
    private String courseName;
    private List<CourseClass> classes;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<CourseClass> getClasses() {
        return classes;
    }
}
