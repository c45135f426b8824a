/*
 * Mutable holder for one int userType, which reads 0 until set.
 */
package calrenor.io.shivanicollege.Model;

public class UserTypesCC {

    private int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
