/*
 * Identifies one student together with the branch, course, class and classCourseSectionId values
 * that place them, each held as a string. Only profilePic can be changed after the object exists,
 * through setProfilePic.
 */
package calrenor.io.shivanicollege.Model;

public class StudentObj {

    private String studentId;
    private String studentName;
    private String studentRollnumber;
    private String branchId;
    private String courseId;
    private String courseName;
    private String classId;
    private String className;
    private String classCourseSectionId;
    private String profilePic;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentRollnumber() {
        return studentRollnumber;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassCourseSectionId() {
        return classCourseSectionId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    /**
     * Replaces the picture reference in place, so every holder of this same instance sees the new
     * value.
     */
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
