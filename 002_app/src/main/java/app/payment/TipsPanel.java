/*
 * Builds and runs the tips dialog, where the change left from a payment is split into tip amounts
 * per professional. The constructor lays out the remaining change, a filter checkbox and a
 * scrollable grid with one MoneyField per professional; showDialog then displays it and returns
 * tipsEntries. The package's listeners act on the shared fields tipsEntries, tipsPanel, payment
 * and dialog: typing calls collectTips and updateChangeLabel, the filter rebuilds the grid through
 * populateFields, and each button sets tipsEntries before calling closeDialog.
 */
package app.payment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.MainFrame;
import app.Theme;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.sales.SaleRepository;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import uteis.Money;

public class TipsPanel extends JPanel
{

    /**
     * Takes the previous tips (null allowed), the change available for tips and the sale group id
     * used to find the sale's professionals.
     */
    public TipsPanel(Vector vector, Money money, int i)
    {
        super(new BorderLayout(10, 0));
        dialog = new DraggableDialog(MainFrame.mainFrame, "Gorjetas");
        updatingChecks = false;
        payment = money;
        saleGroupId = i;
        tipsEntries = vector;
        // Earlier tips are discarded when their total exceeds the change. For example, tips of
        // 30.00 against 20.00 of change start the dialog empty.
        if(tipsEntries == null || getTotalTips().isGreaterThan(payment))
            tipsEntries = new Vector();
        JLabel jlabel = new JLabel("Gorjetas");
        jlabel.setAlignmentX(0.5F);
        jlabel.setFont(new Font("Dialog", 1, 22));
        professionalsOnly = new JCheckBox("Somente profissionais da venda");
        professionalsOnly.setAlignmentX(0.5F);
        professionalsOnly.addActionListener(new ProfessionalsFilterListener(this));
        JPanel jpanel = new JPanel(new FlowLayout(1, 0, 0));
        jpanel.setAlignmentX(0.5F);
        changeLabel = new JLabel();
        changeLabel.setFont(new Font("Dialog", 1, 12));
        updateChangeLabel();
        jpanel.add(new JLabel("Troco Disponível:"));
        jpanel.add(Box.createHorizontalStrut(10));
        jpanel.add(changeLabel);
        // Distribution is offered only when there is change to split, so DistributeTipsListener
        // never runs with zero or negative change.
        if(payment.isPositive())
        {
            GradientButton gradientbutton = new GradientButton("Distribuir");
            gradientbutton.setMargin(new Insets(1, 1, 1, 1));
            gradientbutton.addActionListener(new DistributeTipsListener(this));
            jpanel.add(Box.createHorizontalStrut(15));
            jpanel.add(gradientbutton);
        }
        Box box = Box.createVerticalBox();
        box.add(Box.createVerticalStrut(15));
        box.add(jlabel);
        box.add(Box.createVerticalStrut(20));
        box.add(jpanel);
        box.add(Box.createVerticalStrut(20));
        box.add(professionalsOnly);
        box.add(Box.createVerticalStrut(15));
        add(box, "North");
        tipsPanel = new JPanel(new GridBagLayout());
        // Runs after professionalsOnly exists, because populateFields may hide or check it.
        // Passing false means the filter has not been removed.
        populateFields(false);
        JPanel jpanel1 = new JPanel(new FlowLayout(1, 0, 0));
        JScrollPane jscrollpane = new TipsScrollPane(this, tipsPanel);
        jscrollpane.setBorder(null);
        jscrollpane.setAutoscrolls(true);
        jpanel1.add(jscrollpane);
        add(jpanel1, "Center");
        JPanel jpanel2 = new JPanel(new FlowLayout(1, 10, 10));
        buttonOk = new GradientButton("Ok");
        buttonOk.addActionListener(new OkListener(this));
        jpanel2.add(buttonOk);
        buttonCancel = new GradientButton("Cancelar");
        buttonCancel.addActionListener(new CancelListener2(this));
        jpanel2.add(buttonCancel);
        buttonRemove = new GradientButton("Remover Gorjetas");
        buttonRemove.addActionListener(new RemoveTipsListener(this));
        jpanel2.add(buttonRemove);
        add(jpanel2, "South");
    }

    /**
     * The result is whatever tipsEntries holds once setVisible returns: null after Cancel or
     * closing the window, an empty Vector after Remove Tips, and otherwise the entries gathered
     * from the fields.
     */
    public Vector showDialog()
    {
        dialog.add(this);
        dialog.pack();
        dialog.setSize(dialog.getSize().width + 30, dialog.getSize().height);
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        dialog.addWindowListener(new DialogCloseListener(this));
        FocusSkipPolicy.install(dialog);
        dialog.setVisible(true);
        closeDialog();
        return tipsEntries;
    }

    /**
     * Called by the button and window listeners, and again by showDialog after setVisible returns.
     */
    final void closeDialog()
    {
        if(dialog != null)
        {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    final void updateChangeLabel()
    {
        // Change left is payment minus the tips so far, so a non-null payment is needed. For
        // example, 50.00 with tips of 60.00 shows -10.00 in red, while zero or a positive value
        // uses the theme colour.
        Money money = payment.minus(getTotalTips());
        DecimalFormatSymbols decimalformatsymbols = DecimalFormatSymbols.getInstance();
        changeLabel.setText(decimalformatsymbols.getCurrencySymbol() + " " + money);
        if(money.isPositive())
            changeLabel.setForeground(Theme.textColor);
        else
        if(money.isNegative())
            changeLabel.setForeground(new Color(190, 0, 0));
        else
            changeLabel.setForeground(Theme.textColor);
    }

    /**
     * Sums the amounts in tipsEntries and treats null as no tips.
     */
    final Money getTotalTips()
    {
        if(tipsEntries == null)
            return new Money(0L);
        Money money = new Money(0L);
        for(int i = 0; i < tipsEntries.size(); i++)
            money = money.add(((AmountEntry)tipsEntries.get(i)).getAmount());

        return money;
    }

    /**
     * Rebuilds tipsEntries from scratch out of every MoneyField in the grid, pairing each field's
     * getValue with its amount. Blank fields add no entry, so the list can be shorter than the
     * grid.
     */
    final void collectTips()
    {
        tipsEntries = new Vector();
        Component acomponent[] = tipsPanel.getComponents();
        for(int i = 0; i < acomponent.length; i++)
            if(acomponent[i] instanceof MoneyField)
            {
                MoneyField moneyfield = (MoneyField)acomponent[i];
                if(moneyfield.getText().length() > 0)
                {
                    Money money = new Money(moneyfield.getText());
                    tipsEntries.add(new AmountEntry(moneyfield.getValue(), money));
                }
            }

    }

    /**
     * Adds a name label and a MoneyField for each chosen professional to whatever tipsPanel
     * already holds, so a rebuild must call removeAll first. It chooses between the sale's
     * professionals and all active ones and sets the checkbox to match; passing true forces all
     * active ones.
     */
    final void populateFields(boolean removedFilter)
    {
        Vector vector;
        boolean flag = true;
        if(tipsEntries != null && tipsEntries.size() > 0 && !removedFilter)
        {
            // Stay on the sale's professionals only if every existing tip belongs to one of them
            vector = SaleRepository.listProfessionalsOfSale(saleGroupId);
            // Example: existing tips for ids 4 and 9, with a sale listing 4 and 7, find no match
            // for 9. The flag turns false, and all active professionals are shown with the box
            // unchecked.
            for(int i = 0; i < tipsEntries.size() && flag; i++)
            {
                int j = ((AmountEntry)tipsEntries.get(i)).getId();
                flag = false;
                for(int j1 = 0; j1 < vector.size() && !flag; j1++)
                    if(j == ((Professional)vector.get(j1)).getId())
                        flag = true;

            }

            if(!flag)
            {
                // The checkbox is hidden when the sale lists no professionals.
                if(vector == null || vector.size() == 0)
                    professionalsOnly.setVisible(false);
                vector = DaoCliProf.listProfissionaisAtivos();
            }
        } else
        if(removedFilter)
        {
            flag = false;
            vector = DaoCliProf.listProfissionaisAtivos();
        } else
        {
            vector = SaleRepository.listProfessionalsOfSale(saleGroupId);
            if(vector == null || vector.size() == 0)
            {
                flag = false;
                vector = DaoCliProf.listProfissionaisAtivos();
                professionalsOnly.setVisible(false);
            }
        }
        if(flag != professionalsOnly.isSelected())
        {
            // updatingChecks tells ProfessionalsFilterListener to ignore events while the box is
            // set here, so the grid is not rebuilt inside this call.
            updatingChecks = true;
            professionalsOnly.setSelected(flag);
            updatingChecks = false;
        }
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        // Anchor 13 is EAST. Each label uses RELATIVE width and its field uses REMAINDER, so every
        // professional takes one row, with the field's cell taking the extra width.
        gridbagconstraints.anchor = 13;
        for(int k = 0; k < vector.size(); k++)
        {
            Professional professional = (Professional)vector.get(k);
            MoneyField moneyfield = new MoneyField(professional.getId());
            moneyfield.addFocusListener(new TipFieldFocusListener(this, moneyfield));
            if(tipsEntries != null)
            {
                // If several entries share an id, the field shows the amount of the last one.
                for(int l = 0; l < tipsEntries.size(); l++)
                    if(((AmountEntry)tipsEntries.get(l)).getId() == professional.getId())
                        moneyfield.setText(((AmountEntry)tipsEntries.get(l)).getAmount().format(false, 2));

            }
            // Added after the prefill above so that setText does not trigger collectTips
            // mid-build, which would rebuild tipsEntries from only the fields added so far.
            moneyfield.getDocument().addDocumentListener(new TipDocumentListener(this));
            // Names longer than 40 characters are cut to 40 and followed by an ellipsis.
            JLabel jlabel = new JLabel(" " + (professional.getName().length() <= 40 ? professional.getName() : professional.getName().substring(0, 40) + "...") + ":");
            gridbagconstraints.gridwidth = -1;
            gridbagconstraints.fill = 0;
            gridbagconstraints.weightx = 0.0D;
            gridbagconstraints.insets = new Insets(2, 10, 5, 5);
            tipsPanel.add(jlabel, gridbagconstraints);
            gridbagconstraints.gridwidth = 0;
            gridbagconstraints.fill = 0;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.insets = new Insets(2, 0, 5, 5);
            tipsPanel.add(moneyfield, gridbagconstraints);
        }

        updateChangeLabel();
    }

    DraggableDialog dialog;
    /**
     * Shared result of the dialog: null means cancel and an empty Vector means remove all tips.
     * The listeners and collectTips replace it rather than edit it.
     */
    Vector tipsEntries;
    JCheckBox professionalsOnly;
    private GradientButton buttonOk;
    private GradientButton buttonCancel;
    private GradientButton buttonRemove;
    JPanel tipsPanel;
    boolean updatingChecks;
    /**
     * Change available for tips; the tip totals are checked against it.
     */
    Money payment;
    private JLabel changeLabel;
    private int saleGroupId;


}
