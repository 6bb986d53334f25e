/*
 * Keeps application settings and state as rows of the variaveis table. Each row is keyed either by
 * one of the fixed integer ids declared below or by a lowercased name, and named rows take ids
 * from 10000 up. Every accessor reads and writes through getIdValue/updateIdValue or their named
 * counterparts, which try an update first and insert only when no row matched. Each accessor
 * decides whether its value goes through the shared codec. On top of this storage it derives a
 * first-use date from several fallback sources, creates a machine id and two random keys, and
 * checks the CPU clock against a network clock or the last stored database time, using
 * BufferManager to absorb drift.
 */
package app.database;

import app.BackgroundTasks;
import app.customer2.DaoCliProf;
import buffer.BufferManager;
import logging.ProgramLog;
import uteis.ErrorReporter;
import uteis.NetworkClock;
import uteis.StringCipher;
import uteis.Uteis;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VariableStore {

    /**
     * Time in millis of the last "Data/Hora Errada" report sent by checkClockAgainstInternet; -1
     * means none has been sent yet in this run. It limits those reports to one every 20 minutes.
     */
    private static long lastClockWarningTime = -1;
    /**
     * Shared cipher for every encrypted value and for the encrypted names of named rows. Lookups
     * by name compare ciphertexts, so they need the same input to encrypt to the same output.
     */
    public static final StringCipher codec = new StringCipher();
    /**
     * Each constant below is the id column of one row in variaveis. Whether that row's value is
     * stored encrypted or as plain text depends on the accessor that handles it, not on the id.
     */
    public static final int proxSerieAgenda = 1;
    public static final int storedText = 2;
    public static final int horaInicio = 3;
    public static final int horaFim = 4;
    public static final int colorPrimary = 5;
    public static final int colorSecondary = 6;
    public static final int optionFlag07 = 7;
    public static final int optionFlag08 = 8;
    public static final int optionFlag09 = 9;
    public static final int text10 = 10;
    public static final int text11 = 11;
    public static final int text12 = 12;
    public static final int optionFlag13 = 13;
    public static final int optionFlag14 = 14;
    public static final int optionFlag15 = 15;
    public static final int optionFlag16 = 16;
    public static final int optionFlag17 = 17;
    public static final int optionFlag18 = 18;
    public static final int optionFlag19 = 19;
    public static final int optionFlag20 = 20;
    public static final int optionFlag21 = 21;
    public static final int optionFlag22 = 22;
    public static final int lastDatabaseTime = 23;
    public static final int chaveA = 24;
    public static final int chaveB = 25;
    public static final int expirationDate = 26;
    public static final int referenceDateText = 27;
    public static final int colorBackground = 29;
    public static final int text30 = 30;
    public static final int text31 = 31;
    public static final int optionFlag32 = 32;
    public static final int senha = 33;
    public static final int primeiraDataUso = 34;
    public static final int machineId = 35;
    public static final int optionFlag36 = 36;
    public static final int optionFlag37 = 37;
    public static final int value38 = 38;
    public static final int optionFlag39 = 39;
    public static final int token40 = 40;
    public static final int token41 = 41;
    public static final int optionFlag42 = 42;
    public static final int dataMsgPlanoGratis = 43;
    public static final int optionFlag44 = 44;
    public static final int optionFlag45 = 45;
    public static final int optionFlag46 = 46;
    public static final int dataMsgAtualizaDados = 47;
    public static final int timestamp48 = 48;

    public VariableStore() {
    }

    /**
     * The new id is max(id)+1 from nextVariableId, raised to at least 10000 so named rows stay
     * clear of the small fixed ids. For example, a max of 48 gives 49, which becomes 10000, while
     * a max of 10005 gives 10006. Both the lowercased name and the value are encrypted before the
     * insert.
     */
    private static int insertNamedValue(String name, String value) {
        String sql = "insert into variaveis(id, nome, valor) values (?,?,?)";
        int nextId = nextVariableId() + 1;
        // named variables take ids from 10000 up
        if (nextId < 10000) {
            nextId = 10000;
        }
        return PostgresServer.executeUpdate(sql, nextId, codec.encrypt(name.toLowerCase()), codec.encrypt(value));
    }

    /**
     * Upsert by name: the update runs first and the insert runs only when it touched no rows. A
     * null or empty name returns -1 without touching the database, and a null value is stored as
     * an empty string. The name is lowercased, so "Foo" and "foo" refer to the same row.
     */
    public static int updateNamedValue(String name, String value) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        if (value == null) {
            value = "";
        }

        int result = PostgresServer.executeUpdate("update variaveis set valor=? where nome = ?", codec.encrypt(value), codec.encrypt(name.toLowerCase()));
        if (result > 0) {
            return result;
        }
        return insertNamedValue(name, value);
    }

    /**
     * Matches on the encrypted lowercased name and returns the decrypted value of the first row.
     * It returns null both when no row exists and when the query throws; the exception is logged
     * and the wrapper is closed in either case.
     */
    public static String getNamedValue(String name) {
        String sql = "select valor from variaveis where nome = ?";
        ResultSetWrapper resultx = null;
        try {
            resultx = PostgresServer.query(sql, codec.encrypt(name.toLowerCase()));
            if (resultx != null && resultx.next()) {
                return codec.decrypt(resultx.getString(1));
            }
            return null;
        } catch (Exception ex) {
            ProgramLog.logException(ex, sql);
            return null;
        } finally {
            try {
                if (resultx != null) {
                    resultx.closeAll();
                }
            } catch (Exception e2) {
                ProgramLog.logException(e2, sql);
            }
        }
    }

    /**
     * Id rows are inserted with a null name, so named lookups never match them. The value is
     * written exactly as given, and callers encrypt it first where needed.
     */
    private static int insertIdValue(int id, String value) {
        return PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (?,null,?)", id, value);
    }

    /**
     * Upsert by id: update first, then insert when no row was affected. The result is the affected
     * row count from whichever statement ran last. The value goes in as passed, including null.
     */
    public static int updateIdValue(int id, String value) {
        int result = PostgresServer.executeUpdate("update variaveis set valor=? where id = ?", value, id);
        if (result > 0) {
            return result;
        }
        return insertIdValue(id, value);
    }

    /**
     * Returns the raw stored text for an id with no decryption. It returns null when the row is
     * missing or the query fails, so callers cannot tell those two cases apart.
     */
    private static String getIdValue(int id) {
        String sql = "select valor from variaveis where id = ?";
        ResultSetWrapper resultx = null;
        try {
            resultx = PostgresServer.query(sql, id);
            if (resultx != null && resultx.next()) {
                return resultx.getString(1);
            }
            return null;
        } catch (Exception ex) {
            ProgramLog.logException(ex, sql);
            return null;
        } finally {
            try {
                if (resultx != null) {
                    resultx.closeAll();
                }
            } catch (Exception e2) {
                ProgramLog.logException(e2, sql);
            }
        }
    }

    /**
     * Reads the highest id in the table for insertNamedValue. It returns 0 when there is no result
     * row or the query fails, which still leads to id 10000 after the floor in insertNamedValue.
     */
    private static int nextVariableId() {
        String sql = "select max(id) from variaveis";
        ResultSetWrapper resultx = null;
        try {
            resultx = PostgresServer.query(sql, (Object[]) null);
            if (resultx != null && resultx.next()) {
                return resultx.getInt(1);
            }
            return 0;
        } catch (Exception ex) {
            ProgramLog.logException(ex, sql);
            return 0;
        } finally {
            try {
                if (resultx != null) {
                    resultx.closeAll();
                }
            } catch (Exception e2) {
                ProgramLog.logException(e2, sql);
            }
        }
    }

    /**
     * Returns the stored first-use date when it is plausible. Otherwise it picks a replacement
     * from a chain of fallbacks and persists it.
     */
    public static Date getFirstUseDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setLenient(false);
        // The floor and ceiling parsed below bound every candidate date. If either literal fails
        // to parse, the method returns the current local time at once.
        Date dateLoja, dateDd, dateNetwork, dateMaxValida = null;
        try {
            dateLoja = sdf.parse("20120601");
            dateMaxValida = sdf.parse("20990101");
        } catch (Exception ex) {
            ex.printStackTrace();
            dateMaxValida = Calendar.getInstance().getTime();
            return dateMaxValida;
        }

        // The stored value is encrypted yyyyMMdd text. The formatter is strict (not lenient), so a
        // malformed or out-of-range value leads to the fallback path instead of a shifted date.
        String data = getIdValue(VariableStore.primeiraDataUso);

        dateDd = null;
        if (data != null) {
            data = VariableStore.codec.decrypt(data);
            try {
                dateDd = sdf.parse(data);
            } catch (ParseException ex) {
                ProgramLog.logException(ex, "Dt Prim. Uso inválida no banco de dados: " + data + ". Irá tentar obter outra data.");
                data = null;
                dateDd = null;
            }
        }

        // The network date, when available, acts as an upper bound: a first-use date later than it
        // is rejected. When it is null, that check is skipped.
        dateNetwork = NetworkClock.getDate();

        // Sources are tried in order: the earliest timestamp from
        // DaoCliProf.findMinTimestamp(false), the last database time, the network date, and
        // finally the local clock. Each source except the last must pass the same floor, ceiling
        // and network-date test. The local clock is used without any check.
        if (data == null || dateDd == null || data.trim().isEmpty() || data.equals("00000000") || dateDd.before(dateLoja)
                || dateDd.after(dateMaxValida) || dateNetwork != null && dateDd.after(dateNetwork)) {
            // try each source in turn until a plausible date is found
            Date dateMov = DaoCliProf.findMinTimestamp(false);
            if (dateMov == null || sdf.format(dateMov).equals("00000000") || dateMov.before(dateLoja)
                    || dateMov.after(dateMaxValida) || dateNetwork != null && dateMov.after(dateNetwork)) {
                dateMov = getLastDatabaseTime();
            }

            if (dateMov == null || sdf.format(dateMov).equals("00000000") || dateMov.before(dateLoja)
                    || dateMov.after(dateMaxValida) || dateNetwork != null && dateMov.after(dateNetwork)) {
                dateMov = dateNetwork;
            }

            if (dateMov == null || sdf.format(dateMov).equals("00000000") || dateMov.before(dateLoja)
                    || dateMov.after(dateMaxValida) || dateNetwork != null && dateMov.after(dateNetwork)) {
                dateMov = Calendar.getInstance().getTime();
            }

            data = sdf.format(dateMov);
            dateDd = dateMov;
            // Persists the chosen date, encrypted, under id 34 (primeiraDataUso). Later calls then
            // return it directly, as long as it keeps passing the checks.
            updateIdValue(34, VariableStore.codec.encrypt(data));
        }
        return dateDd;
    }

    /**
     * Row 23 holds encrypted yyyyMMddHHmmss text. When the decrypted value is null, the current
     * local time is returned. When it does not parse strictly, the error is logged and null is
     * returned; checkClockAgainstInternet treats that null as a failure.
     */
    public static Date getLastDatabaseTime() {
        String data = codec.decrypt(getIdValue(23));
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.setLenient(false);
            if (data == null) {
                return Calendar.getInstance().getTime();
            }
            return sdf.parse(data);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "Dt Bd. inválida no banco de dados: " + data);
            return null;
        }
    }

    /**
     * Hands the formatter and date to PostgresServer.executeSemGravar through a DateSortKey. Only
     * when that reports a positive result is the date's millis copied into
     * BackgroundTasks.usageMillis. Any exception is printed and gives false.
     */
    public static boolean setClockFromDate(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            int result = PostgresServer.executeSemGravar(new DateSortKey(sdf, date));
            if (result <= 0) {
                return false;
            }
            BackgroundTasks.usageMillis = date.getTime();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean checkSystemClock() {
        return checkClockAgainstInternet();
    }

    /**
     * Returns true when the CPU clock is accepted, and records the CPU time through
     * setClockFromDate on every accepting path. Each rejection logs a numbered point (1 to 6) so
     * the log shows which check failed.
     */
    public static boolean checkClockAgainstInternet() {
        try {
            String data;
            Date dateCpu = Calendar.getInstance().getTime();
            Date dateInternet = NetworkClock.getDate();
            if (dateInternet != null) {
                // tolerance between CPU and internet clocks: 30 hours
                if (Math.abs(dateCpu.getTime() - dateInternet.getTime()) >= 30L * 60L * 60L * 1000L) {
                    dateInternet = NetworkClock.getDate(true);
                }
                // A network reading within tolerance accepts the CPU time. The buffers are cleared
                // because the network clock confirmed the time, so any drift stored earlier no
                // longer applies.
                if (Math.abs(dateCpu.getTime() - dateInternet.getTime()) < 30L * 60L * 60L * 1000L) {
                    setClockFromDate(dateCpu);
                    BufferManager.clearBuffers();
                    return true;
                }

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
                String dataDdHoraDdWin = Uteis.getWindowsTime();
                // Builds a diagnostic text with OS, Java, locale, time zone, both dates and the
                // Windows time string. It is used for the log and for the error reports below.
                data = "Considerou data do CPU inválida no ponto 1.\r\n" + "Sistema Operacional = " + System.getProperty("os.name") + " / "
                        + System.getProperty("os.version") + " / " + System.getProperty("os.arch") + "\r\n" + "Versão Java = " + System.getProperty("java.version")
                        + "\r\n" + "locale = " + Locale.getDefault() + "\r\n" + "TimeZone.getDefault() = " + TimeZone.getDefault() + "\r\n" + sdf.format(dateCpu)
                        + ",00\t\t = dataCpu\r\n" + sdf.format(dateInternet) + ",00\t\t = dataInternet\r\n" + "\r\n*** " + dataDdHoraDdWin + "\t\t = Timestamp string Win Cmd\r\n";
                // Calls Uteis.fixWindowsTime, waits 300 ms, then compares the clocks again. A
                // second comparison within 30 h is reported and accepted just like the first one.
                Uteis.fixWindowsTime();
                Uteis.sleep(300);
                Date dateCpu2 = Calendar.getInstance().getTime();
                Date dateInternet2 = NetworkClock.getDate();
                boolean accJustButClockHigher = Math.abs(dateCpu2.getTime() - dateInternet2.getTime()) < 30L * 60L * 60L * 1000L;
                if (accJustButClockHigher) {
                    data = data + "\r\nDeu certo alterar um segundo no relógio do Windows.";
                    ErrorReporter.sendErrorReport("Deu certo alterar um segundo no relógio do Windows", data);
                } else {
                    data = data + "\r\nNÃO DEU CERTO a estratégia de alterar um segundo no relógio do Windows.";
                }
                ProgramLog.log(data);

                if (accJustButClockHigher) {
                    setClockFromDate(dateCpu2);
                    BufferManager.clearBuffers();
                    return true;
                }

                Date dateDdLogMaysJustButClockHigher = null;
                try {
                    dateDdLogMaysJustButClockHigher = sdf.parse(dataDdHoraDdWin);
                } catch (Exception ex) {
                    ProgramLog.logException(ex, "Erro ao tentar parse na data da internet.");
                }
                // The "Data/Hora Errada" report is sent when the Windows time string could not be
                // parsed, when the second network reading is null, or when the Windows time is
                // within 30 h of the network time. It is also limited to one report per 20 minutes
                // (1,200,000 ms) through lastClockWarningTime.
                boolean iddertoLog = dateDdLogMaysJustButClockHigher == null || dateInternet2 == null
                        || Math.abs(dateDdLogMaysJustButClockHigher.getTime() - dateInternet2.getTime()) < 30L * 60L * 60L * 1000L;
                if (iddertoLog && (lastClockWarningTime == -1L || System.currentTimeMillis() - lastClockWarningTime > 20L * 60L * 1000L)) {
                    lastClockWarningTime = System.currentTimeMillis();
                    ErrorReporter.sendErrorReport("Data/Hora Errada", data);
                }

                return false;
            }
            // This is the offline path, taken only when no network date was available. Calendar
            // months are zero-based, so the month index 1 set here is the second month. The cutoff
            // keeps the current time of day.
            Calendar calendarLimit = Calendar.getInstance();
            calendarLimit.set(Calendar.YEAR, 2014);
            calendarLimit.set(Calendar.MONTH, 1);
            calendarLimit.set(Calendar.DAY_OF_MONTH, 1);
            if (dateCpu.before(calendarLimit.getTime())) {
                data = "Considerou data do CPU inválida no ponto 2.";
                ProgramLog.log(data);
                return false;
            }
            calendarLimit = Calendar.getInstance();
            Date dateRef = VariableStore.getReferenceDate();
            if (dateRef != null) {
                calendarLimit.setTime(dateRef);
                // Field 5 is Calendar.DATE, so this moves the stored reference date back two days.
                // A CPU date earlier than that is rejected.
                calendarLimit.add(5, -2);
                if (dateCpu.before(calendarLimit.getTime())) {
                    data = "Considerou data do CPU inválida no ponto 3.";
                    ProgramLog.log(data);
                    return false;
                }
            }
            dateInternet = VariableStore.getLastDatabaseTime();
            if (dateInternet == null) {
                data = "Considerou data do CPU inválida no ponto 4.";
                ProgramLog.log(data);
                return false;
            }
            // Integer division truncates toward zero. A CPU clock 150 minutes ahead of the last
            // database time gives 150, and one 150 minutes behind gives -150. Drift under 75
            // minutes is accepted with no buffer change.
            long minutesDiff = (dateCpu.getTime() - dateInternet.getTime()) / 60000L;
            if (Math.abs(minutesDiff) < 75L) {
                setClockFromDate(dateCpu);
                return true;
            }
            double hoursDiff = minutesDiff / 60.0;
            if (Math.abs(hoursDiff) < 1) {
                setClockFromDate(dateCpu);
                return true;
            }
            // When the CPU is ahead, the hours are rounded up and stored as a buffer. For example,
            // 2.5 h gives 3 h with 10 tries. The tries rise with the hours: under 24 gives 10,
            // under 96 gives 30, under 800 gives 60, and anything larger gives 200.
            if (hoursDiff > 0) {
                int hoursToBufferCeil = (int) Math.round(Math.ceil(hoursDiff));
                int tries = hoursToBufferCeil < 24 ? 10 : hoursToBufferCeil < 96 ? 30 : hoursToBufferCeil < 800 ? 60 : 200;
                BufferManager.insertBuffer(hoursToBufferCeil, tries);
                setClockFromDate(dateCpu);
                return true;
            }

            // When the CPU is behind, the hours are rounded down before the absolute value is
            // taken, so -2.5 h drains 3 h. The clock is accepted only if
            // BufferManager.drainBuffers reports that enough buffered hours were available.
            int spendHoursBuffer = Math.abs((int) Math.round(Math.floor(hoursDiff)));
            if (BufferManager.drainBuffers(spendHoursBuffer)) {
                setClockFromDate(dateCpu);
                return true;
            }

            data = "Considerou data do CPU inválida no ponto 5.";
            ProgramLog.log(data);
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            ProgramLog.logException(ex, "Considerou data do CPU inválida no ponto 6.");
            return false;
        }
    }

    /**
     * Returns the decrypted key from row 24, or null when the row is absent.
     */
    public static String getChaveA() {
        String data = getIdValue(VariableStore.chaveA);
        if (data == null) {
            return null;
        }
        return VariableStore.codec.decrypt(data);
    }

    /**
     * Draws a random integer from 0 to 99999 inclusive and formats it with Uteis.padLeftWith using
     * '0' and 5. When the result equals the currently stored key, the method recurses to draw
     * again. Otherwise it stores the result encrypted and returns true only if a row was affected.
     */
    public static boolean generateChaveA() {
        String CHARS_NIB = "" + (int) Math.round(Math.random() * 99999);
        String CHAR_NIB = Uteis.padLeftWith(CHARS_NIB, '0', 5);
        String nibbleBank = VariableStore.getChaveA();
        if (CHAR_NIB != null) {
            if (nibbleBank == null || !CHAR_NIB.equals(nibbleBank)) {
                return VariableStore.updateIdValue(VariableStore.chaveA, VariableStore.codec.encrypt(CHAR_NIB)) > 0;
            }
            return VariableStore.generateChaveA();
        }
        return false;

    }

    public static String getChaveB() {
        String data = getIdValue(VariableStore.chaveB);
        if (data == null) {
            return null;
        }
        return VariableStore.codec.decrypt(data);
    }

    /**
     * Works the same way as generateChaveA, but writes row 25. Its duplicate check compares the
     * candidate against the value returned by getChaveA.
     */
    public static boolean generateChaveB() {
        String CHARS_NIB = "" + (int) Math.round(Math.random() * 99999);
        String CHAR_NIB = Uteis.padLeftWith(CHARS_NIB, '0', 5);
        String nibbleBank = VariableStore.getChaveA();
        if (CHAR_NIB != null) {
            if (nibbleBank == null || !CHAR_NIB.equals(nibbleBank)) {
                return VariableStore.updateIdValue(VariableStore.chaveB, VariableStore.codec.encrypt(CHAR_NIB)) > 0;
            }
            return VariableStore.generateChaveB();
        }
        return false;
    }

    /**
     * Removes one leading '-' and joins the first two '-'-separated parts. For example,
     * "4512-873-..." becomes "4512873". Values of three characters or fewer, and null, are
     * returned unchanged.
     */
    public static String getMachineIdDigits() {
        String _machineId = VariableStore.getMachineId();
        if (_machineId != null && _machineId.length() > 3) {
            if (_machineId.startsWith("-")) {
                _machineId = _machineId.substring(1);
            }
            String[] parts = _machineId.split("-");
            _machineId = parts[0] + parts[1];
        }
        return _machineId;
    }

    /**
     * Puts a '.' before every third character after the first. For example, "12345678" becomes
     * "123.456.78". Null digits give null.
     */
    public static String getMachineIdFormatted() {
        String _machineId = VariableStore.getMachineIdDigits();
        if (_machineId == null) {
            return null;
        }

        String result = "";
        for (int c = 0; c < _machineId.length(); ++c) {
            char ch = _machineId.charAt(c);
            if (c % 3 == 0 && c != 0) {
                result = result + ".";
            }
            result = result + ch;
        }
        return result;
    }

    /**
     * When row 35 is missing, a new id is built and stored encrypted, so later calls return the
     * same value. The first part is the current millis minus a fixed constant, divided by 100000.
     * It is followed by five random numbers from 0 to 99999, all joined by '-'.
     */
    public static String getMachineId() {
        String data = getIdValue(VariableStore.machineId);
        if (data == null) {
            long id0 = (Calendar.getInstance().getTimeInMillis() - 1348931700000L) / 100000L;

            String id1 = "" + (int) Math.round(Math.random() * 99999);
            String id2 = "" + (int) Math.round(Math.random() * 99999);
            String id3 = "" + (int) Math.round(Math.random() * 99999);
            String id4 = "" + (int) Math.round(Math.random() * 99999);
            String id5 = "" + (int) Math.round(Math.random() * 99999);
            String machineId = id0 + "-" + id1 + "-" + id2 + "-" + id3 + "-" + id4 + "-" + id5;
            data = VariableStore.codec.encrypt(machineId);
            updateIdValue(VariableStore.machineId, data);
        }
        return VariableStore.codec.decrypt(data);
    }

    /**
     * Row 26 holds encrypted, strictly parsed yyyyMMdd text. A value that is null after decryption
     * gives null. A value that fails to parse is logged and also gives null.
     */
    public static Date getExpirationDate() {
        String data = codec.decrypt(getIdValue(26));
        if (data == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setLenient(false);
            return sdf.parse(data);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "Dt exp. inválida no banco de dados: " + data);
            return null;
        }
    }

    /**
     * Stores the date as encrypted yyyyMMdd, so any time of day is dropped. A null date writes
     * nothing and returns false.
     */
    public static boolean setExpirationDate(Date data) {
        if (data != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return updateIdValue(VariableStore.expirationDate, VariableStore.codec.encrypt(sdf.format(data))) > 0;
        }
        return false;
    }

    public static String getStoredText() {
        return getIdValue(VariableStore.storedText);
    }

    /**
     * Row 2 is plain text. getIntervaloAtualizacao turns it into milliseconds through
     * parseIntervalMillis.
     */
    public static int setStoredText(String text) {
        return updateIdValue(VariableStore.storedText, text);
    }

    /**
     * Like most flags here, the value is stored as "1" or "0", and a missing row reads as false.
     */
    public static boolean isOptionFlag07() {
        String data = getIdValue(VariableStore.optionFlag07);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag07(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag07, isTrue ? "1" : "0");
    }

    /**
     * The first call loads the flag from the database into CachedFlags.cacheNivelResultado. After
     * that the cached value is returned without any query.
     */
    public static boolean isOptionFlag44() {
        if (CachedFlags.cacheNivelResultado == null) {
            String data = getIdValue(VariableStore.optionFlag44);
            CachedFlags.cacheNivelResultado = data != null && data.equals("1");
        }
        return CachedFlags.cacheNivelResultado;
    }

    /**
     * The cache takes the new value before the row is written, so later reads use the cache and do
     * not query the database again.
     */
    public static int setOptionFlag44(boolean isTrue) {
        CachedFlags.cacheNivelResultado = isTrue;
        return updateIdValue(VariableStore.optionFlag44, isTrue ? "1" : "0");
    }


    /**
     * Unlike most flags, a missing row reads as true here. The result is cached in
     * CachedFlags.cacheNivelRetornoExcecao after the first load.
     */
    public static boolean isOptionFlag45() {
        if (CachedFlags.cacheNivelRetornoExcecao == null) {
            String data = getIdValue(VariableStore.optionFlag45);
            CachedFlags.cacheNivelRetornoExcecao = data == null || data.equals("1");
        }
        return CachedFlags.cacheNivelRetornoExcecao;
    }

    public static int setOptionFlag45(boolean isTrue) {
        CachedFlags.cacheNivelRetornoExcecao = isTrue;
        return updateIdValue(VariableStore.optionFlag45, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag08() {
        String data = getIdValue(VariableStore.optionFlag08);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag08(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag08, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag09() {
        String data = getIdValue(VariableStore.optionFlag09);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag09(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag09, isTrue ? "1" : "0");
    }

    /**
     * Colors are stored as plain "r,g,b" text. A missing row gives null. Text with fewer than
     * three comma-separated parts gives the fixed default color below.
     */
    public static Color getColorBackground() {
        String cor = getIdValue(VariableStore.colorBackground);
        if (cor == null) {
            return null;
        }
        String partes[] = cor.split(",");
        if (partes.length >= 3) {
            return new Color(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2]));
        }

        return new Color(190, 205, 255);
    }

    /**
     * A null color writes a null value into row 29 instead of deleting the row, and
     * getColorBackground then reads that back as null.
     */
    public static int setColorBackground(Color cor) {
        if (cor == null) {
            return updateIdValue(VariableStore.colorBackground, null);
        }

        String corLoja = "" + cor.getRed() + "," + cor.getGreen() + "," + cor.getBlue();
        return updateIdValue(VariableStore.colorBackground, corLoja);
    }

    /**
     * Unlike the background color, this reads the row without a null check before splitting it.
     * Fewer than three parts gives the default.
     */
    public static Color getColorPrimary() {

        String cor = getIdValue(VariableStore.colorPrimary);
        String partes[] = cor.split(",");
        if (partes.length >= 3) {
            return new Color(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2]));
        }

        return new Color(190, 205, 255);
    }

    public static int setColorPrimary(Color c) {
        String corLoja = "" + c.getRed() + "," + c.getGreen() + "," + c.getBlue();
        return updateIdValue(VariableStore.colorPrimary, corLoja);
    }

    public static Color getColorSecondary() {
        String cor = getIdValue(VariableStore.colorSecondary);
        String partes[] = cor.split(",");
        if (partes.length >= 3) {
            return new Color(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2]));
        }

        // The secondary color has its own default, which differs from the default used for the
        // primary and background colors.
        return new Color(177, 235, 252);
    }

    public static int setColorSecondary(Color c) {
        String corLoja = "" + c.getRed() + "," + c.getGreen() + "," + c.getBlue();
        return updateIdValue(VariableStore.colorSecondary, corLoja);
    }

    public static String getHoraInicio() {
        return getIdValue(VariableStore.horaInicio);
    }

    /**
     * Keeps the first five characters of the stored time, so "08:30:00" becomes "08:30". The
     * stored text needs at least five characters.
     */
    public static String getHoraInicioShort() {
        String hora = getIdValue(VariableStore.horaInicio);
        return hora.substring(0, 5);
    }

    public static int setHoraInicio(String s) {
        return updateIdValue(VariableStore.horaInicio, s);
    }

    public static String getHoraFim() {
        return getIdValue(VariableStore.horaFim);
    }

    public static String getHoraFimShort() {
        String hora = getIdValue(VariableStore.horaFim);
        return hora.substring(0, 5);
    }

    /**
     * Parses the stored HH:mm:ss and steps back one second, so "18:00:00" becomes "17:59:59" and
     * "00:00:00" wraps to "23:59:59". On a parse failure the error is logged and the raw stored
     * text is returned.
     */
    public static String getHoraFimMinusOneSecond() {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String horaFim = getIdValue(VariableStore.horaFim);
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(horaFim));
            calendar.add(Calendar.SECOND, -1);
            horaFim = sdf.format(calendar.getTime());
        } catch (ParseException ex) {
            ProgramLog.logException(ex);
        }
        return horaFim;
    }

    public static int setHoraFim(String s) {
        return updateIdValue(VariableStore.horaFim, s);
    }

    /**
     * Reads encrypted yyyyMMdd text from row 1. Unlike the other date readers, this formatter
     * keeps the default lenient parsing. Any failure is logged and gives null.
     */
    public static Date getProxSerieAgenda() {
        String data = codec.decrypt(getIdValue(1));
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.parse(data);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "DtProxSerieAgenda inválida no banco de dados: " + data);
            return null;
        }
    }

    /**
     * Writes the date encrypted as yyyyMMdd. A null date returns false without writing anything.
     */
    public static boolean setProxSerieAgenda(Date data) {
        if (data != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return updateIdValue(VariableStore.proxSerieAgenda, VariableStore.codec.encrypt(sdf.format(data))) > 0;
        }
        return false;
    }

    public static int getIntervaloAtualizacao() {
        String data = getStoredText();
        return parseIntervalMillis(data);
    }

    public static String getText10() {
        return getIdValue(VariableStore.text10);
    }

    public static int setText10(String s) {
        return updateIdValue(VariableStore.text10, s);
    }

    public static String getText12() {
        return getIdValue(VariableStore.text12);
    }

    public static int setText12(String s) {
        return updateIdValue(VariableStore.text12, s);
    }

    public static String getText11() {
        return getIdValue(VariableStore.text11);
    }

    public static int setText11(String s) {
        return updateIdValue(VariableStore.text11, s);
    }

    public static boolean isOptionFlag13() {
        String data = getIdValue(VariableStore.optionFlag13);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag13(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag13, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag14() {
        String data = getIdValue(VariableStore.optionFlag14);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag14(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag14, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag15() {
        String data = getIdValue(VariableStore.optionFlag15);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag15(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag15, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag16() {
        String data = getIdValue(VariableStore.optionFlag16);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag16(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag16, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag17() {
        String data = getIdValue(VariableStore.optionFlag17);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag17(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag17, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag18() {
        String data = getIdValue(VariableStore.optionFlag18);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag18(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag18, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag19() {
        String data = getIdValue(VariableStore.optionFlag19);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag19(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag19, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag20() {
        String data = getIdValue(VariableStore.optionFlag20);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag20(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag20, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag21() {
        String data = getIdValue(VariableStore.optionFlag21);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag21(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag21, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag22() {
        String data = getIdValue(VariableStore.optionFlag22);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag22(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag22, isTrue ? "1" : "0");
    }

    /**
     * Turns text into milliseconds. Null gives 30 minutes and any text containing "1 hora" gives
     * 60 minutes. Exactly "<number> <word containing minutos>" gives that many minutes, so "15
     * minutos" gives 900000. Anything else gives 60000.
     */
    private static int parseIntervalMillis(String text) {
        int result = 30 * 60 * 1000;
        if (text == null) {
            return result;
        }

        text = text.toLowerCase();
        if (text.contains("1 hora")) {
            return 60 * 60 * 1000;
        }

        String parts[] = text.split(" ");
        if (parts.length == 2 && Uteis.isNumeric(parts[0]) && parts[1].contains("minutos")) {
            return Integer.parseInt(parts[0]) * 60 * 1000;
        }
        return 60 * 1000; // 60 segundos.
    }

    /**
     * Parses the reference text as yyyy-MM-dd. A text that does not parse is logged and gives
     * null, which checkClockAgainstInternet treats as "no reference check".
     */
    public static Date getReferenceDate() {
        String strDate = getReferenceDateText();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormatter.parse(strDate);
        } catch (ParseException ex) {
            ProgramLog.logException(ex);
            return null;
        }
    }

    /**
     * A ten-character value containing '-' is taken as plain yyyy-MM-dd and returned as is. Any
     * other value is treated as encrypted and decrypted. setCredentials always writes the
     * encrypted form.
     */
    public static String getReferenceDateText() {
        String data = getIdValue(VariableStore.referenceDateText);
        if (data == null) {
            return null;
        }
        if (data.length() == 10 && data.contains("-")) {
            return data;
        } else {
            return VariableStore.codec.decrypt(data);
        }
    }

    public static String getSenha() {
        String data = getIdValue(33);
        return data == null ? null : VariableStore.codec.decrypt(data);
    }

    /**
     * The non-short-circuit & makes the password write run even when the reference-date write
     * affected no row. The result is true only when both writes succeeded.
     */
    public static boolean setCredentials(String referenceDate, String senha) {
        int result = updateIdValue(VariableStore.referenceDateText, VariableStore.codec.encrypt(referenceDate));
        return (result > 0)
                & (updateIdValue(33, VariableStore.codec.encrypt(senha)) > 0);
    }

    public static String getText30() {
        return getIdValue(VariableStore.text30);
    }

    public static boolean setText30(String text) {
        return updateIdValue(VariableStore.text30, text) > 0;
    }

    /**
     * When the stored value decrypts to null or empty, the MAC address from Uteis.getMacAddress is
     * stored encrypted and returned. If no MAC address is available, the empty or null value is
     * returned.
     */
    public static String getText31() {
        String data = VariableStore.codec.decrypt(getIdValue(VariableStore.text31));
        if (data == null || data.length() == 0) {
            String mac = Uteis.getMacAddress();
            if (mac != null && mac.length() != 0) {
                VariableStore.setText31(mac);
                return mac;
            }
        }
        return data;
    }

    public static boolean setText31(String text) {
        return updateIdValue(VariableStore.text31, VariableStore.codec.encrypt(text)) > 0;
    }

    public static String getToken40() {
        return VariableStore.codec.decrypt(getIdValue(VariableStore.token40));
    }

    /**
     * Sets option flag 42 to true before writing the encrypted token, even if the token write then
     * fails. setToken41 does the same.
     */
    public static boolean setToken40(String text) {
        setOptionFlag42(true);
        return updateIdValue(VariableStore.token40, VariableStore.codec.encrypt(text)) > 0;
    }

    /**
     * Deletes row 40 outright, so getToken40 then decrypts a null lookup. The result is true
     * whenever the statement reports zero or more rows, including when no row existed.
     */
    public static boolean clearToken40() {
        return PostgresServer.executeUpdate("delete from variaveis where id = ?", 40) >= 0;
    }

    public static String getToken41() {
        return VariableStore.codec.decrypt(getIdValue(VariableStore.token41));
    }

    public static boolean setToken41(String text) {
        setOptionFlag42(true);
        return updateIdValue(VariableStore.token41, VariableStore.codec.encrypt(text)) > 0;
    }

    public static boolean clearToken41() {
        return PostgresServer.executeUpdate("delete from variaveis where id = ?", 41) >= 0;
    }

    public static boolean isOptionFlag32() {
        String data = getIdValue(VariableStore.optionFlag32);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag32(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag32, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag36() {
        String data = getIdValue(VariableStore.optionFlag36);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag36(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag36, isTrue ? "1" : "0");
    }

    /**
     * A missing row reads as true for this flag, whereas most other flags read as false.
     */
    public static boolean isOptionFlag37() {
        String data = getIdValue(VariableStore.optionFlag37);
        return data == null || data.equals("1");
    }

    public static int setOptionFlag37(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag37, isTrue ? "1" : "0");
    }

    /**
     * Returns the stored integer. A missing, empty or non-numeric value gives -1, and a
     * non-numeric one also prints its NumberFormatException.
     */
    public static int getValue38() {
        String data = getIdValue(VariableStore.value38);
        if (data != null && data.length() > 0) {
            try {
                return Integer.parseInt(data);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    public static int setValue38(int numDias) {
        return updateIdValue(VariableStore.value38, "" + numDias);
    }

    // Quebra de linha do método de impressão 5 (CRLF), 6 (LF) ou 7 (CR) gravado em value38.
    public static String getLineBreakType() {
        // Any value other than 6 or 7, including -1 for a missing row, gives "\r\n".
        int metodo = getValue38();
        return metodo == 6 ? "\n" : metodo == 7 ? "\r" : "\r\n";
    }

    public static boolean isOptionFlag39() {
        String data = getIdValue(VariableStore.optionFlag39);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag39(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag39, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag42() {
        String data = getIdValue(VariableStore.optionFlag42);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag42(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag42, isTrue ? "1" : "0");
    }

    public static boolean isOptionFlag46() {
        String data = getIdValue(VariableStore.optionFlag46);
        return data != null && data.equals("1");
    }

    public static int setOptionFlag46(boolean isTrue) {
        return updateIdValue(VariableStore.optionFlag46, isTrue ? "1" : "0");
    }

    /**
     * Reads plain yyyyMMdd text. When the row is missing or does not parse, today's date from
     * NetworkClock.getCurrentDate is stored and returned, so the first call sets the value that
     * later calls read.
     */
    public static Date getDataMsgPlanoGratis() {
        SimpleDateFormat sdfDB = new SimpleDateFormat("yyyyMMdd");
        String data = getIdValue(VariableStore.dataMsgPlanoGratis);
        if (data == null) {
            Date hoje = NetworkClock.getCurrentDate();
            updateIdValue(VariableStore.dataMsgPlanoGratis, sdfDB.format(hoje));
            return hoje;
        }
        try {
            return sdfDB.parse(data);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "idDtMostrouMsgFimPlanoGratis1aVez inválida no banco de dados: " + data);
            Date hoje = NetworkClock.getCurrentDate();
            updateIdValue(VariableStore.dataMsgPlanoGratis, sdfDB.format(hoje));
            return hoje;
        }
    }

    /**
     * Follows the same rule as getDataMsgPlanoGratis for row 47: a missing or unparsable value is
     * replaced by today's date, which is stored and returned.
     */
    public static Date getDataMsgAtualizaDados() {
        SimpleDateFormat sdfDB = new SimpleDateFormat("yyyyMMdd");
        String data = getIdValue(VariableStore.dataMsgAtualizaDados);
        if (data == null) {
            Date hoje = NetworkClock.getCurrentDate();
            updateIdValue(VariableStore.dataMsgAtualizaDados, sdfDB.format(hoje));
            return hoje;
        }
        try {
            return sdfDB.parse(data);
        } catch (Exception ex) {
            ProgramLog.logException(ex, "DtMostrouMsgAtualizaDados inválida no banco de dados: " + data);
            Date hoje = NetworkClock.getCurrentDate();
            updateIdValue(VariableStore.dataMsgAtualizaDados, sdfDB.format(hoje));
            return hoje;
        }
    }

    /**
     * Row 48 holds plain "yyyy-MM-dd HH:mm:ss" text in the default time zone. It is returned as a
     * Timestamp with the same millis, or null when the row is missing or does not parse.
     */
    public static Timestamp getTimestamp48() {
        String data = getIdValue(VariableStore.timestamp48);
        if (data == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date result = sdf.parse(data);
            Timestamp ts = new Timestamp(result.getTime());
            return ts;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Stamps row 48 with the current local time in the same format that getTimestamp48 parses.
     */
    public static boolean updateTimestamp48() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String _time = sdf.format(new Date());
        return updateIdValue(VariableStore.timestamp48, _time) > 0;
    }
}
