/*
 * A wrapper holding a list of StudentObj entries under studentDetails.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class ParentObj {

    private List<StudentObj> studentDetails;

    public List<StudentObj> getStudentDetails() {
        return studentDetails;
    }
}
