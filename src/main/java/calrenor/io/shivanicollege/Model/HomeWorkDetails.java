/*
 * A Serializable homework item for one subject, with its text, submission date, status fields and
 * attached files; several of these fields can be rewritten through setters.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class HomeWorkDetails implements Serializable {

    private String homeworkId;
    /**
     * subjectId has a setter but no getter, so the class itself never reads back a value written
     * here.
     */
    private String subjectId;
    private String subjectName;
    /**
     * homeDetails and homeworkDetail are separate fields, and only homeworkDetail has a setter.
     */
    private String homeDetails;
    private String homeworkDetail;
    private String submissionDate;
    /**
     * isCompleted, submitted and notSubmitted are strings without setters, and nothing in the
     * class assigns them.
     */
    private String isCompleted;
    private String submitted;
    private String notSubmitted;
    private List<HomeWorkFilesDetail> filesDetails;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getHomeDetails() {
        return homeDetails;
    }

    public String getHomeworkDetail() {
        return homeworkDetail;
    }

    public void setHomeworkDetail(String homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getSubmitted() {
        return submitted;
    }

    public String getNotSubmitted() {
        return notSubmitted;
    }

    public List<HomeWorkFilesDetail> getFilesDetails() {
        return filesDetails;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through this
     * object.
     */
    public void setFilesDetails(List<HomeWorkFilesDetail> filesDetails) {
        this.filesDetails = filesDetails;
    }
}
