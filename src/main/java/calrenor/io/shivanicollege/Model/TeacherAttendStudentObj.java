package calrenor.io.shivanicollege.Model;

public class TeacherAttendStudentObj {

    private String studentName;
    private String rollNumber;
    private String profilePic;

    public String getStudentName() {
        return studentName;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
