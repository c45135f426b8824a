/*
 * Collects branch, course, class and section ids through setters only; with no getters, the values
 * can be read back only reflectively.
 */
package calrenor.io.shivanicollege.Model;

public class StudentObjectCC {

    private String branchId;
    private String courseId;
    private String classId;
    private String sectionId;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
