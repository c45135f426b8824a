/*
 * Describes one online test as a student sees it: its identity and category, its start and end
 * dates and duration, the marks for correct and wrong answers, the student's status and
 * mjeeSectionTemplateName. Every field is a string with a getter only. The marks and duration must
 * therefore be parsed before any arithmetic, and the dates before any ordering.
 */
package calrenor.io.shivanicollege.Model;

public class StudentOnlineTestObj {

    private String testId;
    private String testName;
    private String testCategory;
    private String testCategoryName;
    private String testStartDate;
    private String testEndDate;
    private String testDuration;
    private String correctAnswerMarks;
    private String wrongAnswerMarks;
    private String studentTestStatus;
    private String mjeeSectionTemplateName;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestCategory() {
        return testCategory;
    }

    public String getTestCategoryName() {
        return testCategoryName;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public String getTestEndDate() {
        return testEndDate;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public String getCorrectAnswerMarks() {
        return correctAnswerMarks;
    }

    public String getWrongAnswerMarks() {
        return wrongAnswerMarks;
    }

    public String getStudentTestStatus() {
        return studentTestStatus;
    }

    public String getMjeeSectionTemplateName() {
        return mjeeSectionTemplateName;
    }
}
