/*
 * A practice question whose body is a list of PracMFQQue rows, together with its id, type,
 * explanation and a long time-taken value.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class PracMFQObj {

    private String questionId;
    private List<PracMFQQue> question;
    private String questType;
    private String explanation;
    /**
     * A primitive long, so it reads 0 when never set; the class gives it no unit.
     */
    private long timetaken;

    public String getQuestionId() {
        return questionId;
    }

    public List<PracMFQQue> getQuestion() {
        return question;
    }

    public String getQuestType() {
        return questType;
    }

    public String getExplanation() {
        return explanation;
    }

    public long getTimetaken() {
        return timetaken;
    }
}
