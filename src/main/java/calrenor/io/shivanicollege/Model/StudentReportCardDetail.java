/*
 * One term's report card entry: term name, test type, a float totalMarks and the per-subject
 * StudentReportCardMarks list. Because totalMarks is a primitive, an unset value reads as 0.0.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class StudentReportCardDetail {

    private String termName;
    private String testType;
    private float totalMarks;
    private List<StudentReportCardMarks> studentMarks;

    public String getTermName() {
        return termName;
    }

    public String getTestType() {
        return testType;
    }

    public float getTotalMarks() {
        return totalMarks;
    }

    public List<StudentReportCardMarks> getStudentMarks() {
        return studentMarks;
    }
}
