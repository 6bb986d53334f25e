/*
 * Swing panel that shows one sale's payments in a PaymentTable, with a checkbox for replaced
 * payments and a totals line. In standalone mode it also shows a title and a close button. The
 * constructor loads the sale, builds the layout and calls refresh, which filters the table and
 * queues a TotalsUpdater on the event thread to fill totalsLabel. Helper listeners in the package
 * share its fields: the checkbox and close button fire property changes, and VisibilityListener
 * reloads the table when the panel is shown again. PaymentsScrollPane takes its size from
 * computePreferredSize.
 */
package app.payment;

import app.MainFrame;
import app.sales.Sale;
import app.sales.SaleRepository;
import app.swing.GradientButton;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Componente para vizualização de pagamentos.
 * 
 */
public class PaymentsPanel
extends Box
{
    PaymentTable table;
    
    JLabel totalsLabel;
    
    private JCheckBox showCancelledBox;
    
    /**
     * Stays false until the first componentShown, so VisibilityListener skips reloading the data
     * the constructor has just loaded.
     */
    boolean loaded;
    
    int saleId;
    /**
     * Null when no sale matches saleId; the title then falls back to the red unknown-client label.
     */
    Sale sale;
    
    public PaymentsPanel(int saleId, final boolean standalone)
    {
        this(saleId, standalone, false);
    }
    
    private GradientButton closeButton;
    
    public PaymentsPanel(int saleId, final boolean standalone, boolean showCancelledPayments)
    {
        super(BoxLayout.Y_AXIS);
        
        this.saleId = saleId;
        this.sale = SaleRepository.findSale(saleId);
        
        this.loaded = false;
        
        this.table = new PaymentTable(sale);
        
        // The initial checked state comes from showCancelledPayments, and refresh reads it to
        // decide which rows the table shows.
        this.showCancelledBox = new JCheckBox("Mostrar pagamentos substituídos", showCancelledPayments);
        showCancelledBox.setFont(new Font("Dialog", 0, 12));
        showCancelledBox.setFocusable(false);
        
        showCancelledBox.addActionListener(
            new CancelledToggleListener(this));
        
        //se não existe nenhum cancelado, esconde este checkbox
        showCancelledBox.setVisible( table.anyCancelled() );
        
        JScrollPane scrollPane = 
            new PaymentsScrollPane(this, table);
        
        //monta este painel "fantasma" onde vai o checkbox de mostrar anulados
        Box ghostPanel = Box.createHorizontalBox();
        // Standalone mode puts the checkbox alone beside a 20 px strut. Embedded mode adds a bold
        // heading, a 25 px gap and then the checkbox.
        if(standalone)
        {
            ghostPanel.add(showCancelledBox);
            ghostPanel.add(Box.createVerticalStrut(20));
        }
        else
        {
            JPanel newPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            newPanel.add(new JLabel("<html><b>&nbsp Pagamentos:</b></html>"));
            newPanel.add(Box.createHorizontalStrut(25));
            newPanel.add(showCancelledBox);
            
            Box b = Box.createVerticalBox();
            b.add(newPanel);
            b.add(Box.createVerticalStrut(2));
            
            ghostPanel.add(b);
        }
        
        this.totalsLabel = new JLabel("");
        
        JPanel pn1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pn1.add(Box.createHorizontalStrut(3));
        pn1.add(this.totalsLabel);
        pn1.add(Box.createHorizontalStrut(10));
        
        JPanel pnTotals = new JPanel();
        pnTotals.setLayout(new BorderLayout(0,0));
        pnTotals.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
        pnTotals.add(pn1, BorderLayout.WEST);
        pnTotals.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        
        Box mainBox = Box.createVerticalBox();
        
        //se existe algum item cancelado, amostra o checkbox para mostrar e ocultar estes itens
        if( table.hasCancelledItems() || !standalone )
        {
            // Embedded mode always shows the checkbox row. Standalone mode shows it only when the
            // table has cancelled items, and otherwise leaves a 15 px gap.
            mainBox.add(ghostPanel);
        }
        else
        {
            mainBox.add(Box.createVerticalStrut(15));
        }
        
        mainBox.add(scrollPane);
        mainBox.add(pnTotals);
        
        Box hBox = Box.createHorizontalBox();
        if(standalone)
            hBox.add(Box.createHorizontalStrut(15));
        hBox.add(mainBox);
        if(standalone)
            hBox.add(Box.createHorizontalStrut(15));
        
        JPanel pnButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 5));
        closeButton = new GradientButton("Fechar");
        pnButtons.add(closeButton);
        
        JLabel lblTitle = new JLabel("Pagamentos da Venda");
        lblTitle.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        lblTitle.setFont(new Font("Dialog", Font.BOLD, 22));
        
        String clientNameCutted = null;
        JLabel titleClient;
        
        if(sale != null)
        {
            String clientName = sale.getClientName();
            
            if(clientName != null)
            {
                // Names over 40 characters keep their first 40 plus "...", so a 50-character name
                // loses its last 10.
                if(clientName.length() > 40)
                    clientName = clientName.substring(0, 40) + "...";
                
                clientNameCutted = "(" + clientName + "  -  " + Uteis.formatDate( sale.getOpenedAt() ) + ")";
            }
            else
            {
                clientNameCutted = "(Cliente não informado  -  " + Uteis.formatDate( sale.getOpenedAt() ) + ")";
            }
        }
        
        if(clientNameCutted != null)
        {
            titleClient = new JLabel(clientNameCutted);
            titleClient.setForeground(Color.DARK_GRAY);
        }
        else
        {
            // Reached only when the sale was not found.
            titleClient = new JLabel("(Cliente não informado)");
            titleClient.setForeground(new Color(205, 0, 0));
        }
        
        titleClient.setFont(new Font("Dialog", Font.PLAIN, 12));
        titleClient.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        
        Box titleBox = Box.createVerticalBox();
        titleBox.add(Box.createVerticalStrut(15));
        titleBox.add(lblTitle);
        titleBox.add(Box.createVerticalStrut(5));
        titleBox.add(titleClient);
        titleBox.add(Box.createVerticalStrut(10));
        
        // Only standalone mode adds the title above and the close button below the table area.
        if(standalone)
            add(titleBox);
        
        add(hBox);
        
        if(standalone)
            add(pnButtons);
        
        // Runs once before the listeners are attached; because of this, the first componentShown
        // does not reload the table.
        this.refresh();
        
        closeButton.addActionListener(
            new CloseListener(this));
        
        //recarrega a tabela quando o painel volta a ser exibido
        this.addComponentListener( 
            new VisibilityListener(this) );
    }
    
    /**
     * invokeLater runs the TotalsUpdater after the current event finishes, so the totals label is
     * filled on the event dispatch thread.
     */
    private void scheduleTotalsUpdate()
    {
        SwingUtilities.invokeLater
            ( new TotalsUpdater(this) );
    }
    
    /**
     * Applies the checkbox state to the table, then queues the recomputation of the totals.
     */
    public void refresh()
    {
        table.applyFilter( showCancelledBox.isSelected() );
        
        scheduleTotalsUpdate();
    }
    
    public PaymentTable getTable() { return table; }
    
    /**
     * Coloca o foco no botão Fechar.
     */
    public void focusClose() {
        closeButton.requestFocus();
    }
    
    //usado pelo PaymentsScrollPane para definir sua altura preferida
    protected Dimension computePreferredSize()
    {
        // With the checkbox selected, the table's minimum height is used instead of its preferred
        // height.
        int tableHeight = 
                showCancelledBox.isSelected()
            ?   table.getMinimumSize().height
            :   table.getPreferredSize().height;
        
        // Adds the header height and 3 px so the rows are not hidden behind the header or the
        // border.
        int height =
                tableHeight
            +   table.getTableHeader().getPreferredSize().height
            +   3;
        
        // Example: a 1024x768 frame gives a width of min(984, 750) = 750, and the height is capped
        // at 768 - 250 = 518.
        return new Dimension
            (   Math.min( MainFrame.mainFrame.getSize().width-40, 750 ), //não pode ser maior que a janela
                Math.min( height, MainFrame.mainFrame.getSize().height-250 ) //idem
            );
    }
    
    public int getRowCount() {
        return table.getRowCount();
    }
}
