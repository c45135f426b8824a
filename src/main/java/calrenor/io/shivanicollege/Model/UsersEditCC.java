/*
 * Holds a transaction user id and a userType, both strings; only userType can be read back, and
 * the id is write-only.
 */
package calrenor.io.shivanicollege.Model;

public class UsersEditCC {

    private String academicTransactionUserId;
    private String userType;

    public void setAcademicTransactionUserId(String academicTransactionUserId) {
        this.academicTransactionUserId = academicTransactionUserId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
