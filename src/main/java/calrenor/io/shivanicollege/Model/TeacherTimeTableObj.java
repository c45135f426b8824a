/*
 * One day's entry, named by dayName, with the TeacherTTPeriod list for that day; it is
 * serializable like the periods it holds.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class TeacherTimeTableObj implements Serializable {

    private String dayName;
    private List<TeacherTTPeriod> periodDetails;

    public String getDayName() {
        return dayName;
    }

    public List<TeacherTTPeriod> getPeriodDetails() {
        return periodDetails;
    }
}
