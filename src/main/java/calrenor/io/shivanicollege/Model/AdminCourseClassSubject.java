/*
 * A read-only subject record that holds only a subject id and a subject name as strings.
 */
package calrenor.io.shivanicollege.Model;

public class AdminCourseClassSubject {

    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
