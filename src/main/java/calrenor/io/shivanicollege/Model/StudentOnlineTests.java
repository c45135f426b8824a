/*
 * Groups a student's online tests under one month, named by monthId and monthName, with the
 * StudentOnlineTestObj entries as its list.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class StudentOnlineTests {

    private String monthId;
    private String monthName;
    private List<StudentOnlineTestObj> tests;

    public String getMonthId() {
        return monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    public List<StudentOnlineTestObj> getTests() {
        return tests;
    }
}
