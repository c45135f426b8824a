/*
 * Read-only student profile that combines identity, enrolment, family and contact details, all
 * held as strings with getters only. Nothing here converts DOB or pincode to a date or a number,
 * so formatting and validation fall to callers. Unlike StudentObj, the class offers no way to
 * change profilePic.
 */
package calrenor.io.shivanicollege.Model;

public class StudentProfileObj {

    private String studentId;
    private String studentName;
    private String admissionNumber;
    private String rollNumber;
    private String courseName;
    private String className;
    private String sectionName;
    /**
     * Upper-case field name; its getter is getDOB.
     */
    private String DOB;
    private String parentName;
    private String contactNumber;
    private String studentEmail;
    private String primaryAddress;
    private String pincode;
    private String profilePic;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDOB() {
        return DOB;
    }

    public String getParentName() {
        return parentName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public String getPincode() {
        return pincode;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
