/*
 * Holds a single totalQuestions value, kept as text rather than a number.
 */
package calrenor.io.shivanicollege.Model;

public class StudentMark {

    private String totalQuestions;

    public String getTotalQuestions() {
        return totalQuestions;
    }
}
