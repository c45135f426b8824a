/*
 * Leaf of the serializable course tree, describing one subject with its content type and elective
 * data. The id and name can be both read and set, while contentType, isElective, electiveGroupId
 * and electiveName are write-only here.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class TeacherCCSSSubject implements Serializable {

    private String subjectId;
    private String subjectName;
    private String contentType;
    private String isElective;
    private String electiveGroupId;
    private String electiveName;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * isElective is a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    public void setIsElective(String isElective) {
        this.isElective = isElective;
    }

    public void setElectiveGroupId(String electiveGroupId) {
        this.electiveGroupId = electiveGroupId;
    }

    public void setElectiveName(String electiveName) {
        this.electiveName = electiveName;
    }
}
