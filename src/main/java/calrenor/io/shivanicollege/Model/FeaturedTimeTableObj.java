/*
 * One working day of a timetable, named by workingDayName and holding its FeaturedTimeTablePeriod
 * list.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class FeaturedTimeTableObj {

    private String workingDayName;
    private List<FeaturedTimeTablePeriod> periods;

    public String getWorkingDayName() {
        return workingDayName;
    }

    public List<FeaturedTimeTablePeriod> getPeriods() {
        return periods;
    }
}
