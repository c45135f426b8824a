/*
 * Read-only holder for one test question: its type, its text and four option strings. Nothing in
 * the class sets the fields, and there are no setters or constructor, so only reflection, such as
 * a JSON mapper, can fill them.
 */
package calrenor.io.shivanicollege.ModelTest;

public class TestQueObj {

    private String questType;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;

    public String getQuestType() {
        return questType;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }
}
