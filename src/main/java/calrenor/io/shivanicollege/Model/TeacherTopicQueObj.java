/*
 * A question set for a topic: its content owner, a display name and the TeacherTopicQueArrayObj
 * list. displayNname can be set but not read back here.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class TeacherTopicQueObj {

    private String contentOwner;
    private String displayNname;
    private List<TeacherTopicQueArrayObj> questionArray;

    public String getContentOwner() {
        return contentOwner;
    }

    public void setDisplayNname(String displayNname) {
        this.displayNname = displayNname;
    }

    public List<TeacherTopicQueArrayObj> getQuestionArray() {
        return questionArray;
    }
}
