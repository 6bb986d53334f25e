package app.customer2;

import java.util.Comparator;

/**
 * Orders customers by next birthday, putting those with none last; two nulls compare equal.
 */
final class BirthdayComparator implements Comparator {
  public int compareBirthdays(Professional op1, Professional op2) {
    return (op1.getNextBirthday() == null)
    ? ((op2.getNextBirthday() == null) ? 0 : 1)
    : (op2.getNextBirthday() == null)
    ? -1: op1.getNextBirthday().compareTo(op2.getNextBirthday());
  }

  @Override
  public int compare(Object op1, Object op2) {
    return compareBirthdays((Professional) op1, (Professional) op2);
  }
}
