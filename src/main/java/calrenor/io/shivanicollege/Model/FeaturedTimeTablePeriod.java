/*
 * One timetable period with a text isBreak flag, a break description and a subject name, all
 * read-only.
 */
package calrenor.io.shivanicollege.Model;

public class FeaturedTimeTablePeriod {

    private String isBreak;
    private String breakDesc;
    private String subjectName;

    public String getIsBreak() {
        return isBreak;
    }

    public String getBreakDesc() {
        return breakDesc;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
