/*
 * A Serializable named group of InstTestTypeTest entries, labelled by typeName.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class InstTestType implements Serializable {

    private String typeName;
    private List<InstTestTypeTest> tests;

    public String getTypeName() {
        return typeName;
    }

    public List<InstTestTypeTest> getTests() {
        return tests;
    }
}
