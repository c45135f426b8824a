/*
 * A read-only test result for one student: identity and section, an overall percentage and total,
 * and a list of StudentMark entries.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class AdminStudentTestReport {

    private String studentId;
    private String studentName;
    private String studenRollnumber;
    private String sectionName;
    /**
     * percentage is a boxed Integer, so it can be null, and unboxing a null value throws
     * NullPointerException; totalMarks is a primitive that defaults to 0.
     */
    private Integer percentage;
    private int totalMarks;
    private List<StudentMark> studentMarks;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudenRollnumber() {
        return studenRollnumber;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public List<StudentMark> getStudentMarks() {
        return studentMarks;
    }
}
