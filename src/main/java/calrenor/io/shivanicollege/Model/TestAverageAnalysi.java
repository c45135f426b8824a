/*
 * One average result per test type: an int testTypeId beside percentage and grade strings,
 * serializable and read-only.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class TestAverageAnalysi implements Serializable {

    private int testTypeId;
    private String percentage;
    private String grade;

    public int getTestTypeId() {
        return testTypeId;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getGrade() {
        return grade;
    }
}
