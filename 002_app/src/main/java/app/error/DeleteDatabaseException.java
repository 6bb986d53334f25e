/*
 * Checked exception with a fixed message reporting that deleting the database failed.
 */
package app.error;

public class DeleteDatabaseException extends Exception {
    public DeleteDatabaseException() {
        super("Falhou Ao Excluir Banco De Dados");
    }
}
