/*
 * A Serializable test summary, so it can travel whole in an Intent or Bundle. It keeps identity,
 * type and status, dates, branch assignment and scoring fields, all as strings.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class AdminTestObj implements Serializable {

    private String testId;
    private String testName;
    private String testType;
    private String testCategory;
    private String testStatus;
    /**
     * Both dates are unparsed strings, so any ordering or comparison needs the caller to parse
     * them first.
     */
    private String testStartDate;
    private String createdDate;
    private String sectionName;
    /**
     * branchId and assignedBranchId are separate fields, and the class does not relate them to
     * each other.
     */
    private String branchId;
    private String assignedBranchId;
    /**
     * numQuestions, duration and both marks are text, so arithmetic needs parsing. For example,
     * Integer.parseInt on numQuestions throws NumberFormatException when the value is not numeric.
     */
    private String numQuestions;
    private String duration;
    private String correctMarks;
    private String wrongMarks;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestType() {
        return testType;
    }

    public String getTestCategory() {
        return testCategory;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getAssignedBranchId() {
        return assignedBranchId;
    }

    public String getNumQuestions() {
        return numQuestions;
    }

    public String getDuration() {
        return duration;
    }

    public String getCorrectMarks() {
        return correctMarks;
    }

    public String getWrongMarks() {
        return wrongMarks;
    }
}
