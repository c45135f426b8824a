/*
 * Serializable pair of a subject name and a teacher name; no constructor or setter here assigns
 * either field.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class SectionTTSubjectTeacher implements Serializable {

    private String subjectName;
    private String teacherName;

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
