/*
 * Middle of a serializable course, class, section and subject tree: a class id and name holding
 * its TeacherCCSSSection entries.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class TeacherCCSSClass implements Serializable {

    private String classId;
    private String className;
    private List<TeacherCCSSSection> sections;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<TeacherCCSSSection> getSections() {
        return sections;
    }
}
