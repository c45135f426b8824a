/*
 * Root holding the list of TeacherTestYear entries, each of which nests months and then weeks.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class TestCategory {

    private List<TeacherTestYear> teacherTestYears;

    public List<TeacherTestYear> getTeacherTestYears() {
        return teacherTestYears;
    }
}
