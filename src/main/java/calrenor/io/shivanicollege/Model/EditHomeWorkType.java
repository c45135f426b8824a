/*
 * A homework type id paired with EditHomeWorkGroup lists, forming the outer level of the type →
 * group → detail nesting.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class EditHomeWorkType {

    private String homeworkTypeId;
    private List<EditHomeWorkGroup> homeWorkDetails;

    public String getHomeworkTypeId() {
        return homeworkTypeId;
    }

    public List<EditHomeWorkGroup> getHomeWorkDetails() {
        return homeWorkDetails;
    }
}
