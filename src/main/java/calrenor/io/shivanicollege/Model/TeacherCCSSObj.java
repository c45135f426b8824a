/*
 * Root of the serializable tree: a course id and name whose TeacherCCSSClass list nests sections
 * and then TeacherCCSSSubject entries.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class TeacherCCSSObj implements Serializable {

    private String courseId;
    private String courseName;
    private List<TeacherCCSSClass> classes;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<TeacherCCSSClass> getClasses() {
        return classes;
    }
}
