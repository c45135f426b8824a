/*
 * A read-only subject record with an id, a name and a content type string, each exposed only
 * through a getter.
 */
package calrenor.io.shivanicollege.Model;

public class AdminClassSubject {

    private String subjectId;
    private String subjectName;
    private String contentType;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getContentType() {
        return contentType;
    }
}
