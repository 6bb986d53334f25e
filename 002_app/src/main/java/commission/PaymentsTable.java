/*
 * Builds its rows from CommissionDao.listPaidByProcessing. Each ProfessionalPayment becomes a row
 * with the name, the paid amount and a ButtonCell holding Extrato and Recibo buttons. The
 * constructor and reload both go through load, which stores the run's id and label before building
 * the model. ExtractActionListener later reads those two fields back from this table when its
 * button is clicked.
 */
package commission;

import java.awt.Dimension;
import java.util.Vector;

import app.swing.GradientButton;
import app.editors.ButtonCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

/**
 * Lists amounts paid to the professionals of the given processing run, each row having statement
 * and receipt buttons.
 */
public class PaymentsTable extends ReportTable {
    /**
     * Package-visible so that ExtractActionListener can read the run at click time. load must set
     * both fields before buildModel, because loadRows queries by processingId.
     */
    int processingId;
    String processingLabel;

    public PaymentsTable(final int processingId, final String processingLabel) {
        // The superclass gets an empty model with the right columns; only load fills in rows.
        super(createEmptyModel(), true, 0, true, true);
        this.load(processingId, processingLabel);
        setCellSelectionEnabled(true);
        // The selection background equals the normal background, so a selected cell shows no
        // colour change.
        setSelectionBackground(getBackground());
        setColumnWidths(new int[]{180, 84, 160});
        setRowHeight(28);
        getTableHeader()
                .setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
    }

    private static ResultTable createEmptyModel() {
        // Column labels and types are defined only here. buildModel copies them from an empty
        // model, so the loaded model always matches the constructor's columns.
        final String[] columns = {"Profissional", "<html><div align=center>Valores<br>Pagos</div></html>", ""};
        final Class[] clss = {String.class, Money.class, ButtonCell.class};
        return new ResultTable(columns, clss, new Vector());
    }

    private ResultTable buildModel() {
        final ResultTable model = createEmptyModel();
        return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), loadRows());
    }

    private Vector loadRows() {
        final Vector rows = new Vector();
        final Vector list = CommissionDao.listPaidByProcessing(processingId);
        for (int i = 0; i < list.size(); ++i) {
            final ProfessionalPayment payment = (ProfessionalPayment) list.get(i);
            rows.add(new Object[]{payment.getName(), payment.getPaidAmount(), createButtons(payment.getId(), payment.getName())});
        }

        return rows;
    }

    /**
     * Each row gets its own pair of buttons. The statement button captures this row's
     * professional, while the receipt button only shows the in-development message.
     */
    private ButtonCell createButtons(final int toProfessionalId, final String toProcessionalName) {
        final GradientButton extract = new GradientButton("Extrato");
        extract.addActionListener(new ExtractActionListener(this, toProfessionalId, toProcessionalName));
        final GradientButton receipt = new GradientButton("Recibo");
        receipt.addActionListener(new NotImplementedActionListener(this));
        final GradientButton[] buttons = {extract, receipt};
        return new ButtonCell(buttons);
    }

    public void reload() {
        this.load(processingId, processingLabel);
    }

    /**
     * Replaces all rows with fresh data from the DAO; reload repeats this for the stored
     * processing run.
     */
    public void load(final int processingId, final String processingLabel) {
        this.processingId = processingId;
        this.processingLabel = processingLabel;
        setRowData(buildModel());
        revalidate();
    }
}
