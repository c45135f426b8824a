/*
 * Staff user record with user, role and branch ids, the user and role names and a picture
 * reference. All are strings with getters only, and no id is parsed into a number here.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherObj {

    private String userId;
    private String roleId;
    private String branchId;
    private String userName;
    private String roleName;
    private String profilePic;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
