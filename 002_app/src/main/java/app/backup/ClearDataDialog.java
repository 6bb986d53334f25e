/*
 * Builds a fixed-size confirmation dialog for wiping the program's data: a wrapped warning on top,
 * one checkbox per register the user may keep, and apply and cancel buttons below. The checkboxes
 * are package-visible so that ClearDataListener, attached to the apply button with this instance,
 * can read them when the user confirms and then call hide(). The constructor lays out and packs
 * the whole dialog. show() then displays it and disposes it as soon as setVisible returns.
 */
package app.backup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.Uteis;

public class ClearDataDialog {

    private DraggableDialog dialog = new DraggableDialog(MainFrame.mainFrame, "Apagar Informações");

    /**
     * Every box starts checked, so by default each listed register is kept and only the
     * transactional data is wiped. Unchecking a box adds that register's tables to the truncation.
     */
    JCheckBox keepClients = new JCheckBox("Manter Cadastro de Clientes", true);
    JCheckBox keepServices = new JCheckBox("Manter Cadastro de Serviços", true);
    JCheckBox keepProducts = new JCheckBox("Manter Cadastro de Produtos", true);
    JCheckBox keepProfessionals = new JCheckBox("Manter Cadastro de Profissionais", true);
    JCheckBox keepSuppliers = new JCheckBox("Manter Cadastro de Fornecedores", true);
    JCheckBox keepCards = new JCheckBox("Manter Cadastro de Cartões (bandeiras)", true);

    public ClearDataDialog() {
        
        Box boxOptions = Box.createVerticalBox();
        boxOptions.add(keepClients);
        boxOptions.add(keepServices);
        boxOptions.add(keepProducts);
        boxOptions.add(keepProfessionals);
        boxOptions.add(keepSuppliers);
        boxOptions.add(keepCards);
        
        JPanel panelOptions = new JPanel(new BorderLayout(0, 0));
        panelOptions.add(boxOptions, BorderLayout.CENTER);
        // Equal 30-pixel struts on both sides indent the checkbox column from the dialog edges.
        panelOptions.add(Box.createHorizontalStrut(30), BorderLayout.WEST);
        panelOptions.add(Box.createHorizontalStrut(30), BorderLayout.EAST);

        String aviso = "Ao apagar as informações todos os seguintes dados serão zerados: agendamentos, vendas (comandas), contas a receber, contas e despesas a pagar, caixas, extratos, pagamentos de profissionais, vales, salários, ajustes, movimentações de estoque, créditos e dívidas de clientes, fluxo de caixa, relatórios, extrato de cartões, etc. Você tem a opção de manter alguns cadastros que estão listados abaixo. Deixe marcado os que deseja manter.<br><br><b>Zerar tudo, mas manter os seguintes cadastros:</b>";

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        GradientButton btn_apply = new GradientButton("Apagar Informações"); 
        GradientButton btn_cancel = new GradientButton("Cancelar"); 
        
        panelButtons.add(btn_apply);
        panelButtons.add(btn_cancel);

        // The text is wrapped in html tags so that the <br> and <b> markup in the warning renders
        // inside the panel.
        TitledPanel panelAviso = new TitledPanel("Apagar Informações (zerar dados)", Uteis.wrapText("<html>"+aviso+"</html>", 65), 22, 12);

        JPanel panelMain = new JPanel(new BorderLayout());
        panelMain.add(panelAviso, BorderLayout.NORTH);
        panelMain.add(panelOptions, BorderLayout.CENTER);
        panelMain.add(panelButtons, BorderLayout.SOUTH);
        dialog.add(panelMain);

        // pack() must run after every panel is added, so the size fits the content before
        // setResizable(false) fixes it and the dialog is centered on the main frame.
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        dialog.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);

        btn_apply.addActionListener( new ClearDataListener( this ) );

        btn_cancel.addActionListener( new CloseDialogListener( this ) );
    }

    public void show() {
        dialog.setVisible(true);
        // hide() runs right after setVisible(true) returns, so the dialog is disposed whenever
        // show() finishes.
        hide();
    }

    final void hide() {
        if(dialog!=null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
