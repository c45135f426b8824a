/*
 * Holds one question and answer pair with an id and a qId, and only the answer can be changed
 * after construction.
 */
package calrenor.io.shivanicollege.AssetsModel;

public class MTF {
    int id;
    String question,answer;
    int qId;

    /**
     * The arguments come in the order id, qId, question, answer, which differs from the field
     * order.
     */
    public MTF(int id, int qId, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.qId = qId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public int getId() {
        return id;
    }

    public int getqId() {
        return qId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
