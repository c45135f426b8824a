/*
 * Settings of one test category: id, name, duration, question count and the marks for correct and
 * wrong answers. totalQuestions and correctMarks are ints, while duration and wrongMarks stay
 * strings, so arithmetic across them needs parsing first.
 */
package calrenor.io.shivanicollege.Model;

public class TeacherTestCategory {

    private String categoryId;
    private String categoryName;
    private String duration;
    private int totalQuestions;
    private int correctMarks;
    private String wrongMarks;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDuration() {
        return duration;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getCorrectMarks() {
        return correctMarks;
    }

    public String getWrongMarks() {
        return wrongMarks;
    }
}
