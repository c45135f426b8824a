/*
 * An empty Serializable type with no fields or methods.
 */
package calrenor.io.shivanicollege.Model;

import java.io.Serializable;

public class ReportCardDetails implements Serializable {
}
