/*
 * Holds int ids for branch, course, class and section, plus an academic transaction detail id, all
 * set through setters.
 */
package calrenor.io.shivanicollege.Model;

public class STudentEditCC {

    /**
     * This id has a setter but no getter, so nothing in the class reads it back.
     */
    private int academicTransactionDetailId;
    /**
     * The ids are primitive ints that default to 0, so an id that was never set cannot be told
     * apart from an id of 0.
     */
    private int branchId;
    private int courseId;
    private int classId;
    private int sectionId;

    public void setAcademicTransactionDetailId(int academicTransactionDetailId) {
        this.academicTransactionDetailId = academicTransactionDetailId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
