package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The program's own start of its data: it lays its cluster under its base folder (the folder
 * above its classes), starts it, fills it on first use, and reads back what it writes.
 */
class DatabaseStartTest {

    @Test
    void criaIniciaEGuardaVariavel() throws Exception {
        // Every test class calls this, and only the first call builds the cluster.
        TestDatabase.start();
        assertTrue(PostgresServer.isPostgresUp());

        // The nanoTime suffix makes the text differ on every run, so a value left by an earlier
        // run cannot pass the read-back.
        String texto = "Cidade " + System.nanoTime();
        assertTrue(VariableStore.setText10(texto) > 0);
        assertEquals(texto, VariableStore.getText10());
    }
}
