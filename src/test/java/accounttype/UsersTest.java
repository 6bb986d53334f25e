/*
 * Tests, on the database TestDatabase starts, how account types are saved and updated, how users
 * of those types log in, and what AccessControl grants to the session user. Each type holds one
 * permission flag per entry of listPermissions. Setup takes the first two listed permission ids,
 * one to grant and one to withhold. Each test ends by clearing the current user. Names carry
 * System.nanoTime so tests don't clash with rows that earlier runs left.
 */
package accounttype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.AppConfig;
import app.MainFrame;
import app.PanelController;
import app.backup.CloudBackup;
import app.database.TestDatabase;
import hosts.HostsStandIn;
import web.HttpUtils;

/** Account types and users as AccountTypeDialog/UserDialog save them, and the access the login then gives. */
class UsersTest {

    /**
     * Ids of the first and second entries of listPermissions; tipo grants only the one whose id
     * matches, so each test can check that the other stays denied.
     */
    static int permitida, outra;

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
        Vector permissoes = AccountDao.listPermissions();
        // Both indexes are read below, so fewer than two permissions fails here rather than with
        // an index error.
        assertTrue(permissoes.size() >= 2);
        permitida = ((MenuOption) permissoes.get(0)).getId();
        outra = ((MenuOption) permissoes.get(1)).getId();
    }

    @AfterEach
    void sair() {
        // MainFrame keeps the session in static state such as userLevel, so it is cleared after
        // every test; otherwise one test's login would carry into the next.
        MainFrame.setCurrentUser(null);
    }

    /** AccountTypePanel.getType: one flag per permission of AccountDao.listPermissions, in that order. */
    private static AccountType2 tipo(String nome, int concedida) {
        // Flags follow the order listPermissions returns: with permissions [a, b, c] and concedida
        // equal to b's id, the vector is [false, true, false].
        Vector flags = new Vector();
        for (Object p : AccountDao.listPermissions())
            flags.add(((MenuOption) p).getId() == concedida);
        return new AccountType2(nome, flags);
    }

    private static User usuario(String login, String senha, int tipo) {
        return new User(-1, login, senha, null, tipo, -1, "", "", "Fulana de Tal", null, null, "", "", "", null, 0, null, null,
                null, null, null, null, true, null);
    }

    @Test
    void tipoDeContaEUsuarioDaoAcessoSoAoQueOTipoTem() {
        long n = System.nanoTime();
        AccountType2 tipo = tipo("Recepção " + n, permitida);
        int tipoId = AccountDao.createAccountType(tipo);
        // createAccountType signals a refusal with -1 (the blank name below), so a value above 1
        // shows that a row was created.
        assertTrue(tipoId > 1);
        String login = "recepcao" + n;
        assertTrue(AccountDao.saveUser(usuario(login, "s3nha", tipoId)) > 0);

        // The login (PanelController.login) finds the user, compares the password and sets the session
        User logado = AccountDao.findUserByLogin(login);
        assertEquals("s3nha", logado.getPassword());
        MainFrame.setCurrentUser(logado);
        // The session level becomes the user's account type id, and hasPermission then grants only
        // the flags stored for that type.
        assertEquals(tipoId, MainFrame.userLevel);
        assertTrue(AccessControl.hasPermission(permitida, false));
        assertFalse(AccessControl.hasPermission(outra, false));
    }

    @Test
    void administradorSempreTemAcessoEAlterarOTipoTrocaAsPermissoes() {
        // User 1 is granted every permission, even an id that no permission has, and keeps that
        // with userLevel forced to -1. With no user at all, nothing is granted.
        MainFrame.setCurrentUserById(1);
        assertTrue(AccessControl.hasPermission(permitida, false));
        assertTrue(AccessControl.hasPermission(999999, false));
        MainFrame.userLevel = -1;
        assertTrue(AccessControl.hasPermission(999999, false));
        MainFrame.setCurrentUser(null);
        assertFalse(AccessControl.hasPermission(permitida, false));

        long n = System.nanoTime();
        int tipoId = AccountDao.createAccountType(tipo("Caixa " + n, permitida));
        AccountType2 alterado = tipo("Caixa " + n, outra);
        alterado.setId(tipoId);
        // Updating replaces the stored flags: the same name now granting outra removes permitida,
        // and one changed row is reported.
        assertEquals(1, AccountDao.updateAccountType(alterado));
        assertFalse(AccountDao.hasPermission(tipoId, permitida));
        assertTrue(AccountDao.hasPermission(tipoId, outra));
        // A blank name is refused with -1 instead of creating a type.
        assertEquals(-1, AccountDao.createAccountType(tipo(" ", permitida)));
    }

    /** The first start (Updater) creates Caixa, Gerente and Profissional with their grants. */
    @Test
    void primeiraPartidaCriaOsTiposPadraoComSuasPermissoes() {
        // Type ids 2 to 4 are the defaults seeded on first start; the permission ids checked are
        // ones that seed grants or leaves out.
        assertEquals("Caixa", AccountDao.getAccountTypeNameById(2));
        assertEquals("Gerente", AccountDao.getAccountTypeNameById(3));
        assertEquals("Profissional", AccountDao.getAccountTypeNameById(4));
        assertTrue(AccountDao.hasPermission(2, 47));
        assertTrue(AccountDao.hasPermission(3, 48));
        assertTrue(AccountDao.hasPermission(4, 13));
        assertFalse(AccountDao.hasPermission(4, 48));
    }

    @Test
    void loginPedeSenhaAQuemNaoTemRecusaSenhaErradaEConfereOCodigoDoEmail() throws Exception {
        long n = System.nanoTime();
        String login = "nova" + n, email = login + "@exemplo.com.br";
        User nova = usuario(login, "", 1);
        nova.setEmail(email);
        assertTrue(AccountDao.saveUser(nova) > 0);

        // No password yet: any one lets her in, to choose one in PasswordChangeDialog, which saves it
        User escolhe = PanelController.checkLogin(login, "qualquer");
        assertEquals("", escolhe.getPassword());
        escolhe.setPassword("Flor2026");
        assertEquals(1, AccountDao.updateUser(escolhe));
        // Once a password is set, an empty entry and one differing only in case both give null, so
        // the comparison is exact and case-sensitive.
        assertNull(PanelController.checkLogin(login, ""));
        assertNull(PanelController.checkLogin(login, "flor2026"));
        assertEquals(login, PanelController.checkLogin(login, "Flor2026").getLogin());

        // Forgotten password: the backup server (the hosts' stand-in, holding a cloud backup of
        // hers) e-mails the code, and checks the one she types
        File pasta = Files.createTempDirectory("hosts").toFile();
        HostsStandIn hosts = TestDatabase.hosts(pasta);
        try {
            File bkp = File.createTempFile("bkp", ".bin");
            // The uploaded backup's file name carries her e-mail, which the reset-code request
            // below works from.
            assertEquals("success", HttpUtils.uploadFile(HttpUtils.hostUrl(AppConfig.backupServerUrl + "/upload"),
                    "ident=teste-" + n + "&fileName=1kb MAC CPF " + email + " SENHA-tmpx", bkp));
            assertEquals("success", CloudBackup.requestResetCode(escolhe));
            // The server appends the code it sends to hosts.log; the code is the last
            // space-separated word of that log.
            String log = new String(Files.readAllBytes(new File(pasta, "hosts.log").toPath()), "UTF-8").trim();
            String codigo = log.substring(log.lastIndexOf(' ') + 1);
            // A leading zero makes the code fail, so the check compares the text and not a number
            // parsed from it.
            assertFalse(CloudBackup.isResetCodeCorrect(email, escolhe.getCpf(), "0" + codigo));
            assertTrue(CloudBackup.isResetCodeCorrect(email, escolhe.getCpf(), codigo));
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            hosts.stop();
        }
    }
}
