/*
 * A named JEE template holding its list of JEETestSectionDetail entries, one per section.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class JeeTestSections {

    private String templateName;
    private List<JEETestSectionDetail> testSectionDetails;

    public String getTemplateName() {
        return templateName;
    }

    public List<JEETestSectionDetail> getTestSectionDetails() {
        return testSectionDetails;
    }
}
