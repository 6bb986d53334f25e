/*
 * Wipes the database when the apply button of ClearDataDialog is pressed and the user confirms. It
 * collects table names and joins them into one PostgreSQL TRUNCATE ... CASCADE statement. The
 * names are those of each register whose keep box is unchecked, plus a fixed set of scheduling,
 * sales, cash, commission, payable and stock tables. When professionals are wiped, it drops a
 * professional constraint through AccountDao before the statement and restores it after. It then
 * reports the outcome, disposes the dialog and restarts the main frame.
 */
package app.backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import accounttype.AccountDao;
import app.MainFrame;
import app.database.PostgresServer;

class ClearDataListener implements ActionListener {

    /**
     * Source of the keep checkboxes read in actionPerformed, and the dialog hidden once the wipe
     * finishes.
     */
    final ClearDataDialog dialog;

    ClearDataListener(ClearDataDialog cancelamentoDialog) {
        this.dialog = cancelamentoDialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {

        if(JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja apagar as informações do programa?", "Mensagem", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
            
            List<String> listTablesToTruncate = new ArrayList<>();

            if(!dialog.keepClients.isSelected()) {
                listTablesToTruncate.add("clientes");
            }
            if(!dialog.keepProfessionals.isSelected()) {
                listTablesToTruncate.add("profissionais");
                listTablesToTruncate.add("grupos_agenda");
                listTablesToTruncate.add("grupos_profissionais_agenda");
                listTablesToTruncate.add("turnos");
                listTablesToTruncate.add("turnos_profissionais");
                listTablesToTruncate.add("servicos_profissionais");
                // The constraint is removed before the truncation and, under the same condition,
                // added back after it.
                AccountDao.removeProfessionalConstraint();
            }
            if(!dialog.keepServices.isSelected()) {
                listTablesToTruncate.add("servicos");
                listTablesToTruncate.add("servicos_historico");
                listTablesToTruncate.add("comissoes_diferenciadas_servicos");
            }
            if(!dialog.keepProducts.isSelected()) {
                listTablesToTruncate.add("produtos");
                listTablesToTruncate.add("produtos_historico");
                listTablesToTruncate.add("comissoes_diferenciadas_produtos");
            }
            if(!dialog.keepSuppliers.isSelected()) {
                listTablesToTruncate.add("fornecedores");
            }
            if(!dialog.keepCards.isSelected()) {
                listTablesToTruncate.add("cartoes");
            }
            // These tables are added on every run, whatever the checkboxes say.
            listTablesToTruncate.add("agenda");
            listTablesToTruncate.add("series_agenda");
            listTablesToTruncate.add("datas_series_agenda");
            listTablesToTruncate.add("encaixes");
            listTablesToTruncate.add("caixa");
            listTablesToTruncate.add("cheques");
            listTablesToTruncate.add("sangrias");
            listTablesToTruncate.add("reforcos");
            listTablesToTruncate.add("vendas");
            listTablesToTruncate.add("processamento_comissoes");
            listTablesToTruncate.add("pagamentos_pai");
            listTablesToTruncate.add("pagamentos");
            listTablesToTruncate.add("vendas_servicos");
            listTablesToTruncate.add("vendas_produtos");
            listTablesToTruncate.add("campos_vendas_abertas");
            listTablesToTruncate.add("creditos");
            listTablesToTruncate.add("gorjetas");
            listTablesToTruncate.add("vales");
            listTablesToTruncate.add("ajustes_comissao");
            listTablesToTruncate.add("comissoes_processadas_servicos");
            listTablesToTruncate.add("comissoes_processadas_produtos");
            listTablesToTruncate.add("contas_a_pagar");
            listTablesToTruncate.add("tipos_movimento_estoque");
            listTablesToTruncate.add("movimento_estoque");

            String queryTruncate = "TRUNCATE ";
            // Names are joined with ", " between them and nothing before the first, giving for
            // example TRUNCATE clientes, agenda, ..., movimento_estoque CASCADE;
            for(int i=0; i<listTablesToTruncate.size(); i++) {
                queryTruncate += (i>0 ? ", " : "") + listTablesToTruncate.get(i);
            }
            // CASCADE makes PostgreSQL also truncate every table holding a foreign key to a listed
            // table. A kept register therefore survives only if it references none of the listed
            // tables.
            queryTruncate += " CASCADE;";
            int nRows = PostgresServer.executeUpdate(queryTruncate, null);

            if(!dialog.keepProfessionals.isSelected()) AccountDao.addProfessionalConstraint();
            
            // A return of -1 is taken as failure. Any other count, including 0, counts as success.
            if(nRows != -1) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informações apagadas com sucesso.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Houve um erro ao tentar apagar as informações. Talvez seja necessário restaurar um backup.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            }
            // The dialog is closed and the program restarted on both outcomes.
            dialog.hide();
            MainFrame.restart();
        }
    }
    
}
