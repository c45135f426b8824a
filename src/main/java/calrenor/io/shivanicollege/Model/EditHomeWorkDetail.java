/*
 * One subject's homework entry for editing: subject id and name, text, submission date, an int
 * fileAvailable value and the attached files.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class EditHomeWorkDetail {

    private String subjectId;
    private String subjectName;
    private String homeworkDetail;
    private String submissionDate;
    /**
     * fileAvailable is an int, not a boolean, and the class does not tie its value to the size of
     * filesDetails.
     */
    private int fileAvailable;
    private List<HomeWorkFilesDetail> filesDetails;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getHomeworkDetail() {
        return homeworkDetail;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public int getFileAvailable() {
        return fileAvailable;
    }

    public List<HomeWorkFilesDetail> getFilesDetails() {
        return filesDetails;
    }
}
