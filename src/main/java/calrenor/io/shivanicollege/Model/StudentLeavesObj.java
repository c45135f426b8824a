/*
 * One student leave request as strings: from and to, reason, the teacher's comments and the
 * request status. It matches StaffLeaveObj but has teacherComments in place of description, and
 * every field is getter-only.
 */
package calrenor.io.shivanicollege.Model;

public class StudentLeavesObj {

    private String leaveFrom;
    private String leaveTo;
    private String reason;
    private String teacherComments;
    private String leaveRequestStatus;

    public String getLeaveFrom() {
        return leaveFrom;
    }

    public String getLeaveTo() {
        return leaveTo;
    }

    public String getReason() {
        return reason;
    }

    public String getTeacherComments() {
        return teacherComments;
    }

    public String getLeaveRequestStatus() {
        return leaveRequestStatus;
    }
}
