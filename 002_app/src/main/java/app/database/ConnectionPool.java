/*
 * Provides a lazily built, process-wide HikariCP pool of PostgreSQL connections to the local
 * server at 127.0.0.1. getInstance refuses while PostgresServer is shutting down or the server is
 * down, and otherwise builds the pool once. getConnection borrows a connection, and on any failure
 * it passes a message to PostgresServer.reiniciaParaTentarRecuperarDeTravamentos before throwing
 * ServiceException2. close discards the pool, so the next getInstance builds a fresh one.
 */
package app.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import app.AppConfig;
import app.ErrorDialogs;
import app.error.DatabaseException;
import app.error.ServiceException2;
import logging.ProgramLog;
import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.io.FileUtils;

public class ConnectionPool {

    private static ConnectionPool instance;
    private String dbPassword = null;
    private HikariDataSource dataSource = null;

    // Construtor carrega driver do postgres
    private ConnectionPool() {
        if (dbPassword == null) {
            try {
                // The password is the first line of the init file under
                // AppConfig.baseDir/pgsql/lib, read after CRLF and lone CR are turned into LF, so
                // "abc\r\nxyz" yields "abc". If the read fails, the constructor returns with
                // dataSource still null.
                dbPassword = FileUtils.readFileToString(new File(AppConfig.baseDir + "/pgsql/lib/init"), StandardCharsets.UTF_8.name()).replace("\r\n", "\n").replace("\r", "\n").split("\n")[0];
            } catch (IOException ex) {
                ErrorDialogs.showException(ex, "Não foi possível obter o password da base de dados.", true);
                return;
            }
        }
        // If the driver class cannot be loaded, the constructor also returns early and leaves
        // dataSource null, which getInstance treats as an unbuilt pool on the next call.
        try {
            // Carrega o driver do postgres
            Class.forName("org.postgresql.Driver");
        } catch (Exception ex) {
            ErrorDialogs.showException(ex, "Driver do postgres não encontrado.", true);
            return;
        }
        HikariConfig config = new HikariConfig();
        // Production allows 20 pooled connections and a 10 s borrow timeout. Other environments
        // use 3 connections and 3 s, and they also turn on JMX registration and leak logging after
        // 30 s.
        config.setMaximumPoolSize(AppConfig.isProductionEnv ? 20 : 3);
        config.setDataSourceClassName("org.postgresql.ds.PGSimpleDataSource");
        config.addDataSourceProperty("serverName", "127.0.0.1");
        config.addDataSourceProperty("portNumber", "" + AppConfig.dbPort);
        config.addDataSourceProperty("databaseName", AppConfig.dbName);
        config.addDataSourceProperty("user", PostgresServer.user);
        config.addDataSourceProperty("password", dbPassword);
        if (!AppConfig.isProductionEnv) {
            config.setRegisterMbeans(true); // Permite monitorar a performance do pool através do JMX Management.
            config.setLeakDetectionThreshold(30000); // HikariCP registra uma mensagem quando uma conexão fica em uso além deste tempo.
        }
        dataSource = new HikariDataSource(config);
        // Tempo máximo de espera em milissegundos para obter uma conexão do pool.
        dataSource.setConnectionTimeout(AppConfig.isProductionEnv ? 10_000 : 3_000);

    }

    public static ConnectionPool getInstance() throws DatabaseException, ServiceException2 {
        if (PostgresServer.shuttingDown) {
            throw new ServiceException2("Não pode utilizar o pool de conexões enquanto estiver fechando sistema.");
        }
        // A null dataSource means an earlier construction failed or close ran, so the pool is
        // rebuilt, but only after isPostgresUp confirms the server is reachable.
        if (instance == null || instance.dataSource == null) {
            if (!PostgresServer.isPostgresUp()) {
                throw new DatabaseException("O Banco de dados não estava ligado ao tentar obter instancia de PoolDataSource.");
            }
            instance = new ConnectionPool();
        }
        return instance;
    }

    @SneakyThrows
    public Connection getConnection() {
        ConnectionPool pds = null;
        try {
            pds = getInstance();
        } catch (DatabaseException ex) {
            String message = "Erro de conexão (ExcecaoBdDesligado).";
            reportError(message);
            throw new ServiceException2(message);
        }
        if (pds == null) {
            String message = "Erro de conexão (poolDataSource=null).";
            reportError(message);
            throw new ServiceException2(message);
        }
        if (pds.dataSource == null) {
            String message = "Erro de conexão (ds=null).";
            reportError(message);
            throw new ServiceException2(message);
        }
        // The caller must close the borrowed connection to hand it back to the pool.
        try {
            return pds.dataSource.getConnection();
        } catch (SQLException ex) {
            ProgramLog.log("ALERTA! Interferência de GBPlugin, WarSaw ou Vírus.");
            String message = "Erro de conexão (SQLException).";
            reportError(message);
            throw new ServiceException2(message);
        }
    }

    private static void reportError(String message) {
        PostgresServer.reiniciaParaTentarRecuperarDeTravamentos(message);
    }

    /**
     * Clearing both the field and the singleton makes the next getInstance build a new pool;
     * calling close when no pool exists does nothing.
     */
    public static void close() {
        if (instance != null && instance.dataSource != null) {
            instance.dataSource.close();
            instance.dataSource = null;
            instance = null;
        }
    }
}
