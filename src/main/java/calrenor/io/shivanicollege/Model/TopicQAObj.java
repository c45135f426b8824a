/*
 * One question and its answer as plain strings, readable only through getters.
 */
package calrenor.io.shivanicollege.Model;

public class TopicQAObj {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
