/*
 * Serializable wrapper for one list of SectionTTPeriods; getPeriods hands back the stored list
 * reference itself.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class SectionTimeTableObj implements Serializable {

    private List<SectionTTPeriods> periods;

    public List<SectionTTPeriods> getPeriods() {
        return periods;
    }
}
