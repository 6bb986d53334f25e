/*
 * Checks an activation code and, when it matches, applies its effect: it sets a new expiration
 * date, sets the clock from a minute count, or resets an account password. The code is reduced to
 * digits and stripped of its outer check digits. It is then split into a five-digit prefix, a
 * three-digit type and a variable payload. The prefix must equal a key from VariableStore, and the
 * type decides which key. Accepted minute and counter codes then call
 * VariableStore.generateChaveA().
 */
package app;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import accounttype.AccountDao;
import buffer.BufferManager;
import app.database.VariableStore;
import logging.ProgramLog;
import uteis.CheckDigitUtil;
import uteis.StringCipher;
import uteis.Uteis;

/**
 * Classe responsável por determinar se um código de ativação é ou não válido.
 * 
 */
public class ActivationKeyValidator {

    /**
     * Values of the type field, found at positions 5 to 7 of the base code. 901 carries a yyyyMMdd
     * date and 902 a minute count; for 903 the payload is not read.
     */
    public static final String codeDays = "901";
    public static final String codeMinutes = "902";
    public static final String codeCounter = "903";
    public static final int maxAttempts = 5;

    /**
     * Returns false for null, non-numeric, too-short, bad-check-digit, unknown-type, wrong-prefix
     * or unparsable input. True is returned only after the code's effect has been applied.
     */
    public static boolean isValidActivationCode(String codigo) {

        if (codigo != null) {

            // Separators a user may type are removed first, so "12345-901 2030.1231" and
            // "123459012030 1231" both become the same digit string. Letters or other symbols are
            // left in and reach the numeric check.
            codigo = codigo.replace(" ", "").replace("-", "").replace(".", "").replace(",", "").replace("\t", "").replace("_", "").replace("+", "");

            if (Uteis.isNumeric(codigo)) {

                StringCipher codeValidator = new StringCipher();

                // removeCheckDigits may return null. The length check guarantees that the prefix
                // and type substrings below exist.
                String codigoBase = codeValidator.removeCheckDigits(codigo);
                if (codigoBase == null || codigoBase.length() < 9) {
                    return false;
                }

                // The base string still ends in two check digits of its own. They are validated
                // here and left out of v below.
                if (!CheckDigitUtil.hasValidCheckDigits(codigoBase, 2)) {
                    return false;
                }

                // Layout example: for an 18-digit base, ci is digits 0-4, t is digits 5-7, v is
                // digits 8-15 and digits 16-17 are check digits.
                String ci = codigoBase.substring(0, 5);

                String t = codigoBase.substring(5, 8);
                String v = codigoBase.substring(8, codigoBase.length() - 2); // Subtrai 2 porque os últimos 2 dígitos são check digits.

                // An unrecognised type leaves chave empty. The comparison with the five-character
                // prefix then fails, so the code is rejected.
                String chave = "";
                if (t.equals(codeDays)) {
                    chave = VariableStore.getChaveB();
                } else if (t.equals(codeMinutes)) {
                    chave = VariableStore.getChaveA();
                } else if (t.equals(codeCounter)) {
                    chave = VariableStore.getChaveA();
                }

                if (!ci.equals(chave)) {
                    return false;
                } else {

                    if (t.equals(codeDays)) {

                        if (v != null) {

                            try {
                                // The result of setExpirationDate becomes the return value. A
                                // payload that cannot be parsed throws, is logged and yields
                                // false.
                                return VariableStore.setExpirationDate(new SimpleDateFormat("yyyyMMdd").parse(v));
                            } catch (Exception e) {
                                ProgramLog.logException(e);
                                return false;
                            }

                        } else {
                            return false;
                        }

                    } else if (t.equals(codeCounter)) {

                        // Only a positive result from resetPassword(1) accepts the code, after
                        // which key A is regenerated.
                        if (AccountDao.resetPassword(1) > 0) {
                            VariableStore.generateChaveA();
                            return true;
                        } else {
                            return false;
                        }

                    } else if (t.equals(codeMinutes)) {

                        if (v != null) {

                            try {

                                // The payload counts minutes from 2010-01-01 00:00 local time. For
                                // example, 1051200 minutes is 730 days, which gives 2012-01-01
                                // 00:00 when both dates share the same UTC offset.
                                long minutos = Long.parseLong(v);
                                SimpleDateFormat dateIni = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date inicioSequencia = dateIni.parse("20100101000000");
                                long epochInicio = inicioSequencia.getTime();
                                long epochAgora = minutos * 60 * 1000;
                                long epochMilis = epochInicio + epochAgora;
                                Date d = new Date(epochMilis);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(d);
                                int ano = calendar.get(Calendar.YEAR);
                                // Dates outside the years 2012 to 2150 are rejected before any
                                // state is changed.
                                if (ano < 2012 || ano > 2150) {
                                    return false;
                                }

                                // Buffers are cleared before the clock is set, and they stay
                                // cleared even if setClockFromDate then reports failure.
                                BufferManager.clearBuffers();

                                if (!VariableStore.setClockFromDate(d)) {
                                    return false;
                                }

                                VariableStore.generateChaveA();

                                return true;

                            } catch (Exception e) {
                                ProgramLog.logException(e);
                                return false;
                            }

                        } else {
                            return false;
                        }

                    } else {
                        return false;
                    }
                }

            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
