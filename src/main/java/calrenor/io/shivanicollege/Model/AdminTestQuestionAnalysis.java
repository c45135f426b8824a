/*
 * A per-question analysis row: question identity, type and topic placement, plus correct, wrong
 * and unattempted percentages kept as strings.
 */
package calrenor.io.shivanicollege.Model;

public class AdminTestQuestionAnalysis {

    /**
     * Unlike most fields, qNum has a setter, so a display number can be assigned after the object
     * exists; as a primitive it reads 0 until then.
     */
    private int qNum;
    private String questionId;
    private String questionType;
    private String subjectGroup;
    private String chapterName;
    private String topicName;
    /**
     * The three percentages are independent strings, and nothing here checks that they add up to
     * 100.
     */
    private String correctAnswerpercentage;
    private String wrongAnswerpercentage;
    private String unattemptedAnswerPercentage;

    public int getqNum() {
        return qNum;
    }

    public void setqNum(int qNum) {
        this.qNum = qNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    /**
     * questionType is the only other field that can be overwritten after creation.
     */
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCorrectAnswerpercentage() {
        return correctAnswerpercentage;
    }

    public String getWrongAnswerpercentage() {
        return wrongAnswerpercentage;
    }

    public String getUnattemptedAnswerPercentage() {
        return unattemptedAnswerPercentage;
    }
}
