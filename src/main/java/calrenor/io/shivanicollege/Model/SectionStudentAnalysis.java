/*
 * A Serializable per-student analysis with an int student id, a name, a profile picture and a list
 * of TestAverageAnalysi entries.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class SectionStudentAnalysis implements Serializable {

    /**
     * An int here but a String in AdminStudentTestReport, so matching students across the two
     * needs conversion.
     */
    private int studentId;
    private String studentName;
    private String profilePic;
    private List<TestAverageAnalysi> testAverageAnalysis;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public List<TestAverageAnalysi> getTestAverageAnalysis() {
        return testAverageAnalysis;
    }
}
