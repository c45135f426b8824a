/*
 * Describes one created test: its identity and status, scheduling, classification, where it is
 * assigned and its scoring settings. Every field is a string with a getter only, so numQuestions,
 * duration and the two marks need parsing before use. assignedBranchId and branchId are kept as
 * two separate values, and nothing here compares them.
 */
package calrenor.io.shivanicollege.Model;

public class Test {

    private String testId;
    private String testName;
    private String testStatus;
    /**
     * The dates stay unparsed text, so ordering tests by start or creation date requires parsing.
     */
    private String testStartDate;
    private String testCategory;
    private String testType;
    private String sectionName;
    private String testCreatedDate;
    private String assignedBranchId;
    private String branchId;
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

    public String getTestStatus() {
        return testStatus;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public String getTestCategory() {
        return testCategory;
    }

    public String getTestType() {
        return testType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTestCreatedDate() {
        return testCreatedDate;
    }

    public String getAssignedBranchId() {
        return assignedBranchId;
    }

    public String getBranchId() {
        return branchId;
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
