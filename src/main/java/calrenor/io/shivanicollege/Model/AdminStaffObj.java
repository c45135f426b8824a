/*
 * A read-only staff member profile with identity, role, contact and branch fields, all stored as
 * strings and exposed through getters only.
 */
package calrenor.io.shivanicollege.Model;

public class AdminStaffObj {

    private String userId;
    private String userName;
    private String roleId;
    private String roleName;
    private String emailId;
    private String contactNo;
    /**
     * subjects is one string rather than a list, so several subjects, if present, share a single
     * text value.
     */
    private String subjects;
    private String profilePic;
    /**
     * branchId is text here, unlike the int branch id in STudentEditCC.
     */
    private String branchId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getBranchId() {
        return branchId;
    }
}
