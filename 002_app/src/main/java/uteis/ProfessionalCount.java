package uteis;

/**
 * Item count of one professional; ordered by professional id.
 */
public class ProfessionalCount implements Comparable<ProfessionalCount> {

    private final int professionalId;
    private int count;

    public ProfessionalCount(int professionalId, int count) {
        this.professionalId = professionalId;
        this.count = count;
    }

    public int getProfessionalId() {
        return professionalId;
    }

    public int getCount() {
        return count;
    }

    public void addCount(int amount) {
        count += amount;
    }

    public void increment() {
        count++;
    }

    @Override
    public int compareTo(ProfessionalCount other) {
        // Only the professional id decides the order; count is ignored, and equals is not
        // overridden.
        return Integer.compare(professionalId, other.professionalId);
    }
}
