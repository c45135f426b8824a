/*
 * Chapter id and name with a nested list of StdnTestTopics; it is not Serializable, so Java object
 * serialization rejects it.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class StdnTestChapters {

    private String chapterId;
    private String chapterName;
    private List<StdnTestTopics> chapterTopic;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<StdnTestTopics> getChapterTopic() {
        return chapterTopic;
    }
}
