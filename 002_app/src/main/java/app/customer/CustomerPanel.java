/*
 * Builds the customer report view for one Professional record in three stacked sections. The top
 * strip holds visit statistics, credit and debt. The middle row holds editable notes, upcoming
 * appointments and service counts per professional. The bottom is a split pane of services and
 * products sold. The constructor loads every dataset once through SaleRepository, DaoCliProf and
 * CreditQueries, and afterwards only payDebt refreshes the debt and credit fields. The notes are
 * written back by saveObservations, which the card button's RefreshListener and the report
 * dialog's close handler call. The helper listeners in this package reach into the package-private
 * client, observations and observationsSaved fields.
 */
package app.customer;

import app.reports.AppointmentHistoryTable;
import app.reports.ProfessionalCountTable;
import app.reports.SaleItemsTable;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.customer2.VisitStatsLabel;
import app.payment.CreditQueries;
import app.payment.DebtDialog;
import app.payment.DebtSelection;
import app.sales.SaleRepository;
import app.swing.BorderUtils;
import app.swing.DialogShower;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.items.NamedItem;
import app.text.LimitedTextArea;
import uteis.Money;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class CustomerPanel extends Box {

    /**
     * Current customer. ReloadCustomerTask replaces it with a freshly loaded instance after the
     * card dialog closes, so other code should read it again rather than keep an old reference.
     */
    Professional client;
    /**
     * Notes editor. saveObservations writes its text back, and ReloadCustomerTask overwrites it.
     */
    LimitedTextArea observations;
    /**
     * SaveOnCloseAdapter sets this to true after its first save, so closing the report dialog
     * saves the notes at most once per panel.
     */
    boolean observationsSaved = false;
    /**
     * Hidden whenever the client has no debt items; see updateDebtField.
     */
    private JPanel debtPanel;
    private JPanel dataPanel;
    /**
     * Hidden whenever the client's credit is zero; see updateCreditField.
     */
    private JPanel creditPanel;
    /**
     * Default-locale symbols, used only to put the currency symbol in front of the displayed
     * amounts.
     */
    private DecimalFormatSymbols currencySymbols;
    private Border fieldBorder;
    private JTextField debtField;
    private JTextField creditField;

    public CustomerPanel(Professional client) {
        // Axis 1 is BoxLayout.Y_AXIS, so the sections added below stack vertically in the order
        // they are added.
        super(1);
        this.client = client;

        fieldBorder = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));
        currencySymbols = new DecimalFormatSymbols();
        // FlowLayout alignment 0 is LEFT; every title row below uses the same layout.
        dataPanel = new JPanel(new FlowLayout(0, 0, 0));
        GradientButton cardButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/vcard.png")));
        cardButton.setMargin(new Insets(0, 0, 0, 0));
        ToolTipVini.install(cardButton, "Cadastro do Cliente");
        cardButton.setFocusable(false);
        // The card button first saves the notes and then opens the customer dialog; see
        // RefreshListener.
        cardButton.addActionListener(new RefreshListener(this));
        dataPanel.add(new JLabel("<html><b>Dados Cadastrais:</b></html>"));
        dataPanel.add(Box.createHorizontalStrut(5));
        dataPanel.add(cardButton);
        dataPanel.add(Box.createHorizontalStrut(20));
        // These sales are loaded only to feed the visit statistics label.
        Vector sales = SaleRepository.listSalesByClient(this.client.getId());
        dataPanel.add(new VisitStatsLabel(this.client, sales));
        creditPanel = new JPanel(new FlowLayout(0, 0, 0));
        creditPanel.add(Box.createHorizontalStrut(20));
        creditPanel.add(new JLabel("<html><b>Crédito:</b></html>"));
        creditField = new JTextField(7);
        // Alignment 0 is SwingConstants.CENTER.
        creditField.setHorizontalAlignment(0);
        creditField.setEditable(false);
        creditField.setBorder(fieldBorder);
        creditPanel.add(Box.createHorizontalStrut(5));
        creditPanel.add(creditField);
        dataPanel.add(creditPanel);
        debtPanel = new JPanel(new FlowLayout(0, 0, 0));
        debtPanel.add(Box.createHorizontalStrut(20));
        debtPanel.add(new JLabel("<html><b>Dívida:</b></html>"));
        debtField = new JTextField(7);
        debtField.setHorizontalAlignment(0);
        debtField.setEditable(false);
        debtField.setBorder(fieldBorder);
        // Cursor 12 is the hand cursor, because pressing the debt field opens the payment dialog
        // just as the button beside it does.
        debtField.setCursor(Cursor.getPredefinedCursor(12));
        debtField.addMouseListener(new DebtMouseAdapter(this));
        debtPanel.add(Box.createHorizontalStrut(5));
        GradientButton debtButton = new GradientButton("...");
        debtButton.addActionListener(new DebtActionListener(this));
        // A width of 15 plus the text field's own height keeps the small button level with the
        // field.
        debtButton.setPreferredSize(new Dimension(15, debtField.getPreferredSize().height));
        debtButton.setFocusable(false);
        debtPanel.add(debtField);
        debtPanel.add(debtButton);
        dataPanel.add(debtPanel);
        // Sets the debt and credit texts and visibility before the strip is shown. It also calls
        // updateCreditField.
        updateDebtField();
        Uteis.fixMaximumHeight(dataPanel);
        add(dataPanel);
        JPanel appointmentTitle = new JPanel(new FlowLayout(0, 0, 0));
        appointmentTitle.add(new JLabel("<html><b>Próximos Agendamentos:</b></html>"));
        Uteis.fixMaximumHeight(appointmentTitle);
        AppointmentHistoryTable appointmentTable = new AppointmentHistoryTable(this.client.getId());
        appointmentTable.setCellSelectionEnabled(true);
        // Using the panel background as the selection colour makes selected cells look unselected,
        // so the table reads as a plain list.
        appointmentTable.setSelectionBackground(getBackground());
        JScrollPane appointmentScroll = new JScrollPane(appointmentTable);
        appointmentScroll.setPreferredSize(new Dimension(330, 186));
        Box appointmentBox = Box.createVerticalBox();
        appointmentBox.add(appointmentTitle);
        appointmentBox.add(Box.createVerticalStrut(3));
        appointmentBox.add(appointmentScroll);
        Uteis.fixMaximumHeight(appointmentBox);
        JPanel countTitle = new JPanel(new FlowLayout(0, 0, 0));
        countTitle.add(new JLabel("<html><b>Qtd serviços prestados:</b></html>"));
        Uteis.fixMaximumHeight(countTitle);
        ProfessionalCountTable countTable = new ProfessionalCountTable(SaleRepository.listProfessionalTotalsByClient(this.client.getId()));
        // Sorts the counts on column 1 before they are displayed.
        Uteis.sortTable(countTable, 1, false);
        countTable.setCellSelectionEnabled(true);
        countTable.setSelectionBackground(getBackground());
        JScrollPane countScroll = new JScrollPane(countTable);
        countScroll.setPreferredSize(new Dimension(150, 186));
        Box countBox = Box.createVerticalBox();
        countBox.add(countTitle);
        countBox.add(Box.createVerticalStrut(3));
        countBox.add(countScroll);
        Uteis.fixMaximumHeight(countBox);
        // One row, one column and a limit of 100000 characters. The scroll pane's preferred size,
        // not the row count, sets the visible area.
        observations = new ObservationTextArea(this, 1, 1, 100000);
        observations.setText(this.client.getNotes());
        // Tab and Shift+Tab move focus instead of inserting a tab character.
        observations.addKeyListener(new TabFocusKeyAdapter(this));
        JScrollPane observationsScroll = new JScrollPane(observations);
        // The height is copied from the appointment scroll pane (186), so the three boxes in the
        // row line up.
        observationsScroll.setPreferredSize(new Dimension(323, appointmentScroll.getPreferredSize().height));
        JPanel observationsTitle = new JPanel(new FlowLayout(0, 0, 0));
        observationsTitle.add(new JLabel("<html><b>Observações:</b></html>"));
        Box observationsBox = Box.createVerticalBox();
        observationsBox.add(observationsTitle);
        observationsBox.add(Box.createVerticalStrut(3));
        observationsBox.add(observationsScroll);
        Box row = Box.createHorizontalBox();
        row.add(observationsBox);
        row.add(Box.createHorizontalStrut(20));
        row.add(appointmentBox);
        row.add(Box.createHorizontalStrut(20));
        row.add(countBox);
        add(Box.createVerticalStrut(20));
        add(row);
        JPanel soldTitle = new JPanel(new FlowLayout(0, 0, 0));
        soldTitle.add(new JLabel("<html><b>Serviços prestados:</b></html>"));
        Uteis.fixMaximumHeight(soldTitle);
        // The two sale item queries differ only in the sixth argument: true here for services,
        // false below for products.
        SaleItemsTable servicesTable = new SaleItemsTable(SaleRepository.listSaleItemsReport(null, null, this.client.getId(), -1, false, true, -1));
        // removeColumn works on view indexes, which shift after each removal. Removing 1, then 3,
        // then 3 hides model columns 1, 4 and 5 while their data stays in the model. The view
        // index 2 renamed next is model column 3.
        servicesTable.getColumnModel().removeColumn(servicesTable.getColumnModel().getColumn(1));
        servicesTable.getColumnModel().removeColumn(servicesTable.getColumnModel().getColumn(3));
        servicesTable.getColumnModel().removeColumn(servicesTable.getColumnModel().getColumn(3));
        servicesTable.getTableHeader().getColumnModel().getColumn(2).setHeaderValue("Serviço");
        // Only the header height is fixed, at 36 pixels; the width stays as computed.
        servicesTable.getTableHeader().setPreferredSize(new Dimension(servicesTable.getTableHeader().getPreferredSize().width, 36));
        Uteis.sortTable(servicesTable, 0, false);
        servicesTable.setCellSelectionEnabled(true);
        servicesTable.setSelectionBackground(getBackground());
        JScrollPane servicesScroll = new JScrollPane(servicesTable);
        servicesScroll.setPreferredSize(new Dimension(380, 153));
        Box servicesBox = Box.createVerticalBox();
        servicesBox.add(soldTitle);
        servicesBox.add(Box.createVerticalStrut(3));
        servicesBox.add(servicesScroll);
        servicesBox.setBorder(BorderUtils.createMarginBorder((Border) null, new Insets(0, 0, 0, 15)));
        JPanel productTitle = new JPanel(new FlowLayout(0, 0, 0));
        productTitle.add(new JLabel("<html><b>Produtos Vendidos:</b></html>"));
        Uteis.fixMaximumHeight(productTitle);
        SaleItemsTable productTable = new SaleItemsTable(SaleRepository.listSaleItemsReport(null, null, this.client.getId(), -1, false, false, -1));
        // The header is renamed while view index 3 still equals model column 3. The removals at 1,
        // 1, 2 and 2 then hide model columns 1, 2, 4 and 5, which leaves the renamed column at
        // view index 1.
        productTable.getTableHeader().getColumnModel().getColumn(3).setHeaderValue("Produto");
        productTable.getColumnModel().removeColumn(productTable.getColumnModel().getColumn(1));
        productTable.getColumnModel().removeColumn(productTable.getColumnModel().getColumn(1));
        productTable.getColumnModel().removeColumn(productTable.getColumnModel().getColumn(2));
        productTable.getColumnModel().removeColumn(productTable.getColumnModel().getColumn(2));
        productTable.getTableHeader().setPreferredSize(new Dimension(productTable.getTableHeader().getPreferredSize().width, 36));
        Uteis.sortTable(productTable, 0, false);
        productTable.setCellSelectionEnabled(true);
        productTable.setSelectionBackground(getBackground());
        JScrollPane productScroll = new JScrollPane(productTable);
        productScroll.setPreferredSize(new Dimension(240, 153));
        Box productBox = Box.createVerticalBox();
        productBox.add(productTitle);
        productBox.add(Box.createVerticalStrut(3));
        productBox.add(productScroll);
        productBox.setBorder(BorderUtils.createMarginBorder((Border) null, new Insets(0, 15, 0, 0)));
        // Orientation 1 is HORIZONTAL_SPLIT, which puts services to the left of products. The
        // divider starts at 450 pixels.
        JSplitPane split = new JSplitPane(1, servicesBox, productBox);
        split.setBorder(null);
        split.setDividerLocation(450);
        JPanel splitPanel = new JPanel(new BorderLayout(0, 0));
        // Placing the split pane in the BorderLayout center lets it fill the panel's full width
        // and height.
        splitPanel.add(split, "Center");
        add(Box.createVerticalStrut(20));
        add(splitPanel);
    }

    /**
     * Opens the debt dialog on a fresh debt selection for this client. A non-null result from
     * open() triggers a refresh of both the debt and credit fields. A null result leaves them
     * unchanged.
     */
    final void payDebt() {
        NamedItem item = new NamedItem(client.getId(), client.getName());
        if (new DebtDialog(DaoCliProf.buildFicha(client.getId()), null, true, true, item).open() != null) {
            updateDebtField();
        }

    }

    /**
     * Rebuilds the debt selection from DaoCliProf on every call and shows its total only when it
     * has items. It always chains into updateCreditField, so one call refreshes both fields.
     */
    private void updateDebtField() {
        DebtSelection selection = DaoCliProf.buildFicha(client.getId());
        if (selection.hasItems()) {
            debtField.setText(currencySymbols.getCurrencySymbol() + " " + selection.getTotal());
            debtPanel.setVisible(true);
        } else {
            debtPanel.setVisible(false);
        }

        updateCreditField();
    }

    /**
     * Queries the client's credit on each call. It shows the amount with the currency symbol, or
     * hides the whole credit section when the amount is zero.
     */
    private void updateCreditField() {
        Money credit = CreditQueries.creditsForClient(client.getId());
        if (credit.isNonZero()) {
            creditField.setText(currencySymbols.getCurrencySymbol() + " " + credit);
            creditPanel.setVisible(true);
        } else {
            creditPanel.setVisible(false);
        }

    }

    /**
     * Writes the notes through DaoCliProf. The in-memory client gets the new text only when the
     * update reports more than zero, so a failed write leaves client.getNotes() unchanged.
     */
    final void saveObservations() {
        if (DaoCliProf.updateObservacao(true, client.getId(), observations.getText()) > 0) {
            client.setNotes(observations.getText());
        }

    }

    /**
     * Shows the report in a dialog labelled with the client's name. SaveOnCloseAdapter is
     * registered so the notes are saved when that dialog closes.
     */
    public void showReport() {
        DialogShower shower = new DialogShower(this, new TitledPanel("Relatório do Cliente", client.getName()));
        shower.getDialog().addWindowListener(new SaveOnCloseAdapter(this));
        shower.show();
    }
}
