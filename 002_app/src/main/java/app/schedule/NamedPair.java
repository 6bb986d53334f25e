package app.schedule;

/**
 * A name with its phone, as listed by the contact searches.
 */
public class NamedPair {
  private final String name;
  private final String phone;

  public NamedPair(String name, String phone) {
    this.name = name;
    this.phone = phone;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  /**
   * Only the name shows, so a list of these displays names without their phones.
   */
  @Override
  public String toString() {
    return name;
  }
}
