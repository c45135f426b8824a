/*
 * Serializable pair of a topic id and a chaptertopicAccessId, both strings readable only through
 * getters.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class TopicNew implements Serializable {

    private String topicId;
    private String chaptertopicAccessId;

    public String getTopicId() {
        return topicId;
    }

    public String getChaptertopicAccessId() {
        return chaptertopicAccessId;
    }
}
