/*
 * Serializable class entry with an id, a name and the StdnTestSubject list under it. It forms the
 * middle level of the course, class and subject tree held by StdnTestDefClsCourseSub.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class StdnTestClass implements Serializable {

    private String classId;
    private String className;
    private List<StdnTestSubject> subjects;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<StdnTestSubject> getSubjects() {
        return subjects;
    }
}
