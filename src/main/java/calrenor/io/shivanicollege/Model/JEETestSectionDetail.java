/*
 * One section of a JEE test template: its name, question type, marks for correct and wrong answers
 * and question count, all strings.
 */
package calrenor.io.shivanicollege.Model;

public class JEETestSectionDetail {

    private String sectionName;
    private String questType;
    private String correctAnswerMarks;
    private String wrongAnswerMarks;
    /**
     * JEETestMarksDivision reads the other four keys from JSON but counts questions itself instead
     * of using a numQuestions value.
     */
    private String numQuestions;

    public String getSectionName() {
        return sectionName;
    }

    public String getQuestType() {
        return questType;
    }

    public String getCorrectAnswerMarks() {
        return correctAnswerMarks;
    }

    public String getWrongAnswerMarks() {
        return wrongAnswerMarks;
    }

    public String getNumQuestions() {
        return numQuestions;
    }
}
