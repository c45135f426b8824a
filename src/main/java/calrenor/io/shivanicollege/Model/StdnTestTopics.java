/*
 * Topic id and name pair, listed inside StdnTestChapters; both fields are getter-only.
 */
package calrenor.io.shivanicollege.Model;

public class StdnTestTopics {

    private String topicId;
    private String topicName;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
