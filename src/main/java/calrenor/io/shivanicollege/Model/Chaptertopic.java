/*
 * A Serializable chapter with an id, a name and a topic list, plus an accessible flag that can be
 * changed.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class Chaptertopic implements Serializable {

    private String chapterId;
    private String chapterName;
    private List<Topic> topics;
    /**
     * Defaults to true on construction, so a chapter counts as accessible until
     * setAccessible(false) is called.
     */
    private boolean accessible = true;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }
}
