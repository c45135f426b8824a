/*
 * One period in a teacher's schedule: a period id with the class, section and subject names,
 * serializable and grouped per day by TeacherTimeTableObj.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class TeacherTTPeriod implements Serializable {

    private String periodId;
    private String className;
    private String sectionName;
    private String subjectName;

    public String getPeriodId() {
        return periodId;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
