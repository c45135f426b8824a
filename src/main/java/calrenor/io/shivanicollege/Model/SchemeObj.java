/*
 * A read-only pair of a display name and a content owner name, both strings.
 */
package calrenor.io.shivanicollege.Model;

public class SchemeObj {

    private String displayName;
    private String contentOwnerName;

    public String getDisplayName() {
        return displayName;
    }

    public String getContentOwnerName() {
        return contentOwnerName;
    }
}
