/*
 * A read-only link from a course id to a content type and its display name; nothing in the class
 * assigns these fields.
 */
package calrenor.io.shivanicollege.Model;

public class AdminCourseContentOwner {

    private String courseId;
    private String contentType;
    private String displayName;

    public String getCourseId() {
        return courseId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDisplayName() {
        return displayName;
    }
}
