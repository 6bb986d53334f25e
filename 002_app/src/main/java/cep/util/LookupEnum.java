package cep.util;

/**
 * Unidades federativas (UF) dos endereços de CEP.
 */
enum LookupEnum {
  /**
   * The 26 states plus DF, 27 constants in all; reordering them changes their ordinal values.
   */
  AC, AL, AP, AM, BA, CE, DF, ES, GO, MA, MT, MS, MG, PA, PB, PR, PE, PI, RJ, RN, RS, RO, RR, SC, SP, SE, TO
}
