/*
 * Section level of the course, class, section and subject tree, carrying a section id, a name and
 * its list of TeacherCCSSSubject leaves.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class TeacherCCSSSection implements Serializable {

    private String sectionId;
    private String sectionName;
    private List<TeacherCCSSSubject> subjects;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<TeacherCCSSSubject> getSubjects() {
        return subjects;
    }
}
