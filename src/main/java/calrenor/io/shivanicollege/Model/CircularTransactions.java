/*
 * A read-only record of one transaction with an id, name, date, type and file path, all strings.
 */
package calrenor.io.shivanicollege.Model;

public class CircularTransactions {

    private String academicTransactionId;
    private String transactionName;
    /**
     * The date is unparsed text.
     */
    private String transactionDate;
    private String transactionType;
    /**
     * Returned exactly as stored; the class does not check or resolve the path.
     */
    private String filePath;

    public String getAcademicTransactionId() {
        return academicTransactionId;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getFilePath() {
        return filePath;
    }
}
