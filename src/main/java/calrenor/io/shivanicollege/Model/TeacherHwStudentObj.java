/*
 * A student row with id, name and roll number, plus a mutable checked flag that starts false as a
 * primitive boolean.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherHwStudentObj {

    private String studentId;
    private String studentName;
    private String rollnumber;
    private boolean checked;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRollnumber() {
        return rollnumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
