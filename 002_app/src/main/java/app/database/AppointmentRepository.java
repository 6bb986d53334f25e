/*
 * Creates the program's database on the local PostgreSQL server, which is already running.
 * computeValue reads the password from the first line of the init file under pgsql/lib in
 * AppConfig.baseDir. It then connects as PostgresServer.user to the default postgres database on
 * AppConfig.dbPort and runs create database. Any failure is rethrown as a CreateDatabaseException
 * that carries only the message.
 */
package app.database;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.apache.commons.io.FileUtils;

import app.AppConfig;
import app.error.CreateDatabaseException;
import uteis.IntegerValidator;

/**
 * Cria o banco do programa (AppConfig.dbName) no servidor já iniciado, conectando pelo banco padrão postgres.
 */
final class AppointmentRepository extends IntegerValidator {

    @Override
    public int computeValue() throws CreateDatabaseException {
        try {
            // Line endings are normalised first, so the first line is read the same way from CRLF,
            // CR or LF files.
            String senha = FileUtils.readFileToString(new File(AppConfig.baseDir + "/pgsql/lib/init"), StandardCharsets.UTF_8.name()).replace("\r\n", "\n").replace("\r", "\n").split("\n")[0];
            Class.forName("org.postgresql.Driver");
            try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + AppConfig.dbPort + "/postgres", PostgresServer.user, senha);
                    Statement st = conn.createStatement()) {
                // Returns the executeUpdate count, which JDBC gives as 0 for a statement like this
                // that returns no rows.
                return st.executeUpdate("create database " + AppConfig.dbName);
            }
        } catch (Exception ex) {
            // Only the message is kept; the cause's type and stack trace are not passed on.
            throw new CreateDatabaseException(ex.getMessage());
        }
    }
}
