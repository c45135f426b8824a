/*
 * Holds one staff leave request as strings: from, to, reason, description and status. With no
 * setters, the fields stay null unless they are filled reflectively, and callers must parse the
 * dates before comparing them.
 */
package calrenor.io.shivanicollege.Model;

public class StaffLeaveObj {

    private String leaveFrom;
    private String leaveTo;
    private String reason;
    private String description;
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

    public String getDescription() {
        return description;
    }

    public String getLeaveRequestStatus() {
        return leaveRequestStatus;
    }
}
