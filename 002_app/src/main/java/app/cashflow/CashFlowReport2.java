/*
 * Builds the cash-flow report screen and reloads it on demand. The constructor assembles a
 * subtitle with a help link, the expand, collapse, print and Excel buttons, and the filter panel
 * from prepareUpdate, which also creates the combo boxes and payment date chooser that every later
 * method reads. canLoad validates those filters, then loadData fetches the entries and shows them
 * as a flat ReportTable or a grouped TreeReport. The chosen view is kept in table and its scroll
 * pane in scrollPane, and the listener classes read both fields to act on the current result.
 */
package app.cashflow;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

import app.MainFrame;
import app.excel.ExcelMenuItem;
import app.payable.PayableStats;
import app.reports.FilterPanel;
import app.reports.ReportPanel;
import app.swing.ComboBoxVini;
import calendar.DateChooser;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.swing.TitledPanel;
import uteis.Money;
import uteis.Uteis;

public class CashFlowReport2 extends ReportPanel
{
	/**
	 * Holds whichever view the last successful load built, or null after a load with no rows;
	 * listeners and getSummary test its concrete type before acting.
	 */
	CellRendererHost      table;
	private DateChooser           paymentDate;
	private ComboBoxVini          consolidationBox;
	private ComboBoxVini          eventTypeBox;
	/**
	 * Set only by loadData; TreeExpandListener revalidates the panel only once this is non-null.
	 */
	JScrollPane              scrollPane;
	private GradientButton        expandButton;
	private GradientButton        collapseButton;

	public CashFlowReport2()
	{
		super("Fluxo de Caixa", new TitledPanel("Fluxo de Caixa", 22));
		JEditorPane infoPane =new JEditorPane();
		infoPane.setContentType("text/html");
		infoPane.setText("<div>O Fluxo de Caixa serve para mostrar as entradas e saídas de recursos do salão, nas<br>datas que efetivamente ocorrem. <a href='#' style='color: #505050;'>Clique aqui para saber mais e ver alguns exemplos</a></div>");
		infoPane.setEditable(false);
		infoPane.setOpaque(false);
		infoPane.addHyperlinkListener(new CashFlowLinkListener(this));
		// The HTML pane would otherwise use its own default font and colour; this rule makes the
		// body text match ordinary labels.
		Font font= UIManager.getFont("Label.font");
		// Masking with 0x00FFFFFF drops the alpha byte from getRGB, so an opaque grey 0xFF505050
		// becomes 505050 rather than ff505050, which is the six-digit form the CSS colour expects.
		String bodyRule = "body { font-family: " + font.getFamily() + "; "
				+ "font-size: " + font.getSize() + "pt; color: #" + Integer.toHexString(new JLabel().getForeground().getRGB() & 0x00FFFFFF) + "; }";
		HTMLDocument doc = (HTMLDocument)infoPane.getDocument();
		doc.getStyleSheet().addRule(bodyRule);
		JPanel extra=new JPanel(new BorderLayout(0,0));
		extra.add(infoPane, BorderLayout.NORTH);
		getTitleInfo().setSubtitleComponent(extra);
		GradientButton button = new GradientButton("Imprimir");
		button.addActionListener(new PrintActionListener(this));
		ExcelMenuItem btnExcel =new ExcelMenuItem(new ExportRunnable(this));
		expandButton =new GradientButton("Expandir tudo");
		collapseButton =new GradientButton("Recolher tudo");
		expandButton.addActionListener(new ExpandAllListener(this));
		collapseButton.addActionListener(new CollapseAllListener(this));
		Vector quickButtons = new Vector();
		quickButtons.add(expandButton);
		quickButtons.add(collapseButton);		
		quickButtons.add(button);
		quickButtons.add(btnExcel);
		// prepareUpdate runs here, inside the constructor, so the combo boxes and the payment date
		// exist before any call to canLoad or loadData.
		buildLayout(prepareUpdate(), true, quickButtons);
	}
	@Override
	public void buildLayout(FilterPanel filterPanel, boolean quickFilter, Vector quickButtons)
	{
		super.buildLayout(filterPanel, quickFilter, quickButtons);
	}
	@Override
	public boolean canLoad()
	{
		// Index -1 means no choice; prepareUpdate leaves the box that way, so the first load
		// always stops here until the user picks a consolidation.
		if (consolidationBox.getSelectedIndex() == -1)
		{
			MessageDialogs.showMessage(MainFrame.mainFrame, "Escolha um tipo de Consolidação.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
			consolidationBox.requestFocus();
			consolidationBox.showPopup();
			return false;
		}
		// Text that is present but yields no date could not be parsed; an empty field falls
		// through to the next check instead.
		if(paymentDate!=null && !paymentDate.getTextField().getText().equals("")  && paymentDate.getDate() == null)
		{
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Data do \"Próximo Pagamento de Profissionais\" inválida.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
			paymentDate.requestFocus();
			return false;
		}				
		// Rejects an empty field and any day before today; because before is strict, a date at the
		// start of today passes.
		if(paymentDate.getDate()==null||paymentDate.getDate().before(Uteis.getStartOfToday()))
		{
			MessageDialogs.showMessage(MainFrame.mainFrame, "A data do \"Próximo Pagamento de Profissionais\" deve ser igual\nou maior que hoje.\nPor favor, preencha o campo com uma data igual ou maior a hoje.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
			paymentDate.getTextField().selectAll();
			paymentDate.getTextField().requestFocus();
			return false;
		}
		return true;
	}
	@Override
	public void loadData()
	{
		PayableStats.refresh();
		FilterPanel filters = getFilters();
		// The event type and consolidation are passed as their list indices, so the order of the
		// arrays in prepareUpdate is part of the contract with listCashFlow.
		Vector cashFlow=CashFlowReport.listCashFlow(filters.getStartDate().getDate(),filters.getEndDate().getDate(),paymentDate.getDate()
				,eventTypeBox.getSelectedIndex(),consolidationBox.getSelectedIndex());
		// An interrupted load stops here and leaves table, scrollPane and the content shown by the
		// previous load unchanged.
		if (Thread.currentThread().isInterrupted())
			return;
		if(cashFlow!=null && cashFlow.size()>0)
		{
			// Index 0 (Detalhado) shows one row per entry; any other index groups the entries in a
			// tree and is also the treeGroup code that TreeReport.formatDate uses to label each
			// group, for example 3 gives MM/yyyy labels.
			if(consolidationBox.getSelectedIndex()==0)
				table = new ReportTable(cashFlow);
			else
			{
				table = new TreeReport(cashFlow,consolidationBox.getSelectedIndex());
				((TreeReport)table).addPropertyChangeListener("treeExpandColapse", new TreeExpandListener(this));
			}
			if (Thread.currentThread().isInterrupted())
				return;
			// ReportScrollPane sizes itself from table and this panel, so it must be created after
			// table is assigned.
			scrollPane =new ReportScrollPane(this, (table instanceof ReportTable?(ReportTable)table:(TreeReport)table));
			showContent(scrollPane, table.getRowCount()==10000);
		}
		else
		{
			// With table null, getSummary returns an empty string and the print, export, expand
			// and collapse actions do nothing because their type checks fail.
			table=null;
			showNoResults();
		}
		// Expand and collapse buttons are shown only while the result is a visible tree, and
		// hidden for flat tables and empty results.
		boolean treeExAndRec=(this.table!=null && this.table instanceof TreeReport && ((TreeReport)table).isVisible());
		expandButton.setVisible(treeExAndRec);
		collapseButton.setVisible(treeExAndRec);
	}	
	private FilterPanel prepareUpdate()
	{
		FilterPanel fp=new FilterPanel();
		fp.addSpacer(10);
		fp.addComponentRow(new TitledPanel("Filtros",new Font("Dialog", Font.BOLD, 16)));
		fp.addDateRangeFilter();
		fp.addSpacer(10);
		// Positions here are the consolidation codes: 0 for the flat table, 1 to 6 for the tree
		// groupings matching the treeGroup cases in TreeReport.formatDate.
		String[] consolidations = { "Detalhado","Diário", "Semanal", "Mensal", "Trimestral", "Anual","Total" };
		consolidationBox = new ComboBoxVini(consolidations);
		consolidationBox.setMaximumRowCount(20);
		// Starting with no selection forces the user to pick one, which canLoad enforces.
		consolidationBox.setSelectedIndex(-1);
		fp.addLabeledRow("Consolidação: ", consolidationBox);
		fp.addSpacer(10);
		paymentDate=new DateChooser();
		// Defaults to tomorrow at the start of the day, which satisfies the not-before-today check
		// in canLoad.
		Calendar nextDay=Uteis.setStartOfDay(Calendar.getInstance());
		nextDay.add(Calendar.DATE, 1);
		paymentDate.setDate(nextDay.getTime());
		fp.addComponentRow(new JLabel("<html>Próximo Pagamento<br>de Profissionais:</html>"));
		fp.addComponentRow(paymentDate);
		// Index 0 selects every event type; the other positions reach listCashFlow as a type code
		// through their order.
		String[] eventTypes = {"-- Todos --",
				"Trocos Cartões e Cheques",
				"Recebimentos de Dívidas",
				"Recebimentos Cheques Devolvidos",
				"Vendas",
				"Contas ou Despesas Pagas",
				"Contas ou Despesas Vencidas",
				"Contas ou Despesas a Pagar",
				"Comissões a Pagar",
				"Comissões a Desbloquear",
				"Pagamentos a Profissionais",
				"Vales Emitidos",
				"Vales a Descontar das Comissões",
				"Ajustes",
				"Salários",
				"Décimos Terceiros",
				"Férias",
				"Repasses de Gorjetas"
			};
		eventTypeBox = new ComboBoxVini(eventTypes);
		eventTypeBox.setSelectedIndex(0);
		eventTypeBox.setMaximumRowCount(20);
		fp.addSpacer(10);
		fp.addComponentRow(new JLabel("<html>Tipos de Eventos:</html>"));
		fp.addComponentRow(eventTypeBox);
		// The default range runs from one month before today to one month after, both truncated to
		// the start of the day.
		Calendar startDate = Calendar.getInstance();
		startDate.add(java.util.Calendar.MONTH, -1);
		Uteis.setStartOfDay(startDate);
		fp.getStartDate().setDate(startDate.getTime());
		Calendar endDate = Calendar.getInstance();
		endDate.add(java.util.Calendar.MONTH, 1);
		Uteis.setStartOfDay(endDate);
		fp.getEndDate().setDate(endDate.getTime());
		
		return fp;
	}
	@Override
	public String getSummary() {
		// No table or an empty one gives an empty summary, which print and export then use as
		// their footer.
		if(table==null || table.getRowCount()==0)
			return "";
		String currencySymbol =DecimalFormatSymbols.getInstance().getCurrencySymbol();
		Money income= table.getIncomeTotal();
		Money expense=table.getExpenseTotal();
		// Expense totals are negative, so Saldo is their sum with income: income 500 and expense
		// -200 give a Saldo of 300.
		return "Entradas: "+currencySymbol+" "+income+"         Saídas: "+currencySymbol+" "+expense+"         Saldo: "+currencySymbol+" "+income.plus(expense);
	}
}
