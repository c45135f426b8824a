/*
 * Per-subject marks beside marksAvailable, both floats that read 0.0 when unset; a share such as
 * 45/60 = 0.75 needs marksAvailable above zero.
 */
package calrenor.io.shivanicollege.Model;

public class StudentReportCardMarks {

    private String subjectName;
    private float marks;
    private float marksAvailable;

    public String getSubjectName() {
        return subjectName;
    }

    public float getMarks() {
        return marks;
    }

    public float getMarksAvailable() {
        return marksAvailable;
    }
}
