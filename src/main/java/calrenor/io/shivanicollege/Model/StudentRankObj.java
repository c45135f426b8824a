/*
 * One ranking row: student id and name, section name and result, all strings; the class stores no
 * rank position of its own.
 */
package calrenor.io.shivanicollege.Model;

public class StudentRankObj {

    private String studentId;
    private String studentName;
    private String sectionName;
    private String result;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getResult() {
        return result;
    }
}
