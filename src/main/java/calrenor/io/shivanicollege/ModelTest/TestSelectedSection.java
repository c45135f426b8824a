/*
 * A Serializable record of one chosen branch, course, class and section, each with an id and a
 * name, plus a creator. Every field can be set, but only the course, class and section names and
 * the section id have getters. The branch id and name, course id, class id and createdBy cannot be
 * read back through this class's methods.
 */
package calrenor.io.shivanicollege.ModelTest;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String; a field of a non-serializable
 * type would make writing the object throw NotSerializableException.
 */
public class TestSelectedSection implements Serializable {

    private String branchId;
    private String branchName;
    private String courseId;
    private String courseName;
    private String classId;
    private String className;
    private String sectionId;
    private String sectionName;
    private String createdBy;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
