/*
 * Serializable record of one video: the subject and chapter names, the video name, its link and a
 * link id, all strings with getters only. videoLink and videoLinkId are independent fields, and
 * nothing derives one from the other.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class VideoSessionObj implements Serializable {

    private String subjectName;
    private String chapterName;
    private String videoName;
    private String videoLink;
    private String videoLinkId;

    public String getSubjectName() {
        return subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getVideoLinkId() {
        return videoLinkId;
    }
}
