/*
 * Flat record of one practice item: subject, chapter and content type by name, plus the topic id
 * and name. Unlike the nested test trees, every level sits in this one object.
 */
package calrenor.io.shivanicollege.Model;

public class StudentPracChapObj {

    private String subjectName;
    private String chapterName;
    private String contentType;
    private String topicId;
    private String topicName;

    public String getSubjectName() {
        return subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
