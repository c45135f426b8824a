/*
 * Carries one branchId, which alone decides equality and hashing, so instances with equal ids
 * collapse into one entry in hash-based collections.
 */
package calrenor.io.shivanicollege.Model;

public class StaffDetailsCC {

    private String branchId;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    @Override
    public boolean equals(Object o) {
        // Throws NullPointerException when this instance's branchId is null; a null on the other
        // side just gives false.
        return o instanceof StaffDetailsCC && branchId.equals(((StaffDetailsCC) o).branchId);
    }

    @Override
    public int hashCode() {
        return branchId.hashCode();
    }
}
