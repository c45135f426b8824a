/*
 * Leaf of the year, month and week tree, holding weekOfMonth as text.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherTestWeek {

    private String weekOfMonth;

    public String getWeekOfMonth() {
        return weekOfMonth;
    }
}
