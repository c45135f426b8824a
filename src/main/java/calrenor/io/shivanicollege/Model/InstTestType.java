package calrenor.io.shivanicollege.Model;

import java.io.Serializable;
import java.util.List;

public class InstTestType implements Serializable {

    private List<InstTestTypeTest> tests;

    public List<InstTestTypeTest> getTests() {
        return tests;
    }
}
