/*
 * A year id owning its TeacherTestMonth list; TestCategory holds a list of these at the top of the
 * tree.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class TeacherTestYear {

    private String yearId;
    private List<TeacherTestMonth> teacherTestMonths;

    public String getYearId() {
        return yearId;
    }

    public List<TeacherTestMonth> getTeacherTestMonths() {
        return teacherTestMonths;
    }
}
