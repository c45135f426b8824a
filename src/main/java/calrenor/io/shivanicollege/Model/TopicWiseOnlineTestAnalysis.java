/*
 * Per-topic result of an online test: the topic, chapter and subject group names, with the correct
 * and wrong answer percentages as text. The two percentages are separate strings, so nothing makes
 * them sum to 100.
 */
package calrenor.io.shivanicollege.Model;

public class TopicWiseOnlineTestAnalysis {

    private String topicName;
    private String chapterName;
    private String subjectGroup;
    private String correctAnswerpercentage;
    private String wrongAnswerpercentage;

    public String getTopicName() {
        return topicName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public String getCorrectAnswerpercentage() {
        return correctAnswerpercentage;
    }

    public String getWrongAnswerpercentage() {
        return wrongAnswerpercentage;
    }
}
