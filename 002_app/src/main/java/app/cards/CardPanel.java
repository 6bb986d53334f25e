/*
 * A Swing panel that shows and edits a card brand's fees: the brand name, which operations it
 * accepts (credit, debit or both), the rates, the settlement terms and the maximum number of
 * installments. With editable false, it adds a single-selection list of active brand names from
 * CardDao. Choosing a name looks the card up by name and loads it into read-only fields, and the
 * New, Edit and Delete buttons open CardDialog or mark the card deleted, then reload the list.
 * With editable true, only the form appears; a caller runs validateFields and then buildCard to
 * get a new CardBrandFees from the typed values. Helper listener classes receive this panel and
 * call back into its package-private methods.
 */
package app.cards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import accounttype.AccessControl;
import app.MainFrame;
import app.Theme;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import app.text.LimitedTextField;
import uteis.DecimalNumber;
import uteis.Uteis;

/**
 * Every listener class is built with a reference to this panel, so the package-private fields
 * below are the state those listeners read and change.
 */
public class CardPanel extends JPanel {
	private JLabel titleLabel;

	private LimitedTextField brandField;
	private LimitedTextField creditRateField;
	private LimitedTextField creditInstallmentRateField;
	private LimitedTextField debitRateField;
	private LimitedTextField creditDaysField;
	private LimitedTextField debitDaysField;

	private GradientButton newButton;
	GradientButton editButton;
	private GradientButton deleteButton;

	ComboBoxVini operationTypeCombo;
	/**
	 * The card whose data the fields show, or null when nothing is selected. It is changed only
	 * through setSelectedCard. buildCard returns it unchanged when the panel is not editable, and
	 * its id is reused as the brand id when the panel is editable.
	 */
	private CardBrandFees selectedCard;

	/**
	 * Created only when editable is false, so every method that touches the list assumes the
	 * read-only layout.
	 */
	JList cardList;
	/**
	 * Chooses between the two layouts and drives buildCard, requestFocus and getSelectedName.
	 */
	boolean editable;
	
	JPanel creditRatePanel;
	JPanel creditInstallmentRatePanel;
	JPanel debitRatePanel;
	JPanel creditDaysPanel;
	JPanel debitDaysPanel;
	JPanel maxInstallmentsPanel;
	JPanel creditTermPanel;
	
	ComboBoxVini creditTermCombo;
	private ComboBoxVini maxInstallmentsCombo;
	
	JLabel creditRateLabel;
	JLabel installmentRateLabel;
	JLabel debitRateLabel;
	JLabel creditTermLabel;
	JLabel creditSettlementLabel;
	JLabel debitSettlementLabel;
	JLabel maxInstallmentsLabel;
	
	
	/**
	 * card may be null, which leaves the form at its defaults and disables Edit and Delete.
	 * editable decides the background colours, whether the inputs accept typing, and whether the
	 * list, the buttons and the keyboard shortcuts are added.
	 */
	public CardPanel(String title, boolean editable, CardBrandFees card) {
		setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));
		selectedCard = card;
		this.editable = editable;
		//Labels
		creditRateLabel = new JLabel("<html><b>Taxa de Cartão de Crédito à Vista:</b></html>");
		installmentRateLabel = new JLabel("<html><b>Taxa de Cartão de Crédito Parcelado:</b></html>");
		debitRateLabel = new JLabel("<html><b>Taxa de Cartão de Débito:</b></html>");
		creditTermLabel = new JLabel("<html><b>Tipo de Prazo de Repasse do Cartão Crédito:</b></html>");
		creditSettlementLabel = new JLabel("<html><b>Repasse Operadora Cartão de Crédito:</b></html>");
		maxInstallmentsLabel = new JLabel("<html><b>Número Máximo de Parcelas no Cartão de Crédito:</b></html>");
		debitSettlementLabel = new JLabel("<html><b>Repasse Operadora Cartão de Débito:</b></html>");
		
		
		//Título
		titleLabel = new JLabel(title);
		// Keeps the default font family and size source but makes the title bold at 20 points.
		Font f = titleLabel.getFont();
		titleLabel.setFont(new Font(f.getName(), Font.BOLD, 20));
		
		//Componentes
		Color labelBackgroundColor;
		Color textFieldsBackground;
		// Read-only mode reuses the normal panel colour so the disabled fields blend in; editable
		// mode marks inputs with the theme's editable colour.
		if(!editable){
			labelBackgroundColor = (Color) UIManager.get("Panel.background"); // cor padrão dos painéis
			textFieldsBackground = labelBackgroundColor;
		}else{
			labelBackgroundColor = Theme.editableBackground; // cor para componentes editáveis
			textFieldsBackground = Theme.editableBackground;

		}
		
		Border textFieldsBorder = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));

		
		//Campo bandeira
		brandField = new LimitedTextField(15, 300);
		brandField.setEditable(editable);
		brandField.setBackground(textFieldsBackground);
		brandField.setBorder(textFieldsBorder);
		addHintMouseListener(brandField, "nome");
		
		//Combobox tipos de cartões (crédito, débito, etc)
		String[] tiposCartoes = new String[]{"Crédito e Débito", "Somente Crédito", "Somente Débito"};
		operationTypeCombo = new ComboBoxVini(tiposCartoes);
		operationTypeCombo.setBackground(labelBackgroundColor);
		operationTypeCombo.setPreferredSize(new Dimension(operationTypeCombo.getPreferredSize().width, 20));
		operationTypeCombo.setSelectedIndex(0);
		operationTypeCombo.setEnabled(editable);
		operationTypeCombo.addActionListener(new TypeChangeListener(this));
		addHintMouseListener(operationTypeCombo, "cbTiposOperacoes");
		
		creditRateField = new LimitedTextField(7, 7, 2);
		creditRateField.setEditable(editable);
		creditRateField.setBackground(labelBackgroundColor);
		creditRateField.setBorder(textFieldsBorder);
		creditRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		addHintMouseListener(creditRateField, "txTaxaCredito");
		
		creditRatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		creditRatePanel.add(creditRateField);
		creditRatePanel.add(Box.createRigidArea(new Dimension(3, 1)));
		creditRatePanel.add(new JLabel("%"));
		creditRatePanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Taxa que o salão pagará para a operadora<br>do cartão nas vendas com cartão de crédito<br>à vista.</div></html>"));
		
		creditInstallmentRateField = new LimitedTextField(7, 7, 2);
		creditInstallmentRateField.setEditable(editable);
		creditInstallmentRateField.setBackground(labelBackgroundColor);
		creditInstallmentRateField.setBorder(textFieldsBorder);
		creditInstallmentRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		addHintMouseListener(creditInstallmentRateField, "txTaxaCreditoParcelado");

		creditInstallmentRatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		creditInstallmentRatePanel.add(creditInstallmentRateField);
		creditInstallmentRatePanel.add(Box.createRigidArea(new Dimension(3, 1)));
		creditInstallmentRatePanel.add(new JLabel("%"));
		creditInstallmentRatePanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Taxa que o salão pagará para a operadora<br>do cartão nas vendas parceladas com cartão<br>de crédito.</div></html>"));
		
		debitRateField = new LimitedTextField(7, 7, 2);
		debitRateField.setEditable(editable);
		debitRateField.setBackground(labelBackgroundColor);
		debitRateField.setBorder(textFieldsBorder);
		debitRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		addHintMouseListener(debitRateField, "txTaxaDebito");

		debitRatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		debitRatePanel.add(debitRateField);
		debitRatePanel.add(Box.createRigidArea(new Dimension(3, 1)));
		debitRatePanel.add(new JLabel("%"));
		debitRatePanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Taxa que o salão pagará para a operadora<br>do cartão nas vendas com cartão de débito.</div></html>"));
		
		// Index 0 means same day of the next month and is stored as -1 settlement days; index 1
		// means calendar days and uses the number in creditDaysField. See buildCard and
		// fillFields.
		String[] tiposPrazo = new String[]{"No mesmo dia do próximo mês", "Dias corridos"};
		creditTermCombo = new ComboBoxVini(tiposPrazo);
		creditTermCombo.setSelectedIndex(0);
		operationTypeCombo.setBackground(labelBackgroundColor);
		creditTermCombo.setPreferredSize(new Dimension(creditTermCombo.getPreferredSize().width, 20));
		creditTermCombo.setEnabled(editable);
		addHintMouseListener(creditTermCombo, "cbTipoPrazoCredito");
		creditTermCombo.addItemListener(new VisibilityToggleListener(this));
		
		creditTermPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		creditTermPanel.add(creditTermCombo);
		creditTermPanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Define o método utilizado para calcular os prazos que<br>a operadora do cartão levará para repassar os valores<br>das vendas com cartão de crédito para o salão.<br><br>" +
		        "O padrão é repassar os valores <b>no mesmo dia do próximo mês</b>.<br>Por exemplo: se a venda foi realizada no dia 03 de fevereiro<br>" +
		        "a operadora repassará a primeira parcela para o salão no dia<br>03 de março. Se houver outras parcelas elas serão repassadas<br>em: 03 de abril, 03 de maio, 03 de junho, etc.<br><br>" +
		        "A outra forma de repasse é em <b>dias corridos</b>.<br>Por exemplo: se definirmos o prazo em 31 dias corridos e a<br>" +
		        "venda for realizada no dia 03 de fevereiro, a operadora<br>repassará a primeira parcela para o salão no dia 06 de<br>" +
		        "março. Se houver outras parcelas elas serão repassadas<br>sempre após 30 dias corridos depois da parcela anterior.<br>" +
		        "No caso do exemplo acima a data de repasse da 2ª parcela <br>seria em 05/Abr e as próximas seriam em: 05/Mai, 04/Jun,<br>" +
		        "04/Jul, 03/Ago, 02/Set, etc.<br><br>" +
		        "Obs: Nos exemplos foi utilizado um ano que não é bissexto.</div></html>"));
		
		// Both day fields sit beside a label reading calendar days; the credit one is shown only
		// when creditTermCombo is at index 1.
		creditDaysField = new LimitedTextField(7, 7, true);
		creditDaysField.setEditable(editable);
		creditDaysField.setBackground(labelBackgroundColor);
		creditDaysField.setBorder(textFieldsBorder);
		creditDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
		addHintMouseListener(creditDaysField, "txPrazoRecebimentoCredito");

		creditDaysPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		creditDaysPanel.add(creditDaysField);
		creditDaysPanel.add(Box.createRigidArea(new Dimension(3, 1)));
		creditDaysPanel.add(new JLabel("dias corridos"));
		creditDaysPanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Prazo que a operadora do cartão leva para repassar os<br>valores das vendas com cartão de crédito para o salão.<br><br>" +
		        "No caso de cartão de crédito à vista, o valor será<br>repassado após a quantidade informada de dias corridos.<br><br>" +
		        "No caso de cartão de crédito parcelado, a primeira<br>parcela será repassada após a quantidade informada<br>"+
		        "de dias corridos. As demais parcelas serão repassadas<br>sempre após 30 dias corridos depois da parcela anterior.</div></html>"));
		
		// Holds the options "1" through "96", so entry i is i+1 installments. fillFields subtracts
		// 1 from a stored count to get the index, and buildCard adds 1 back; a count of 12 maps to
		// index 11.
		String[] parcelas = new String[96];
		for(int i=0; i<parcelas.length; i++) parcelas[i] = ""+(i+1);
		maxInstallmentsCombo = new ComboBoxVini(parcelas);
		maxInstallmentsCombo.setMaximumRowCount(6);
		maxInstallmentsCombo.setSelectedIndex(0);
		operationTypeCombo.setBackground(labelBackgroundColor);
		maxInstallmentsCombo.setPreferredSize(new Dimension(maxInstallmentsCombo.getPreferredSize().width, 20));
		maxInstallmentsCombo.setEnabled(editable);
		addHintMouseListener(maxInstallmentsCombo, "cbMaxParcelasCredito");
		
		maxInstallmentsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		maxInstallmentsPanel.add(maxInstallmentsCombo);
		maxInstallmentsPanel.add(Box.createRigidArea(new Dimension(3, 1)));
		maxInstallmentsPanel.add(new JLabel("parcelas"));
		maxInstallmentsPanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Número máximo de parcelas<br>no cartão de crédito.</div></html>"));

		
		debitDaysField = new LimitedTextField(7, 7, true);
		debitDaysField.setEditable(editable);
		debitDaysField.setBackground(labelBackgroundColor);
		debitDaysField.setBorder(textFieldsBorder);
		debitDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
		addHintMouseListener(debitDaysField, "txPrazoRecebimentoDebito");

		debitDaysPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		debitDaysPanel.add(debitDaysField);
		debitDaysPanel.add(Box.createRigidArea(new Dimension(3, 1)));
		debitDaysPanel.add(new JLabel("dias corridos"));
		debitDaysPanel.add(new TooltipInfoPanel(6,"<html><div style='text-align: justify;'>Prazo que a operadora do cartão leva para repassar os<br>valores das vendas com cartão de débito para o salão.</div></html>"));
		
		//Botões
		newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png"))); 
		ToolTipVini.install(newButton, "Novo Cartão (Ctrl + N)");
		newButton.setFocusable(false);
		
		editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png"))); 
		ToolTipVini.install(editButton, "<html>Alterar Cartão<br>(Pressione ENTER após selecionar)</html>");
		editButton.setFocusable(false);
		
		deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif"))); 
		ToolTipVini.install(deleteButton, "<html>Excluir Cartão<br>(Pressione DEL após selecionar)</html>");
		deleteButton.setFocusable(false);
		
		//Margem interna dos botões
		newButton.setMargin(new Insets(0, 0, 0, 2));
		editButton.setMargin(new Insets(0, 0, 0, 2));
		deleteButton.setMargin(new Insets(0, 0, 0, 2));
		
		//Tamanho dos botões
		Dimension tamanhoBotoes = new Dimension(90, 26);
		newButton.setPreferredSize(tamanhoBotoes);
		editButton.setPreferredSize(tamanhoBotoes);
		deleteButton.setPreferredSize(tamanhoBotoes);
		
		// Edit and Delete need a selected card; setSelectedCard keeps these two flags in step
		// afterwards.
		editButton.setEnabled(card != null);
		deleteButton.setEnabled(card != null);
		
		// Loads the initial card, or the defaults, before the form is laid out.
		fillFields(card);
		//---------------------------------------------------------------------
		// Formulário de dados do cartão
		//---------------------------------------------------------------------
		JLabel[] labels = new JLabel[]{
									   new JLabel("<html><b>Bandeira:</b></html>"),
									   new JLabel("<html><b>Tipos de Operações:</b></html>"),
									   new JLabel(),
									   debitRateLabel,
									   debitSettlementLabel,
									   new JLabel(),
									   creditRateLabel,
									   installmentRateLabel,
									   maxInstallmentsLabel,
										creditTermLabel,
									   creditSettlementLabel,
									   new JLabel(),
									   new JLabel("<html><b>Descontar Taxas das Comissões e Bloquear Valores:</b></html>")};
		
		// Must stay parallel to labels, with the same length and order, because the loop below
		// pairs labels[j] with campos[j] on one grid row. The blank labels line up with the
		// vertical struts used as spacers.
		Component[] campos = new Component[]{
		                                     brandField,
											 operationTypeCombo,
											 Box.createVerticalStrut(5),
											 debitRatePanel,
											 debitDaysPanel,
											 Box.createVerticalStrut(5),
											 creditRatePanel,
											 creditInstallmentRatePanel,
											 maxInstallmentsPanel,
											 creditTermPanel,
											 creditDaysPanel,
											 Box.createVerticalStrut(5),
											 new TooltipInfoPanel("<html><div style='text-align: justify;'>Para descontar as taxas dos cartões das comissões<br>dos profissionais, acesse o menu:<br>" +
											 		"<b>Sistema -> Preferências -> Aba Comissões</b><br>" +
											 		"e marque as opções de descontar taxas de cartões.<br><br>" +
											 		"Para bloquear comissões de cartões até que a operadora<br>repasse os valores, acesse o menu: <br>" +
											 		"<b>Sistema -> Preferências -> Aba Comissões</b><br>" +
											 		"e marque as opções de bloquear comissões de cartões.<br><br>" +
											 		"Depois de alterar, as preferências passarão a valer<br>somente para as próximas comandas que forem abertas.<br>" +
											 		"As comissões das comandas antigas não serão alteradas.</div></html>")};
		
		//Ajustar no form layout
		JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = GridBagConstraints.EAST;
		// Each row places a fixed-width label anchored east, which ends with RELATIVE, and then a
		// field that stretches horizontally and closes the row with REMAINDER. Only the first two
		// labels (brand and operation types) fill vertically.
		for (int j = 0; j < labels.length; j++) {
			cons.gridwidth = GridBagConstraints.RELATIVE;
			if(j < 2)
				cons.fill = GridBagConstraints.VERTICAL;
			else
				cons.fill = GridBagConstraints.NONE;
			cons.weightx = 0;
			cons.insets = new Insets(3, 0, 2, 4);
			formPanel.add(labels[j], cons);
			cons.gridwidth = GridBagConstraints.REMAINDER;
			cons.fill = GridBagConstraints.HORIZONTAL;
			cons.weightx = 1;
			cons.insets = new Insets(3, 0, 2, 0);
			formPanel.add(campos[j], cons);
		}
		JPanel formPane = new JPanel(new BorderLayout(0, 0));
		formPane.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
		formPane.add(formPanel, BorderLayout.CENTER);
		formPane.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
		formPane.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
		formPane.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
			
		//---------------------------------------------------------------------
		
		newButton.addActionListener(new ResetAction(this));
		editButton.addActionListener(new RefreshAction(this));
		deleteButton.addActionListener(new DeleteAction(this));
		
		//Painel superior
		JPanel painelCima = new JPanel(new BorderLayout(15, 5));
		painelCima.add(formPane, BorderLayout.CENTER);
		
		//Título
		JPanel painelNorte = new JPanel(new BorderLayout(0, 3));
		JPanel painelInternoNorte = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
		painelInternoNorte.add(titleLabel);
		painelNorte.add(painelInternoNorte, BorderLayout.CENTER);
		
		//Lista de cartões
		if(!editable){
			//Rótulo
			JPanel panel = new JPanel(new BorderLayout(0, 0));
			
			JLabel listLabel = new JLabel("Lista de cartões:");
			panel.add(listLabel, BorderLayout.CENTER);

			//Painel que fica sobre os componentes (espaço sobre a lista)
			JPanel north = new JPanel(new BorderLayout(0, 0));
			north.add(panel, BorderLayout.CENTER);
			north.add(Box.createHorizontalStrut(3), BorderLayout.EAST);
			north.add(Box.createHorizontalStrut(3), BorderLayout.WEST);
			//Painel com os componentes e espaço sobre estes (topo)
			JPanel north1 = new JPanel(new BorderLayout(0, 0));
			north1.add(north, BorderLayout.CENTER);
			north1.add(Box.createRigidArea(new Dimension(1, 3)), BorderLayout.SOUTH);
			
			JPanel panel1 = new JPanel(new BorderLayout());
			
			cardList = new JList();
			cardList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			ToolTipVini.install(cardList, new LongItemTooltip(this));
			
			panel1.add(north1, BorderLayout.NORTH);
			
			JScrollPane scroll = new JScrollPane(cardList);
			// Sizes the scroll pane to the list's preferred height, so the height comes from the
			// list as it stands at this point.
			scroll.setPreferredSize(new Dimension(scroll.getPreferredSize().width, cardList.getPreferredSize().height));
			scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			panel1.add(scroll, BorderLayout.CENTER);

			painelCima.add(panel1, BorderLayout.WEST);
			
			cardList.addListSelectionListener(new SelectionChangeListener(this));			
			cardList.addMouseListener(new CardListMouseListener(this));
		}
		
		painelCima.add(painelNorte, BorderLayout.NORTH);
		// Only the read-only layout gets the button bar. In editable mode the New, Edit and Delete
		// buttons are still created and wired but never added to the panel.
		if(!editable){
			JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 12));
			GradientButton btnSair = new GradientButton("Fechar");
			btnSair.setPreferredSize(new Dimension(90, 26));
			btnSair.addActionListener(new RefreshSharedAction(this));
			buttonsPanel.add(newButton);
			buttonsPanel.add(editButton);
			buttonsPanel.add(deleteButton);
			buttonsPanel.add(btnSair);
			painelCima.add(buttonsPanel, BorderLayout.SOUTH);
		}
		add(painelCima);
		//Listener para saber quando o form foi carregado
		addComponentListener(new ShownListener(this));
		
		//atalhos de teclado
		if(!editable){
			addKeyListeners(this);
		}
		// Runs last so that every text field and combo already added to the tree receives an
		// Enter-key listener. Components added after construction would get none.
		addFieldKeyListeners(this);
	}
	
	/**
	 * Reads the list's current selection and loads the matching card; if there is no selection,
	 * the form is cleared.
	 */
	public void selectCard(){
		showCardByName((String) cardList.getSelectedValue());
	}
	
	private void showCardByName(String name){
		// A null or blank name clears the selection and resets the form instead of querying
		// CardDao.
		if(name == null || name.trim().equals("")){
			setSelectedCard(null);
			fillFields(null);
		}else{
			CardBrandFees card = CardDao.findByName(name);
			setSelectedCard(card);
			fillFields(card);
		}
	}
	
	/**
	 * A null card resets the inputs to defaults: both operations, same-day-next-month term, 12
	 * installments and 2 debit days. Visibility is left unchanged in that case. A non-null card
	 * selects the combos from the data, shows only the labels and panels for the operations it
	 * has, and fills the fields.
	 */
	private void fillFields(CardBrandFees card){

		//Show or hide cards fields
		if(card != null){
			// A card counts as credit or debit by whether its rate is non-null. A card with both
			// rates null is treated as debit only, so the index becomes 2.
			boolean isCredit = card.getCreditRate() != null;
			boolean isDebit = card.getDebitRate() != null;
			
			int index = 0;
			if(isCredit && isDebit) index = 0;
			else if(isCredit) index = 1;
			else index = 2;
			operationTypeCombo.setSelectedIndex(index);
			//Tipo de repasse (no mesmo dia do próximo mês ou dias corridos)
			creditTermCombo.setSelectedIndex(card.getCreditSettlementDays() >= 0 ? 1 : 0);
			
			creditRateLabel.setVisible(isCredit);
			installmentRateLabel.setVisible(isCredit);
			creditTermLabel.setVisible(isCredit);
			// The credit-days label and panel appear only for calendar-day terms; this reads the
			// combo just set above.
			creditSettlementLabel.setVisible(isCredit && creditTermCombo.getSelectedIndex() == 1);
			maxInstallmentsLabel.setVisible(isCredit);
			
			debitRateLabel.setVisible(isDebit);
			debitSettlementLabel.setVisible(isDebit);
	
			creditRatePanel.setVisible(isCredit);
			creditInstallmentRatePanel.setVisible(isCredit);
			creditTermPanel.setVisible(isCredit);
			creditDaysPanel.setVisible(isCredit && creditTermCombo.getSelectedIndex() == 1);
			maxInstallmentsPanel.setVisible(isCredit);
			debitRatePanel.setVisible(isDebit);
			debitDaysPanel.setVisible(isDebit);
			
			brandField.setText(card.getBrandName());
			if(isCredit){
				creditRateField.setText(card.getCreditRate()+"");
				creditInstallmentRateField.setText(card.getCreditInstallmentRate()+"");
				
				if(creditTermCombo.getSelectedIndex() == 1)
					creditDaysField.setText(card.getCreditSettlementDays()+"");
				else
					creditDaysField.setText("");
				// Assumes the stored count lies between 1 and 96, because setSelectedIndex on a
				// JComboBox rejects indexes outside the list.
				maxInstallmentsCombo.setSelectedIndex(card.getMaxCreditInstallments()-1);
			}
			if(isDebit){
				debitRateField.setText(card.getDebitRate()+"");
				debitDaysField.setText(card.getDebitSettlementDays()+"");
			}
			
			//Text fields carets
			brandField.setCaretPosition(0);
			creditRateField.setCaretPosition(0);
			creditInstallmentRateField.setCaretPosition(0);
			debitRateField.setCaretPosition(0);
			creditDaysField.setCaretPosition(0);
			debitDaysField.setCaretPosition(0);
		}else{
			operationTypeCombo.setSelectedIndex(0);
			creditTermCombo.setSelectedIndex(0);
			brandField.setText("");
			creditRateField.setText("");
			creditInstallmentRateField.setText("");
			debitRateField.setText("");
			creditDaysField.setText("");
			maxInstallmentsCombo.setSelectedIndex(11);
			debitDaysField.setText("2");
		}
	}
	
	/**
	 * Adiciona o listener de teclas aos campos de texto e combos
	 * deste componente e de seus filhos.
	 */
	private void addFieldKeyListeners(JComponent comp) {
		// Walks depth-first through the whole subtree before looking at comp itself. Every text
		// field, password field or combo found anywhere below gets its own EnterKeyAdapter, and
		// containers get none.
		Component[] cs = comp.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof JComponent) {
				addFieldKeyListeners((JComponent) cs[i]);
			}
		}
		if (comp instanceof JTextField
				|| comp instanceof JPasswordField
				|| comp instanceof JComboBox) {
				comp.addKeyListener(new EnterKeyAdapter(this, comp));
		}
	}
	
	/**
	 * Starts creation without asking for a field to focus in the dialog.
	 */
	final void newCard() {
		createCard(null);
	}
	
	/**
	 * The access check comes first and stops silently when it fails. CardDialog is given a null
	 * card, which is the creation case. A non-null result is the saved brand name; it is used to
	 * reload the list with that name selected and to load the card into the fields. A null result
	 * leaves everything as it was.
	 */
	final void createCard(String fieldName) {
		if(!AccessControl.checkAccess(true)){
			return;
		}
		CardDialog form = new CardDialog(null, fieldName);
		String cardBrandName = form.showForResult();
		if (cardBrandName != null) {
			reloadCards(cardBrandName);
			showCardByName(cardBrandName);
		}
		cardList.requestFocus();
	}
	
	/**
	 * fieldName is passed to CardDialog, presumably so it can focus that field; focusField below
	 * takes the same kind of key. With no selection, only an error message is shown. Focus returns
	 * to the list in both branches.
	 */
	final void editCard(String fieldName) {
		if (getSelectedCard() != null) {
			CardDialog form = new CardDialog(getSelectedCard(), fieldName);
			String brandName = form.showForResult();
			if (brandName != null) {
				reloadCards(brandName);
				showCardByName(brandName);
			}
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Selecione um cartão antes de clicar em alterar.", "Mensagem", JOptionPane.ERROR_MESSAGE);
		}
		cardList.requestFocus();
	}
	
	/**
	 * Checks the selection, then permission, then asks for confirmation. markDeleted returning
	 * more than zero counts as success: the selection and form are cleared and the list is
	 * reloaded, which selects the first remaining name. Zero or less shows an error and leaves the
	 * state unchanged.
	 */
	final void deleteCard() {
		if (getSelectedCard() != null) {
			if(!AccessControl.hasPermission(50, true)){
				return;
			}
			int confirmacao = JOptionPane.showConfirmDialog(MainFrame.mainFrame,"Tem certeza que deseja excluir o cartão selecionado?",
							"Exclusão", JOptionPane.YES_NO_OPTION);
			if (confirmacao == JOptionPane.YES_OPTION) {
				int result = CardDao.markDeleted(getSelectedCard().getBrandId());
				if(result > 0){
					setSelectedCard(null);
					fillFields(null);
					refreshCardList();
				}else{
					JOptionPane.showMessageDialog(MainFrame.mainFrame,"Não foi possível excluir o cartão.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Selecione um cartão antes de clicar em excluir.", "Selecione um cartão válido", JOptionPane.ERROR_MESSAGE);
		}
		cardList.requestFocus();
	}

	/**
	 * Editable mode builds a new card from the fields: the id of the current card or -1, the
	 * trimmed brand, and null for each empty rate. Days are -1 when the field is empty, and credit
	 * days are also -1 when the term is same day next month. Otherwise the value is parsed after
	 * prefixing "0", so "45" parses as 45. The installment count is the combo index plus 1.
	 * Non-editable mode returns the current card. Call validateFields first so the hidden fields
	 * are cleared.
	 */
	public CardBrandFees buildCard() {
		return editable ? new CardBrandFees((selectedCard != null ? selectedCard.getBrandId() : -1), brandField.getText().trim(),
													(creditRateField.getText().equals("") ? null : new DecimalNumber(creditRateField.getText())),
													(creditInstallmentRateField.getText().equals("") ? null : new DecimalNumber(creditInstallmentRateField.getText())),
													(debitRateField.getText().equals("") ? null : new DecimalNumber(debitRateField.getText())),
													(creditTermCombo.getSelectedIndex() == 0 || creditDaysField.getText().equals("")) ? -1 : Integer.parseInt("0"+creditDaysField.getText()),
													(debitDaysField.getText().equals("") ? -1 : Integer.parseInt("0"+debitDaysField.getText())),
													maxInstallmentsCombo.getSelectedIndex()+1)
											   : selectedCard;
	}
	
	final CardBrandFees getSelectedCard() {
		return selectedCard;
	}
	
	/**
	 * Rebuilds the list from CardDao and keeps the current name selected if it still exists.
	 */
	public void refreshCardList() {
		reloadCards((String) cardList.getSelectedValue());
	}
	
	/**
	 * Replaces the list data with the active names and selects selectName, scrolling to it. If
	 * that name is null or missing and the list is not empty, the first name is selected instead.
	 * Changing the selection notifies the list's selection listener.
	 */
	private void reloadCards(String selectName) {
		cardList.setListData(CardDao.listActiveNames());
		cardList.setSelectedValue(selectName, true);
		if(cardList.getSelectedIndex() < 0 && cardList.getModel().getSize() > 0)
			cardList.setSelectedValue(cardList.getModel().getElementAt(0), true);
	}
	
	/**
	 * Keeps the Edit and Delete buttons enabled exactly when a card is held, and returns focus to
	 * the list, so it needs the read-only layout.
	 */
	private void setSelectedCard(CardBrandFees card) {
		this.selectedCard = card;
		editButton.setEnabled(card != null);
		deleteButton.setEnabled(card != null);
		cardList.requestFocus();
	}

	@Override
	public void requestFocus() {
		if (editable) this.brandField.requestFocus(); else this.cardList.requestFocus();
	}

	/**
	 * Editable mode returns the typed brand name, trimmed; read-only mode returns the selected
	 * list entry, which may be null.
	 */
	public String getSelectedName() {
		return editable ? brandField.getText().trim() : (String)cardList.getSelectedValue();
	}
	
	/**
	 * Unlike addFieldKeyListeners, this attaches ShortcutKeyAdapter to every component in the
	 * tree, including the root and the containers.
	 */
	private void addKeyListeners(Component comp) {
		//Adiciona os atalhos de teclado ao componente
		comp.addKeyListener(new ShortcutKeyAdapter(this));
		if(comp instanceof JComponent){
			Component[] components = ((JComponent)comp).getComponents();
			for(int i=0; i<components.length; i++){
				addKeyListeners(components[i]);
			}
		}
	}
	
	public LimitedTextField getBrandField() {
		return brandField;
	}
	
	/**
	 * Gives the component a RowClickAdapter carrying the key string, so clicks on it can be linked
	 * to that field name.
	 */
	private void addHintMouseListener(JComponent cp, String hint){
		cp.addMouseListener(new RowClickAdapter(this,hint));
	}
	
	/**
	 * Maps a field key to its input: text fields get their contents selected and then focus, and
	 * combos only get focus. A null, empty or unknown key does nothing.
	 */
	public void focusField(String fieldName) {
		if(fieldName == null || fieldName.length() == 0) return;
		if(fieldName.equals("txBandeira")){
			brandField.selectAll();
			brandField.requestFocus();
		}else if(fieldName.equals("cbTiposOperacoes")){
			operationTypeCombo.requestFocus();
		}else if(fieldName.equals("txTaxaCredito")){
			creditRateField.selectAll();
			creditRateField.requestFocus();
		}else if(fieldName.equals("txTaxaCreditoParcelado")){
			creditInstallmentRateField.selectAll();
			creditInstallmentRateField.requestFocus();
		}else if(fieldName.equals("txTaxaDebito")){
			debitRateField.selectAll();
			debitRateField.requestFocus();
		}else if(fieldName.equals("txPrazoRecebimentoCredito")){
			creditDaysField.selectAll();
			creditDaysField.requestFocus();
		}else if(fieldName.equals("txPrazoRecebimentoDebito")){
			debitDaysField.selectAll();
			debitDaysField.requestFocus();
		}else if(fieldName.equals("cbTipoPrazoCredito")){
			creditTermCombo.requestFocus();
		}else if(fieldName.equals("cbMaxParcelasCredito")){
			maxInstallmentsCombo.requestFocus();
		}
	}
	
	/**
	 * Clears the inputs of hidden operations first, so their stale values are neither checked nor
	 * later read by buildCard. The checks then run in a fixed order: brand, credit rate,
	 * installment rate, debit rate, credit days (only for calendar-day terms) and debit days. The
	 * first empty field shows a message, gets focus with its text selected, and returns false.
	 * Values are only checked for being non-blank here.
	 */
	public boolean validateFields() {
		clearHiddenFields();
		//Verifica se os campos preenchidos estão com dados corretos
		int cbValue = operationTypeCombo.getSelectedIndex();
		// Same index convention as in the constructor: index 0 enables both checks, index 1 only
		// the credit ones, and index 2 only the debit ones.
		boolean credito = (cbValue == 0 || cbValue == 1);
		boolean debito = (cbValue == 0 || cbValue == 2); 
		if (brandField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a bandeira do cartão.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			brandField.selectAll();
			brandField.requestFocus();
			return false;
		}
		if (credito && creditRateField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a taxa de crédito.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			creditRateField.selectAll();
			creditRateField.requestFocus();
			return false;
		}
		if (credito && creditInstallmentRateField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a taxa de crédito parcelado.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			creditInstallmentRateField.selectAll();
			creditInstallmentRateField.requestFocus();
			return false;
		}
		if (debito && debitRateField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a taxa de débito.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			debitRateField.selectAll();
			debitRateField.requestFocus();
			return false;
		}
		if (credito && creditTermCombo.getSelectedIndex() == 1 && creditDaysField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o prazo de recebimento de crédito.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			creditDaysField.selectAll();
			creditDaysField.requestFocus();
			return false;
		}
		if (debito && debitDaysField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o prazo de recebimento de débito.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			debitDaysField.selectAll();
			debitDaysField.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * Empties the rate and day fields of whichever operation the type combo excludes. Debit only
	 * (index 2) clears the three credit fields, and credit only (index 1) clears the two debit
	 * fields. creditTermCombo and maxInstallmentsCombo keep their selection.
	 */
	public void clearHiddenFields() {
		//Limpa os dados dos componentes escondidos
		int cbValue = operationTypeCombo.getSelectedIndex();
		boolean credito = (cbValue == 0 || cbValue == 1);
		boolean debito = (cbValue == 0 || cbValue == 2);
		if(!credito){
			creditRateField.setText("");
			creditInstallmentRateField.setText("");	
			creditDaysField.setText("");
		}
		if(!debito){
			debitRateField.setText("");
			debitDaysField.setText("");	
		}
	}
	
	
}
