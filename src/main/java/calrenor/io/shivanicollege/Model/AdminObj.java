/*
 * A read-only record of a user id, a role id and instId, all kept as strings and exposed through
 * getters only.
 */
package calrenor.io.shivanicollege.Model;

public class AdminObj {

    private String userId;
    private String roleId;
    private String instId;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getInstId() {
        return instId;
    }
}
