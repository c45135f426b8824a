/*
 * Holds one column-matching question, with its column A entry, column B entry and correct answer,
 * and has getters only.
 */
package calrenor.io.shivanicollege;

public class ResultMFQQuestion {

    private String columnA;
    private String columnB;
    private String correctAnswer;

    public String getColumnA() {
        return columnA;
    }

    public String getColumnB() {
        return columnB;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }
}
