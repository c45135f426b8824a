/*
 * A class record with an id, a name and its sections, plus a mutable checked flag for selection.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class Classes {

    private String classId;
    private String className;
    private List<Section> sections;
    /**
     * checked defaults to false and is the only field with a setter; setting it does not change
     * the nested sections.
     */
    private boolean checked;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<Section> getSections() {
        return sections;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
