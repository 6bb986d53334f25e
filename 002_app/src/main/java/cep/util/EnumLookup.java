/*
 * Resolves LookupEnum constants by name regardless of case, using a map filled once in the
 * constructor and keyed by each lowercased constant name.
 */
package cep.util;

import java.util.HashMap;

final class EnumLookup {

  // Constantes de LookupEnum indexadas pelo nome em minúsculas
  private HashMap constantsByName;

  public EnumLookup() {
    buildIndex();
  }

  private void buildIndex() {
    LookupEnum[] constants = (LookupEnum[]) (LookupEnum.class.getEnumConstants());

    constantsByName = new HashMap();

    for (int i = 0; i < constants.length; i++) {
      constantsByName.put(constants[i].name().toLowerCase(), constants[i]);
    }
  }

  /**
   * An unknown name returns null.
   */
  public LookupEnum lookup(String enumName) {
    return ((LookupEnum) constantsByName.get(enumName.toLowerCase()));
  }

}
