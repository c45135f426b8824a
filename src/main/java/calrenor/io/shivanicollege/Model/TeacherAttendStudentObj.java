/*
 * One student row in a teacher's attendance list: the student's identity and picture, the
 * attendance mark with its reason and comment, and any leave on record. Only attendanceStatus,
 * reason and comment have setters, so those three can be changed. The student and leave fields
 * keep whatever values they were loaded with.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherAttendStudentObj {

    private String studentName;
    private String rollNumber;
    private String profilePic;
    private String studentId;
    private String attendanceStatus;
    private String reason;
    private String comment;
    /**
     * The leave fields are separate from reason and comment, so editing the attendance never
     * alters the leave record.
     */
    private String leaveFrom;
    private String leaveTo;
    private String leaveReason;
    private String leaveDescription;

    public String getStudentName() {
        return studentName;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    /**
     * Free-form string; no set of allowed status values is enforced here.
     */
    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLeaveFrom() {
        return leaveFrom;
    }

    public String getLeaveTo() {
        return leaveTo;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getLeaveDescription() {
        return leaveDescription;
    }
}
