/*
 * A Serializable timetable period with a text isBreak flag, a break description and its
 * SectionTTSubjectTeacher list.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class SectionTTPeriods implements Serializable {

    /**
     * As in FeaturedTimeTablePeriod, isBreak is text rather than a boolean.
     */
    private String isBreak;
    private String breakDesc;
    private List<SectionTTSubjectTeacher> subjectTeacher;

    public String getIsBreak() {
        return isBreak;
    }

    public String getBreakDesc() {
        return breakDesc;
    }

    public List<SectionTTSubjectTeacher> getSubjectTeacher() {
        return subjectTeacher;
    }
}
