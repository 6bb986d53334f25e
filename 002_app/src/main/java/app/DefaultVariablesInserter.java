/*
 * Seeds the variaveis table with its starting rows by issuing one insert per row through
 * PostgresServer.executeUpdate. Each row gets a fixed id, an optional name and a value. Most rows
 * are named settings with literal values or SQL NULL. The unnamed rows 1, 23, 26 and 31 get values
 * passed through a single StringCipher before they are embedded in the statement text.
 */
package app;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.database.PostgresServer;
import uteis.StringCipher;
import uteis.Uteis;

public class DefaultVariablesInserter {

    /**
     * Runs 29 inserts in a fixed order, plus a 30th for id 31 when a MAC address is available. The
     * ids are not in ascending order, and id 28 is never inserted. Each cipher result is placed
     * between single quotes in the SQL text, so it must not contain a quote character.
     */
    public static void insertDefaultVariables() {
        // The first format keeps only the day and feeds row 1; the second keeps time down to the
        // second and feeds row 23.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
        StringCipher stringCipherForDatabaseValues = new StringCipher();

        // The calendar is moved 100 days past now; Calendar.add carries the shift into the
        // following months or years as needed.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 100);
        // The shifted calendar goes through Uteis.setStartOfDay before formatting, although the
        // yyyyMMdd pattern already drops any time of day from the string.
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (1,null,'"
                + stringCipherForDatabaseValues.encrypt(sdf1.format(Uteis.setStartOfDay(cal).getTime())) + "')", null);

        // Named settings with literal values; several hold '0' or '1' flags stored as text.
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (2,'IntervaloHorarioPadraoAgenda','30 Minutos')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (3,'HorarioInicialAgenda','08:00:00')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (4,'HorarioFinalAgenda','20:00:00')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (5,'CorAutomatica1Agenda','190,205,255')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (6,'CorAutomatica2Agenda','177,235,252')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (7,'PermitirMudarDatasPassadasNaAgenda','0')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (8,'ExibirOpcaoDeMudarIntervaloDeHorarioNaAgenda','0')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (9,'ExibirCaixaDeGruposDeProfissionaisNaAgenda','1')", null);
        // These rows store SQL NULL, not the text null, because the keyword is written without
        // quotes.
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (10,'CidadePadraoCadastros',null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (11,'EstadoPadraoCadastros',null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (12,'CepPadraoCadastros',null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (13,'EnderecoAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (14,'BairroAlertaCadastroIncompleto','0')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (15,'CidadeAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (16,'EstadoAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (17,'CepAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (18,'NomeCompletoAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (19,'TelefoneAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (20,'CelularAlertaCadastroIncompleto','0')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (21,'AniversarioAlertaCadastroIncompleto','1')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (22,'EmailAlertaCadastroIncompleto','0')", null);
        // This row uses a fresh Calendar, not the shifted cal, so it stores the current moment at
        // second precision in encrypted form.
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (23,null,'"
                + stringCipherForDatabaseValues.encrypt(sdf2.format(Calendar.getInstance().getTime())) + "')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (26,null,'" + stringCipherForDatabaseValues.encrypt("20130210") + "')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (24,null,null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (25,null,null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (29,'CorPrincipalTema',null)", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (27,null,'2012-01-01')", null);
        PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (30,'Diretorio Backup','c:/')", null);
        // The MAC is looked up twice. Row 31 is written only when both the lookup and its
        // encryption are non-null; otherwise the row is left out.
        if (Uteis.getMacAddress() != null) {
            String macAddress = stringCipherForDatabaseValues.encrypt(Uteis.getMacAddress());
            if (macAddress != null) {
                PostgresServer.executeUpdate("insert into variaveis(id,nome,valor) values (31,null,'" + macAddress + "')", null);
            }
        }
    }
}
