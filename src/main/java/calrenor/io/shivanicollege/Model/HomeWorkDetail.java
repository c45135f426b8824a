/*
 * A Serializable group of HomeWorkDetails items that share one HWdate string, the middle level
 * under HomeWork.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class HomeWorkDetail implements Serializable {

    private String HWdate;
    private List<HomeWorkDetails> homeWorkDetail;

    public String getHWdate() {
        return HWdate;
    }

    public List<HomeWorkDetails> getHomeWorkDetail() {
        return homeWorkDetail;
    }
}
