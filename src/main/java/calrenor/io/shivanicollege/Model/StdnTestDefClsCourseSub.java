/*
 * Top of a three-level serializable tree: a course id and name owning StdnTestClass entries, each
 * of which owns StdnTestSubject entries.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class StdnTestDefClsCourseSub implements Serializable {

    private String courseId;
    private String courseName;
    private List<StdnTestClass> classes;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<StdnTestClass> getClasses() {
        return classes;
    }
}
