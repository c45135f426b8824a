/*
 * A topic id and name with an accessible flag that starts true for every constructed instance, so
 * a topic stays open until setAccessible(false) is called.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class Topic implements Serializable {

    private String topicId;
    private String topicName;
    private boolean accessible = true;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }
}
