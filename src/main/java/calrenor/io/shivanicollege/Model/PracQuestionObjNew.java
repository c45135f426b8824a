/*
 * A fully mutable practice question holding four option strings, a queOptions list of PracMFQQue
 * rows, the correct and selected answers, an explanation, a time-taken value and a type.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class PracQuestionObjNew {

    /**
     * A long here but a String in PracMFQObj, so converting between the two needs parsing.
     */
    private long questionId;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * correctAnswer and selectedAnswer are plain strings; the class neither compares them nor
     * marks an answer right or wrong.
     */
    private String correctAnswer;
    private String selectedAnswer;
    private String explanation;
    /**
     * Defaults to 0 and has no stated unit.
     */
    private long timetaken;
    private String questType;
    private List<PracMFQQue> queOptions;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * selectedAnswer stays null until this setter is called.
     */
    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public long getTimetaken() {
        return timetaken;
    }

    public void setTimetaken(long timetaken) {
        this.timetaken = timetaken;
    }

    public String getQuestType() {
        return questType;
    }

    public void setQuestType(String questType) {
        this.questType = questType;
    }

    public List<PracMFQQue> getQueOptions() {
        return queOptions;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getQueOptions.
     */
    public void setQueOptions(List<PracMFQQue> queOptions) {
        this.queOptions = queOptions;
    }
}
