/*
 * Checks the licence and trial gate against the shared database. With no stored serial, or with a
 * serial that does not validate, nothing counts as licensed, and a licence server that knows no
 * serial for this machine leaves the plan in trial. Malformed serials, activation codes and
 * check-digit strings are refused, and the days of trial left are counted from a stored start
 * date. Several tests write the same stored values (tokens 40 and 41 and the trial start), so each
 * one sets or clears what it reads first.
 */
package app.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import accounttype.AccessControl;
import app.ActivationKeyValidator;
import app.database.TestDatabase;
import app.database.VariableStore;
import hosts.HostsStandIn;
import uteis.CheckDigitUtil;

/** The licence and trial gate: only refusals and the trial counters, never a working key. */
class LicensingTest {

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    /**
     * Leaves no serial token behind for later test classes that use the same database.
     */
    @AfterAll
    static void limpar() {
        VariableStore.clearToken40();
        VariableStore.clearToken41();
    }

    @Test
    void semSerialNaoHaLicencaEChavesInventadasSaoRecusadas() {
        // Both tokens are cleared first so the result does not depend on which test ran before.
        VariableStore.clearToken40();
        VariableStore.clearToken41();
        assertFalse(SerialInfo.hasValidSerial());
        assertFalse(PlanManager.isPaidPlan());
        // The plan report check is only required to agree with isTrial, whichever value the
        // current trial window gives.
        assertEquals(PlanManager.isTrial(), AccessControl.checkPlanReport(false, null));

        // A string stored as the serial is still refused when it does not validate, so storing
        // alone grants nothing.
        VariableStore.setToken40("7K3M-9QX2-HT4P-ZZ81-AB2C");
        assertFalse(SerialInfo.hasValidSerial());
        assertFalse(ActivationKeyValidator.isValidActivationCode("1234-5678-9012-3456"));
    }

    @Test
    void servidorDeLicencaRecusaEOPlanoFicaEmTeste(@TempDir File dir) throws Exception {
        // TestDatabase.hosts starts the hosts server on a free port and points hosts.url at it;
        // the finally block stops it even when an assertion fails, so nothing stays listening.
        HostsStandIn hosts = TestDatabase.hosts(dir);
        try {
            VariableStore.clearToken40();
            VariableStore.clearToken41();
            // the start's check asks the licence server for a serial of this machine
            PlanManager.loadStoredSerial();
            // The server's answer for a machine id it has no serial for is the string "not
            // exists", and the plan then stays in trial.
            assertEquals("not exists", PlanManager.requestSerialInfo(VariableStore.getMachineId(), false));
            assertTrue(PlanManager.isTrial());
            assertFalse(SerialInfo.hasValidSerial());
            assertFalse(new LicenseStatus(VariableStore.getMachineId()).isValid());
        } finally {
            hosts.stop();
        }
    }

    @Test
    void validacoesRecusamEntradasMalFormadas() {
        // Null, empty and short serials are all refused without throwing.
        assertFalse(new SerialInfo(null).isValid());
        assertFalse(new SerialInfo("").isValid());
        assertFalse(new SerialInfo("abc").isValid());

        assertFalse(ActivationKeyValidator.isValidActivationCode(null));
        assertFalse(ActivationKeyValidator.isValidActivationCode("ABCD-EFGH"));
        assertFalse(ActivationKeyValidator.isValidActivationCode("12345"));
        assertFalse(ActivationKeyValidator.isValidActivationCode("00000901202601010000"));

        // Módulo 11 como no CPF: 111.444.777-35 confere, um dígito trocado não
        assertTrue(CheckDigitUtil.hasValidCheckDigits("11144477735", 2));
        // Under the CPF mod-11 rule the first nine digits weighted 10..2 sum to 162, 162 mod 11 =
        // 8, so the first digit is 11 - 8 = 3; the ten digits weighted 11..2 sum to 204, 204 mod
        // 11 = 6, so the second is 5. Changing either digit, cutting the string to two digits or
        // putting a letter in must fail.
        assertFalse(CheckDigitUtil.hasValidCheckDigits("11144477736", 2));
        assertFalse(CheckDigitUtil.hasValidCheckDigits("11144477725", 2));
        assertFalse(CheckDigitUtil.hasValidCheckDigits("35", 2));
        assertFalse(CheckDigitUtil.hasValidCheckDigits("1114447773x", 2));
    }

    /**
     * Stores today minus diasAtras as yyyyMMdd in the trial start variable; Calendar.add crosses
     * month and year boundaries, so 5 days back from the 3rd lands in the previous month.
     */
    private static void inicioDoTeste(int diasAtras) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -diasAtras);
        VariableStore.updateIdValue(VariableStore.dataMsgPlanoGratis, new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
    }

    @Test
    void diasDeTesteContamDaDataGuardada() {
        // A start of today leaves all TRIAL_DAYS, five days back leaves five fewer, and a start
        // TRIAL_DAYS ago leaves none.
        inicioDoTeste(0);
        assertEquals(PlanManager.TRIAL_DAYS, PlanManager.getTrialDaysLeft());
        inicioDoTeste(5);
        assertEquals(PlanManager.TRIAL_DAYS - 5, PlanManager.getTrialDaysLeft());
        assertTrue(PlanManager.hasTrialDaysLeft());
        inicioDoTeste(PlanManager.TRIAL_DAYS);
        assertFalse(PlanManager.hasTrialDaysLeft());
        // Resets the start to today so other tests on the shared database see a full trial.
        inicioDoTeste(0);
    }
}
