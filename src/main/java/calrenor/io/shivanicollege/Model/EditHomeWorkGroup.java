/*
 * A wrapper holding a list of EditHomeWorkDetail entries, one level inside EditHomeWorkType.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class EditHomeWorkGroup {

    private List<EditHomeWorkDetail> homeWorkDetail;

    public List<EditHomeWorkDetail> getHomeWorkDetail() {
        return homeWorkDetail;
    }
}
