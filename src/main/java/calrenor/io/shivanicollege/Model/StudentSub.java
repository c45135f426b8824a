/*
 * One subject available to a student: id, name, subject group, content type and electiveGroupId,
 * all strings with getters only. Nothing here relates subjectGroup to electiveGroupId; each is
 * passed through as received.
 */
package calrenor.io.shivanicollege.Model;

public class StudentSub {

    private String subjectId;
    private String subjectName;
    private String subjectGroup;
    private String contentType;
    private String electiveGroupId;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public String getContentType() {
        return contentType;
    }

    public String getElectiveGroupId() {
        return electiveGroupId;
    }
}
