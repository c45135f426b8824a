/*
 * A Serializable pairing of a chapter id with its list of TopicNew entries, both read-only through
 * getters.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class ChaptertopicNew implements Serializable {

    private String chapterId;
    private List<TopicNew> chapterTopic;

    public String getChapterId() {
        return chapterId;
    }

    public List<TopicNew> getChapterTopic() {
        return chapterTopic;
    }
}
