package calrenor.io.shivanicollege.Model;

public class TeacherObj {

    private String userId;
    private String roleId;
    private String branchId;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getBranchId() {
        return branchId;
    }
}
