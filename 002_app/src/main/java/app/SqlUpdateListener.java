/*
 * Shows a text area in a dialog, runs the entered SQL as an update against the database and
 * reports the number of affected rows.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.database.PostgresServer;
import app.swing.DialogShower;

class SqlUpdateListener implements ActionListener {

    final MainMenu menu;

    SqlUpdateListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTextArea text = new JTextArea(10, 40);
        JScrollPane scroller = new JScrollPane(text);
        new DialogShower(scroller, "Execute Update BD").show();
        // The text is read right after show() returns, and an empty area skips execution.
        String sql = text.getText();
        if (sql != null && sql.length() > 0) {
            int num = PostgresServer.executeUpdate(sql, null);
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Execute Update BD -> Linhas afetadas = " + num, "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
