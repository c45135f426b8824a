/*
 * Declares no fields or methods, so instances hold no data.
 */
package calrenor.io.shivanicollege.Model;

public class TopicSummary {
}
