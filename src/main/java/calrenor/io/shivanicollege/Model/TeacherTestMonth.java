/*
 * A month in the teacher test calendar, with an id and a name, holding the TeacherTestWeek entries
 * under it.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class TeacherTestMonth {

    private String monthId;
    private String monthName;
    private List<TeacherTestWeek> teacherTestWeeks;

    public String getMonthId() {
        return monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    public List<TeacherTestWeek> getTeacherTestWeeks() {
        return teacherTestWeeks;
    }
}
