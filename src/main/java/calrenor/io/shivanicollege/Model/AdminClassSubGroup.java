/*
 * A read-only subject group with an elective group id and name, a text isElective flag and its
 * list of AdminClassSubject entries.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class AdminClassSubGroup {

    private String electiveGroupId;
    private String electiveGroupName;
    /**
     * Kept as a string, not a boolean, so callers have to compare its text.
     */
    private String isElective;
    private List<AdminClassSubject> subjects;

    public String getElectiveGroupId() {
        return electiveGroupId;
    }

    public String getElectiveGroupName() {
        return electiveGroupName;
    }

    public String getIsElective() {
        return isElective;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public List<AdminClassSubject> getSubjects() {
        return subjects;
    }
}
