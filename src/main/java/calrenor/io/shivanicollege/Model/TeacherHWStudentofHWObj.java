/*
 * One student's entry in a teacher's view of an assignment, mixing read-only identity fields with
 * int flags and counters that callers set. The pairs completed and isCompleted, and submitted and
 * isSubmitted, are separate fields. No setter updates its partner, so callers that need a pair in
 * step must set both values.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherHWStudentofHWObj {

    private String studentHWId;
    private String studentHomeWorkId;
    private String rollNumber;
    private String studentName;
    private int HWAssigned;
    private int completed;
    private int isDeleted;
    private int isCompleted;
    private int isSubmitted;
    private int submitted;
    private String submittedDate;

    public String getStudentHWId() {
        return studentHWId;
    }

    /**
     * Write-only: studentHomeWorkId has no getter, and it is distinct from studentHWId, which has
     * only a getter.
     */
    public void setStudentHomeWorkId(String studentHomeWorkId) {
        this.studentHomeWorkId = studentHomeWorkId;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getHWAssigned() {
        return HWAssigned;
    }

    public void setHWAssigned(int HWAssigned) {
        this.HWAssigned = HWAssigned;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    /**
     * Stored as given, with no parsing and no link to the isSubmitted flag.
     */
    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }
}
