/*
 * Leaf of the course, class and subject tree: a subject id, a name and a contentType string, all
 * serializable and exposed only through getters.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class StdnTestSubject implements Serializable {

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
