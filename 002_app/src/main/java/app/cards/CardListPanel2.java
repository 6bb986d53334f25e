package app.cards;

import app.MainFrame;
import app.payment.Payment2;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import spinner.RepeatSpinner;
import uteis.Money;

/**
 * Dialog panel listing card payments as rows. showDialog blocks until closed and returns the
 * payments: null on cancel or window close, an empty Vector on delete, the rows' payments on Ok.
 */
public class CardListPanel2 extends Box {

    //Declara todas as variaveis do panel.
    private JSpinner quantitySpinner; //Spinner com a quantidade de cartões.
    private Box rowsBox; //Cria a lista de cartões.
    Vector payments; //Cria a lista de pagamentos dos cartões.
    private DraggableDialog dialog;
    GradientButton okButton; //Botão Ok.
    private GradientButton cancelButton; //Botão Cancelar.
    private GradientButton deleteButton; //Botão Excluir.
    private Money total; //Cria o total pago com os cartões.
    private int installmentCount;
    private int brandId;
    private boolean credit; //Indica se os cartões são de crédito.
    /**
     * Counted once in the constructor. It sets the spinner's minimum and blocks the delete button
     * while above zero.
     */
    int sharedCount; //Conta os pagamentos vinculados a mais de uma venda.
    private java.util.Date date; //Recebe a data.
    /**
     * Set to false while code changes the spinner itself, so SpinnerChangeListener does not
     * rebuild the rows during buildRows.
     */
    boolean updatingSpinner = true; //O valor do spinner é atualizado sempre que for verdade.

    public CardListPanel2(java.util.Date date, Vector payments, Money total, int installmentCount, int brandId, boolean credit) {

        super(BoxLayout.Y_AXIS);

        this.date = date;
        this.credit = credit;

        this.payments = payments; //Recebe o payments.
        dialog = new DraggableDialog(MainFrame.mainFrame, credit ? "Cart\u00f5es de Cr\u00e9dito:" : "Cart\u00f5es de D\u00e9bito:");
        // A total of zero or below becomes null, so the first row starts with no amount.
        this.total = total.isPositive() ? total : null;//Verifica se o total é acima do zero.
        this.installmentCount = installmentCount;
        this.brandId = brandId;

        //CONTADOR DE PAGAMENTOS VINCULADOS A MAIS DE UMA VENDA
        sharedCount = 0;
        if (payments != null) {
            // The Vector is cast to Payment elements, so any other element type fails here with a
            // ClassCastException.
            for (Payment2 payment : (Vector<Payment2>) payments) {
                if (payment.isSharedValueDifferent()) {
                    sharedCount++;//Se o pagamento estiver vinculado a mais de uma venda, o contador será acrescentado um.
                }
            }
        }

        //INICIA E ADICIONA OS SPINNER
        quantitySpinner = new RepeatSpinner(Math.max(sharedCount, 1), Math.max(sharedCount, 1), 12);//Cria o spinner.
        quantitySpinner.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        JPanel quantitySpinnerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
        quantitySpinnerPanel.add(Box.createHorizontalStrut(16));
        quantitySpinnerPanel.add(new JLabel("Quantidade de Cart\u00f5es:"));
        quantitySpinnerPanel.add(Box.createHorizontalStrut(5));
        quantitySpinnerPanel.add(quantitySpinner);
        // Added after the spinner gets its value, so constructing it does not trigger updateRows
        // before rowsBox exists.
        quantitySpinner.addChangeListener(new SpinnerChangeListener(this));
        add(quantitySpinnerPanel);

        //CABEÇALHO COM OS NOMES DAS COLUNAS
        JPanel stampsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));//Define um panel.
        stampsPanel.add(Box.createHorizontalStrut(98));//Cria o espaçamento.
        stampsPanel.add(new JLabel(" Valor"));//Cria a palavra valor.
        stampsPanel.add(Box.createHorizontalStrut(credit ? 44 : 55));//Cria o espaçamento de acordo com a condição.
        if (credit) {
            stampsPanel.add(new JLabel(" Parc."));//Cria a palavra Parc.
            stampsPanel.add(Box.createHorizontalStrut(42));//Cria o espaçamento.
        } else {
            stampsPanel.add(Box.createHorizontalStrut(12));//Cria o espaçamento.
        }
        stampsPanel.add(new JLabel(" Bandeira"));//Cria a palavra Bandeira.
        add(stampsPanel);//Adiciona o stampsPanel ao panel.

        //CRIA AS LINHAS ONDE SERÃO COLOCADAS AS INFORMAÇÕES
        rowsBox = Box.createVerticalBox();//Cria uma Box vertical.
        // Must run after quantitySpinner is built, because buildRows writes the group count into
        // it.
        buildRows();//Cria as linhas.
        add(rowsBox);//Adiciona no panel.

        //CAIXA COM AS OPÇÕES
        JPanel actionsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));//Define um painel.
        okButton = new GradientButton("Ok");
        okButton.addActionListener(new OkActionListener(this));//Recebe um listener especifico do okButton.
        actionsPanel.add(okButton);//Adiciona no actionsPanel;
        cancelButton = new GradientButton("Cancelar");
        cancelButton.addActionListener(new CancelActionListener(this));//Recebe um listener especifico do cancelButton.
        actionsPanel.add(cancelButton);//Adiciona no actionsPanel.
        deleteButton = new GradientButton("Excluir");
        deleteButton.addActionListener(new DeleteActionListener(this));//Recebe um listener especifico do deleteButton.
        actionsPanel.add(deleteButton);//Adiciona no actionsPanel.
        add(actionsPanel);//Adiciona o actionsPanel ao panel.
    }

    final void close() {
        if (dialog != null) {
            dialog.setVisible(false);//Define um dialog invisivel.
            dialog.dispose();//Limpa o dialog.
        }
    }

    private void attachListeners(CardPaymentRow row) {//Adiciona os listeners que acionam o okButton com Enter.
        row.getAmountField().addActionListener(new FieldEnterListener(this));
        row.getBrandCombo().addKeyListener(new EnterKeyAdapter2(this));
        row.getInstallmentCombo().addKeyListener(new EnterKeyAdapter2(this));
    }

    private void buildRows() {//Constroe as linhas

        // With no existing payments, a single row is created from the constructor's total, card
        // installment count and brand.
        if (payments == null || payments.size() == 0) {//Verifica se não existe nada no payments e cria os pagamentos.
            CardPaymentRow row = new CardPaymentRow(1, total, installmentCount, brandId, credit, date);
            attachListeners(row);//Adiciona os listeners da linha.
            rowsBox.add(row);//Adiciona uma nova linha no rowsBox.
        } else {
            //CASO JÁ TENHA ALGUM PAGAMENTO, LOGO AGRUPA OS PAGAMENTOS QUE SÃO PARTE DE UMA MESMA COMPRA
            Vector modifiedPayments = groupPayments(payments);//Lista de linhas com os pagamentos agrupados.
            // Without this guard, setValue would fire updateRows, which would add default rows on
            // top of the grouped rows added below.
            updatingSpinner = false;//Indica que está atualizando o spinner.
            quantitySpinner.setValue(modifiedPayments.size());//Define o tamanho do spinner da lista de pagamentos.
            updatingSpinner = true;//Indica que terminou de atualizar.
            for (int index1 = 0; index1 < modifiedPayments.size(); index1++) {
                CardPaymentRow cardPaymentRow = ((CardPaymentRow) modifiedPayments.get(index1));//Recebe a linha.
                attachListeners(cardPaymentRow);
                rowsBox.add(cardPaymentRow);
            }
        }
    }

    //Função para agrupar os pagamentos de cartão pelo id de junção de parcelas
    private Vector groupPayments(Vector payments) {

        Vector cardRows = new Vector();//Lista novo.
        // Sorts the caller's Vector in place, so the order seen by the caller changes too.
        Collections.sort(payments, new CardComparator(this));//Ordena os pagamentos.

        int lastRowId = -1; //Id do grupo atual (-1 indica nenhum).
        Vector currentGroup = new Vector();
        int index = 1;//Serve para exibir o numero da fileira na tabela com os pagamentos.

        for (int index1 = 0; index1 < payments.size(); index1++) {

            Payment2 payment = (Payment2) payments.get(index1);//Determina-lhe o valor indice.

            // A new group starts on the first payment, on any id of -1, or on an id change. Ids of
            // -1 are never merged, so each one gets its own row.
            if (lastRowId == -1 || payment.getJoinInstallmentsId() == -1 || payment.getJoinInstallmentsId() != lastRowId) {//Verifica se alguma coisa mudou.

                if (currentGroup.size() > 0) {
                    // Row numbers count up from 1 in the order the groups are found, before the
                    // final sort.
                    cardRows.add(new CardPaymentRow(index++, credit, currentGroup, date));
                }

                currentGroup = new Vector();
                lastRowId = payment.getJoinInstallmentsId();//Verifica o id que está sendo utilizado.
            }

            currentGroup.add(payment);//Adiciona no current.
        }

        if (currentGroup.size() > 0) {
            cardRows.add(new CardPaymentRow(index++, credit, currentGroup, date));
        }

        // The rows are sorted by their own natural ordering, so the final order can differ from
        // the numbering.
        Collections.sort(cardRows);//Ordena as linhas.

        return cardRows;
    }

    //Função para atualizar as linhas conforme a quantidade informada
    final void updateRows() {

        //Captura a quantidade de linhas atuais e a nova quantidade, conforme especificada no spinner e, se forem diferentes, atualiza as linhas
        int nRows = rowCount();
        int nNewRows = ((SpinnerNumberModel) quantitySpinner.getModel()).getNumber().intValue();

        if (nRows != nNewRows) {

            while (nRows < nNewRows) {
                Money amount = null;
                // Only a first row created from empty gets the total. Rows added later start
                // without an amount.
                if (nRows == 0) {
                    amount = total;
                }
                // Added rows always use 1 installment and brand -1, not the installmentCount and brandId given
                // to the constructor.
                CardPaymentRow cardPaymentRow = new CardPaymentRow(++nRows, amount, 1, -1, credit, date);
                attachListeners(cardPaymentRow);
                rowsBox.add(cardPaymentRow);
            }

            while (nRows > nNewRows) {
                // Removes the last row by index, so rows are dropped from the bottom.
                rowsBox.remove(--nRows);
            }

            rowsBox.revalidate();//Ordena todos os componentes após algum item ser removido.
            // Repacking makes the dialog grow or shrink to fit the new row count.
            dialog.pack();
        }
    }

    final int rowCount() {
        return rowsBox.getComponentCount();//Retorna a quantidade de componentes
    }

    /**
     * Returns null for an index past the end. Callers must check before using the row.
     */
    CardPaymentRow rowAt(int index) {
        if (index < rowsBox.getComponentCount()) {
            return (CardPaymentRow) rowsBox.getComponent(index);//Retorna o componente do valor indice.
        } else {
            return null;//(Ou seja, sem componente)
        }
    }

    public Vector showDialog() {

        dialog.add(this);//Adiciona ao dialog o que foi definido na função.
        dialog.setResizable(false);
        dialog.addWindowListener(new DialogCloseListener(this));//Ativa disposição do dialog.
        FocusSkipPolicy.install(dialog);//Atualiza os focos.
        dialog.pack();//Arruma os componentes.
        dialog.setLocationRelativeTo(MainFrame.mainFrame);//Posiciona o dialog na MainFrame
        // The modal wait is assumed to happen here; the payments field read below holds whatever
        // the button and close listeners left in it.
        dialog.setVisible(true);//Faz ele aparecer.
        // Closes again in case the dialog was hidden without a listener closing it; close
        // tolerates a repeated call.
        close();
        return payments;
    }
}
