/*
 * Card statement report. A filter panel picks the date basis, date range, card type, brand and
 * client, and loadData turns those choices into a PaymentDao.listCardSettlements query whose rows
 * fill a ReceivablesTable. The table field is shared with the print listener and the Excel task,
 * which read it when they are triggered. The filter combos are created in prepareUpdate, which the
 * constructor runs before buildLayout, so they exist before any load reads them.
 */
package app.reports;

import app.items.NamedItem;
import app.cards.CardDao;
import app.payment.PaymentDao;
import app.excel.ExcelMenuItem;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.JPanel;
import uteis.Uteis;

public class CardStatementReport extends ReportPanel {

    /**
     * Null when the last load found nothing; otherwise it is the table currently shown.
     */
    ReceivablesTable table;
    private ComboBoxVini cardTypeCombo;
    private ComboBoxVini dateTypeCombo;
    private ComboBoxVini brandCombo;

    public CardStatementReport() {
        super("Extrato de Cartões");
        GradientButton printButton = new GradientButton("Imprimir");
        printButton.addActionListener(new CardStatementPrintListener(this));
        ExcelMenuItem printAction = new ExcelMenuItem(new CardStatementPrintTask(this));
        Vector<Component> vector = new Vector<Component>();
        vector.add(printButton);
        vector.add(printAction);
        // prepareUpdate is evaluated as the argument, so all three combos are assigned before
        // buildLayout receives the filter panel.
        buildLayout(prepareUpdate(), false, vector);
    }

    @Override
    public void loadData() {
        FilterPanel filters = getFilters();
        // Date combo index 0 (Data de Repasse) passes true. Card type maps to two flags: index 0
        // gives true,true; index 1 (credit only) gives true,false; index 2 (debit only) gives
        // false,true. The brand id is -1 when "-- Todas --" is selected.
        Vector vector = PaymentDao.listCardSettlements(dateTypeCombo.getSelectedIndex() == 0, filters.getStartDate().getDate(), filters.getEndDate().getDate(), filters.getSelectedClientId(), cardTypeCombo.getSelectedIndex() == 0 || cardTypeCombo.getSelectedIndex() == 1, cardTypeCombo.getSelectedIndex() == 0 || cardTypeCombo.getSelectedIndex() == 2, ((NamedItem) brandCombo.getSelectedItem()).getId());
        // If the loading thread was interrupted during the query, the current table and display
        // are left untouched.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (vector == null || vector.size() <= 0) {
            table = null;
            showNoResults();
        } else {
            table = new ReceivablesTable(vector);
            // Sorts by column 1 when filtering by Data de Repasse and by column 0 for Data de
            // Apresentação.
            if (dateTypeCombo.getSelectedIndex() == 0) {
                Uteis.sortTableByColumn(table, 1);
            } else {
                Uteis.sortTableByColumn(table, 0);
            }
            // A second interrupt check after sorting keeps a cancelled load from replacing the
            // shown content.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            showContent(table.buildPanel(new CardStatementTableSizer(this), new int[]{5, 7, 8}), table.getRowCount() == 10000);
        }
    }

    @Override
    public String getSummary() {
        return null;
    }

    private FilterPanel prepareUpdate() {
        FilterPanel filters = new FilterPanel();
        filters.addSpacer(10);
        filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
        String[] dateTypes = {"Data de Repasse", "Data de Apresentação"};
        dateTypeCombo = new ComboBoxVini(dateTypes);
        dateTypeCombo.setSelectedIndex(0);
        // FlowLayout alignment 0 is FlowLayout.LEFT, with no gaps.
        JPanel panel = new JPanel(new FlowLayout(0, 0, 0));
        panel.add(dateTypeCombo);
        filters.addLabeledRow("Filtrar por:", panel);
        filters.addDateRangeFilter();
        filters.addEmptyRow();
        String[] types = {"-- Todos --", "Apenas de Crédito", "Apenas de Débito"};
        cardTypeCombo = new ComboBoxVini(types);
        panel = new JPanel(new FlowLayout(0, 0, 0));
        panel.add(cardTypeCombo);
        filters.addLabeledRow("Tipos de Cartão:", panel);
        cardTypeCombo.setSelectedIndex(0);
        Vector<NamedItem> namedItems = CardDao.listActiveChoices();
        // Prepends an entry with id -1, so index 0, selected below, is the "-- Todas --" choice
        // whose id loadData passes on.
        namedItems.add(0, new NamedItem(-1, "-- Todas --"));
        brandCombo = new ComboBoxVini(namedItems);
        panel = new JPanel(new FlowLayout(0, 0, 0));
        panel.add(brandCombo);
        filters.addLabeledRow("Bandeiras:", panel);
        brandCombo.setSelectedIndex(0);
        filters.addEmptyRow();
        filters.addClientFilter();
        Calendar calendar = Calendar.getInstance();
        // The default start date is one month before now, moved to the start of that day. The end
        // date keeps whatever FilterPanel sets.
        calendar.add(Calendar.MONTH, -1);
        Uteis.setStartOfDay(calendar);
        filters.getStartDate().setDate(calendar.getTime());
        return filters;
    }
}
