/*
 * A pair of a selected answer and how many chose it, with the count kept as a string.
 */
package calrenor.io.shivanicollege.Model;

public class OptionPercentage {

    private String selectedAnswer;
    private String selectedAnswercount;

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public String getSelectedAnswercount() {
        return selectedAnswercount;
    }
}
