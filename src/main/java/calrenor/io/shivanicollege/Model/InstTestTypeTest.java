/*
 * A Serializable test type with an int id and a testType name; the id reads 0 when unset.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class InstTestTypeTest implements Serializable {

    private int instTestTypeId;
    private String testType;

    public int getInstTestTypeId() {
        return instTestTypeId;
    }

    public String getTestType() {
        return testType;
    }
}
