/*
 * Asks the user on the Swing thread whether to install a pending update, hiding the progress bar
 * while the dialog is open. Any answer other than index 0 stops PostgresServer, releases the
 * single-instance lock, flushes stored data and exits the process. Choosing the first button shows
 * the progress bar again.
 */
package updateVersion;

import app.database.PostgresServer;
import app.swing.MessageDialogs;
import app.ui2.ProgressState;

import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;

class UpdatePromptTask implements Runnable {

    final UpdateChecker checker;

    UpdatePromptTask(UpdateChecker containing) {
        checker = containing;
    }

    @Override
    public void run() {
        ProgressState.setProgressVisible(false);

        String[] botoes = new String[] { "Sim (recomendado)", "Não" };
        int resposta = MessageDialogs.showOptions(
                MessageDialogs.getOwnerFrame(),
                "Existe uma nova versão do Beleza Soft disponível.\nÉ recomendável que você instale agora para que tenha\ncorreções de falhas, melhorias e novas funcionalidades.\nDeseja atualizar agora?",
                "Mensagem",
                2,
                1,
                null,
                botoes,
                botoes[0]
        );

        if (resposta != 0) {
            PostgresServer.shuttingDown = true;
            PostgresServer.stopServidorPostgres(true);
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();

            System.exit(0);
        }

        ProgressState.setProgressVisible(true);
    }
}
