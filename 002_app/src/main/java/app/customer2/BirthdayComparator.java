package app.customer2;

import java.util.Comparator;

/**
 * Orders customers by next birthday, putting those with none last; two nulls return 1 both ways,
 * so the ordering is not symmetric.
 */
final class BirthdayComparator implements Comparator {
  public int compareBirthdays(Professional op1, Professional op2) {
    return (op1.getNextBirthday() == null)
    ? 1
    : (op2.getNextBirthday() == null)
    ? -1: op1.getNextBirthday().compareTo(op2.getNextBirthday());
  }

  @Override
  public int compare(Object op1, Object op2) {
    return compareBirthdays((Professional) op1, (Professional) op2);
  }
}
