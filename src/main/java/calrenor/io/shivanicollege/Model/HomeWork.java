/*
 * A Serializable homework type with a description and a list of HomeWorkDetail entries, each of
 * which groups HomeWorkDetails items under one date.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class HomeWork implements Serializable {

    private String homeworkTypeId;
    private String homeWorkDesc;
    private List<HomeWorkDetail> homeWorkDetails;

    public String getHomeworkTypeId() {
        return homeworkTypeId;
    }

    public String getHomeWorkDesc() {
        return homeWorkDesc;
    }

    public List<HomeWorkDetail> getHomeWorkDetails() {
        return homeWorkDetails;
    }
}
