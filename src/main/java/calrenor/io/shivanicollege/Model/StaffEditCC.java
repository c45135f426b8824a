/*
 * Mutable holder for a transaction detail id and a branch id, both ints that read 0 until set;
 * only branchId can be read back.
 */
package calrenor.io.shivanicollege.Model;

public class StaffEditCC {

    private int academicTransactionDetailId;
    private int branchId;

    public void setAcademicTransactionDetailId(int academicTransactionDetailId) {
        this.academicTransactionDetailId = academicTransactionDetailId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }
}
