/*
 * A read-only pair of instTypeId and typeName strings.
 */
package calrenor.io.shivanicollege.Model;

public class InstTypeObj {

    private String instTypeId;
    private String typeName;

    public String getInstTypeId() {
        return instTypeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
