/*
 * Builds one Swing form that serves either clients or professionals, chosen by the client flag, in
 * a read-only or an editable mode. In read-only mode a list of formatted names sits on the left
 * with the action buttons below it. Picking a name sends it through loadRecord, which looks the
 * record up in DaoCliProf, stores it with setCurrent and copies it into the fields with
 * fillFields; create, edit and restore open a dialog and then call reloadList and loadRecord with
 * the name the dialog returns. In editable mode the same fields form an input form, and
 * collectRecord turns their contents into a Professional. For professionals the fields become a
 * "Dados" tab next to skills and weekly schedule tabs, and the recursive add*Listeners helpers
 * attach listeners to the components inside those panels.
 */
package app.customer2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import accounttype.AccessControl;
import app.MainFrame;
import app.Theme;
import app.database.VariableStore;
import app.items.NamedItem;
import app.schedule2.DayRow;
import app.schedule2.SlotPanel;
import app.schedule2.WeeklySchedulePanel;
import app.swing.AttachedPopup;
import app.swing.BorderUtils;
import app.swing.CepAddressPanel;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.text.LimitedTextArea;
import app.text.LimitedTextField;
import app.ui.ServiceSkillsPanel;
import uteis.Uteis;

/**
 * Painel para cadastro de profissionais e clientes.
 */
public class PersonPanel extends JPanel {

	// clientes ou profissionais
	boolean client;

	// nome para os profissionais ou para os clientes
	private String roleName;

	// titulo com inicial maiuscula para os profissionais ou clientes
	String roleTitle;

	// titulo do painel
	private JLabel titleLabel;

	/**
	 * Index 0 is the "Mês" placeholder, so indexes 1 to 12 equal the month numbers; collectRecord
	 * and isBirthdayValid use the selected index directly as the month.
	 */
	private ComboBoxVini monthBox;
	private LimitedTextField nameField;
	private LimitedTextField fullNameField;
	private LimitedTextField phoneField;
	private LimitedTextField cellField;
	private LimitedTextField birthdayField;
	private LimitedTextField emailField;
	private LimitedTextField dayField;
	private CepAddressPanel addressPanel;
	private GradientButton newButton;
	GradientButton editButton;
	private GradientButton deleteButton;
	private GradientButton restoreButton;
	private GradientButton locateButton;
	LimitedTextArea notesArea;
	/**
	 * Record on display, or null for none; setCurrent keeps the Edit and Delete buttons enabled
	 * only while it is set, and in editable mode collectRecord reuses its id, or -1 when it is
	 * null.
	 */
	private Professional current;
	/**
	 * Created only in read-only mode, so the methods that call it directly (loadSelected,
	 * refreshList, setCurrent and the record actions) assume that mode.
	 */
	JList list;
	/**
	 * Created only for professionals, with Dados at index 0, Habilidades at 1 and Horários at 2;
	 * the tab numbers 1 and 2 given to the listener helpers and numeric keys in focusField are
	 * positions in this pane.
	 */
	JTabbedPane tabs;
	boolean editable;
	private WeeklySchedulePanel shiftPanel;
	private ServiceSkillsPanel skillsPanel;
	private JCheckBox showInAgendaBox;
	private JCheckBox onlineBox;
	private JPanel agendaPanel;

	public PersonPanel( boolean client, String title, boolean editable, Professional current ) {

		// inicializar as variaveis de uso global
		this.client = client;
		this.roleName = client ? "cliente" : "profissional";
		this.roleTitle = client ? "Cliente" : "Profissional";

		// definir FlowLayout para ficar centralizado
		setLayout( new FlowLayout( FlowLayout.CENTER, 8, 0 ) );

		// atributos recebidos por parametros
		this.current = current;
		this.editable = editable;

		// definir o titulo
		this.titleLabel = new JLabel( title );
		Font titleFont = this.titleLabel.getFont();
		this.titleLabel.setFont( new Font( titleFont.getName(), Font.BOLD, 18 ) );

		// corzinha de fundo e borda dos campos
		Color editColor;
		Color fixedEditColor;
		// In read-only mode the fields take the ordinary panel background so they do not look like
		// inputs; editable mode paints them with the theme color.
		if ( editable == false ) {
			editColor = (Color) UIManager.get( "Panel.background" );
			fixedEditColor = editColor;
		} else {
			editColor = Theme.editableColor;
			fixedEditColor = Theme.editableColor;
		}

		// borda fina dos campos de texto
		Color borderColor = new Color( 165, 165, 165 );
		// The 2-pixel insets keep the text away from the thin grey line.
		Border fieldBorder = BorderUtils.createThinLineBorder(
			borderColor, new Insets( 2, 2, 2, 2 ) );

		// inicializar os componentes

		this.nameField = new LimitedTextField( 15, 300 );
		this.nameField.setEditable( editable );
		this.nameField.setBackground( fixedEditColor );
		this.nameField.setBorder( fieldBorder );
		// The key passed to addFocusTarget is one of the names that focusField checks, so a click
		// on this component can be linked back to focusing this field.
		this.addFocusTarget( this.nameField, "nome" );

		this.fullNameField = new LimitedTextField( 15, 300 );
		this.fullNameField.setEditable( editable );
		this.fullNameField.setBackground( editColor );
		this.fullNameField.setBorder( fieldBorder );
		this.addFocusTarget( this.fullNameField, "nomeCompleto" );

		this.phoneField = new LimitedTextField( 10, 300 );
		this.phoneField.setEditable( editable );
		this.phoneField.setBackground( editColor );
		this.phoneField.setBorder( fieldBorder );
		this.addFocusTarget( this.phoneField, "telefone" );

		this.cellField = new LimitedTextField( 14, 300 );
		this.cellField.setEditable( editable );
		this.cellField.setBackground( editColor );
		this.cellField.setBorder( fieldBorder );
		this.addFocusTarget( this.cellField, "celular" );

		this.addressPanel = new CepAddressPanel();
		this.addressPanel.setEditableState( editable );
		this.addressPanel.setBackground( editColor );
		this.addressPanel.setBackgroundAll( editColor );
		this.addressPanel.setBorderAll( phoneField.getBorder() );
		this.addressPanel.setBorder( editable ? phoneField.getBorder() : fieldBorder );
		this.addFocusTarget( this.addressPanel.getCepField(), "cep" );
		this.addFocusTarget( this.addressPanel.getStreetField(), "endereco" );
		this.addFocusTarget( this.addressPanel.getNumberField(), "numero" );
		this.addFocusTarget( this.addressPanel.getComplementField(), "complemento" );
		this.addFocusTarget( this.addressPanel.getNeighborhoodField(), "bairro" );
		this.addFocusTarget( this.addressPanel.getCityField(), "cidade" );
		// The click target here is the read-only state field, but focusField answers the "estado"
		// key by focusing the state combo instead.
		this.addFocusTarget( this.addressPanel.getStateReadOnlyField(), "estado" );

		this.birthdayField = new LimitedTextField( 15, 300 );
		this.birthdayField.setEditable( editable );
		this.birthdayField.setBackground( editColor );
		this.birthdayField.setBorder( fieldBorder );
		this.addFocusTarget( this.birthdayField, "aniversario" );

		// Day part of the birthday; it appears only in editable mode, inside birthdayPanel, while
		// read-only mode shows the text of birthdayField in that row instead.
		this.dayField = new LimitedTextField( 3, 2, true );
		this.dayField.setEditable( editable );
		this.dayField.setBackground( editColor );
		this.dayField.setBorder( fieldBorder );

		String[] monthLabels = { "Mês", "Janeiro", "Fevereiro",
			"Março", "Abril", "Maio", "Junho", "Julho", "Agosto",
			"Setembro", "Outubro", "Novembro", "Dezembro" };
		this.monthBox = new ComboBoxVini( monthLabels );
		// Thirteen rows let the placeholder and all twelve months show without scrolling.
		this.monthBox.setMaximumRowCount( 13 );

		this.monthBox.setBackground( editColor );
		// Keeps the natural width but sets the height to 20 pixels.
		this.monthBox.setPreferredSize( new Dimension(
			this.monthBox.getPreferredSize().width, 20 ) );

		JPanel birthdayPanel = new JPanel( new FlowLayout(
			FlowLayout.LEFT, 0, 0 ) );
		birthdayPanel.add( this.dayField );
		birthdayPanel.add( Box.createRigidArea( new Dimension( 7, 1 ) ) );
		birthdayPanel.add( new JLabel( "<html><b>/</b></html>" ) );
		birthdayPanel.add( Box.createRigidArea( new Dimension( 7, 1 ) ) );
		birthdayPanel.add( this.monthBox );

		this.emailField = new LimitedTextField( 15, 300 );
		this.emailField.setEditable( editable );
		this.emailField.setBackground( editColor );
		this.emailField.setBorder( fieldBorder );
		this.addFocusTarget( this.emailField, "email" );

		this.notesArea = new ThemedComponent( this, 1, 1, 100000 );
		this.notesArea.setEditable( editable );
		this.notesArea.setBackground( editColor );
		// The border is fully transparent because notesScrollPane draws the visible border around
		// the area.
		this.notesArea.setBorder( new LineBorder( new Color( 255, 255, 255, 0 ) ) );
		this.notesArea.addKeyListener( new TabKeyListener( this ) );
		this.addFocusTarget( this.notesArea, "observacao" );

		this.showInAgendaBox = new JCheckBox( "Mostrar na Agenda" );
		this.showInAgendaBox.setEnabled( editable );
		// A null key makes focusField do nothing, so clicks on these check boxes move no focus.
		this.addFocusTarget( this.showInAgendaBox, null );

		this.onlineBox = new JCheckBox( "Utiliza Agendamento Online" );
		this.onlineBox.setEnabled( editable );
		String onlineTooltip = "Informe se este profissional aceita atender clientes"
			+ " que marcam horário através do site de agendamento online.";
		// The text is wrapped at 40 columns and the line breaks are turned into <br> inside an
		// html wrapper, so the Swing tooltip shows several short lines instead of one wide line.
		onlineTooltip = Uteis.wrapText( onlineTooltip, 40 );
		onlineTooltip = onlineTooltip.replace( "\n", "<br>" );
		onlineTooltip = "<html>" + onlineTooltip + "</html>";
		ToolTipVini.install( this.onlineBox, onlineTooltip );
		this.addFocusTarget( this.onlineBox, null );

		this.agendaPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		this.agendaPanel.add( this.showInAgendaBox );
		this.agendaPanel.add( Box.createHorizontalStrut( 15 ) );
		this.agendaPanel.add( this.onlineBox );
		// The agenda check boxes apply only to professionals; for clients the row stays hidden
		// together with its empty caption label.
		this.agendaPanel.setVisible( client ? false : true );

		// botoes de acao
		this.newButton = new GradientButton( "Novo (F2)",
			new ImageIcon( Uteis.findResourceUrl( "imagens/add.png" ) ) );
		ToolTipVini.install( this.newButton,
			"Novo " + this.roleTitle + " (Ctrl + N)" );
		this.newButton.setFocusable( false );

		this.editButton = new GradientButton( "Alterar",
			new ImageIcon( Uteis.findResourceUrl( "imagens/pencil14.png" ) ) );
		ToolTipVini.install( this.editButton,
			"<html>Alterar " + this.roleTitle + "<br>(Pressione ENTER"
			+ " após selecionar)</html>" );
		this.editButton.setFocusable( false );

		this.deleteButton = new GradientButton( "Excluir",
			new ImageIcon( Uteis.findResourceUrl( "imagens/x.gif" ) ) );
		ToolTipVini.install( this.deleteButton,
			"<html>Excluir " + this.roleTitle + "<br>(Pressione DEL"
			+ " após selecionar)</html>" );
		this.deleteButton.setFocusable( false );

		this.restoreButton = new GradientButton( "Restaurar",
			new ImageIcon( Uteis.findResourceUrl( "imagens/desfazer.gif" ) ) );
		ToolTipVini.install( this.restoreButton,
			"<html>Restaurar " + this.roleName + " excluído</html>" );
		this.restoreButton.setFocusable( false );

		// botao localizar
		this.locateButton = new GradientButton( "Localizar",
			new ImageIcon( Uteis.findResourceUrl( "imagens/binoculo.png" ),
				"Localizar" ) );
		ToolTipVini.install( this.locateButton,
			"Localizar " + this.roleTitle + " (Ctrl + L)" );
		this.locateButton.setFocusable( false );
		this.locateButton.addActionListener( new SearchActionListener( this ) );

		// deixar os botoes menores
		this.newButton.setMargin( new Insets( 0, 0, 0, 2 ) );
		this.editButton.setMargin( new Insets( 0, 0, 0, 2 ) );
		this.deleteButton.setMargin( new Insets( 0, 0, 0, 2 ) );
		this.restoreButton.setMargin( new Insets( 0, 0, 0, 2 ) );
		this.locateButton.setMargin( new Insets( 0, 10, 0, 12 ) );

		Dimension buttonDim = new Dimension( 90, 26 );
		this.newButton.setPreferredSize( buttonDim );
		this.editButton.setPreferredSize( buttonDim );
		this.deleteButton.setPreferredSize( buttonDim );
		this.restoreButton.setPreferredSize( buttonDim );

		// Edit and Delete start enabled only when a record was passed in; setCurrent keeps them in
		// step afterwards.
		this.editButton.setEnabled( current != null );
		this.deleteButton.setEnabled( current != null );

		JPanel cellHolder = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		cellHolder.add( Box.createRigidArea( new Dimension( 10, 1 ) ) );
		cellHolder.add( new JLabel( "<html><b>Celular: </b></html>" ) );
		cellHolder.add( this.cellField );

		JPanel phoneHolder = new JPanel( new BorderLayout( 0, 0 ) );
		phoneHolder.add( this.phoneField, BorderLayout.CENTER );
		phoneHolder.add( cellHolder, BorderLayout.EAST );

		JPanel nameHolder = new JPanel( new BorderLayout( 0, 0 ) );
		nameHolder.add( this.nameField, BorderLayout.NORTH );
		if ( editable == true ) {
			String nameNote;
			if ( client == true ) {
				nameNote = "<html><font color=#656565 size=2>(Será visualizado nas"
					+ " telas do sistema. &nbsp Aconselhável usar o nome completo)"
					+ "</font></html>";
			} else {
				nameNote = "<html><font color=#656565 size=2>"
					+ "(Será visualizado nas telas do sistema)</font></html>";
			}
			JLabel nameNoteLabel = new JLabel( nameNote );
			nameNoteLabel.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
			nameHolder.add( nameNoteLabel, BorderLayout.CENTER );
			nameHolder.add( Box.createRigidArea( new Dimension( 0, 5 ) ),
				BorderLayout.SOUTH );
		}

		JPanel fullNameHolder = new JPanel( new BorderLayout( 0, 0 ) );
		fullNameHolder.add( this.fullNameField, BorderLayout.NORTH );
		if ( editable == true ) {
			String fullNameNote = "<html><font color=#656565 size=2>"
				+ "(Será utilizado nas etiquetas de mala direta)"
				+ "</font></html>";
			JLabel fullNameNoteLabel = new JLabel( fullNameNote );
			fullNameNoteLabel.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
			fullNameHolder.add( fullNameNoteLabel, BorderLayout.CENTER );
			fullNameHolder.add( Box.createRigidArea( new Dimension( 0, 5 ) ),
				BorderLayout.SOUTH );
		}

		// Caption for the last grid row, which holds agendaPanel; it is empty text and hidden for
		// clients, like the row itself.
		JLabel professionalSim = new JLabel( "" );
		professionalSim.setVisible( client ? false : true );

		// criando os labels de descricao
		JLabel[] descLabels = {
			new JLabel( "<html><b>Nome ou Apelido:</b></html>" ),
			new JLabel( "<html><b>Nome completo:</b></html>" ),
			new JLabel( "<html><b>Telefone:</b></html>" ),
			new JLabel( "<html><b>E-mail:</b></html>" ),
			new JLabel( "<html><b>Aniversário:</b></html>" ),
			new JLabel( "<html><b>Endereço:</b></html>" ),
			new JLabel( "<html><b>Observações:</b></html>" ),
			professionalSim };

		// criando os JPanels onde ficam os labels de descricao
		JPanel[] labelHolders = new JPanel[ descLabels.length ];
		// Each caption gets its own left-aligned holder, so the caption sits at the left edge of
		// its grid cell.
		for ( int idxL = 0; idxL < labelHolders.length; idxL++ ) {
			labelHolders[ idxL ] = new JPanel(
				new FlowLayout( FlowLayout.LEFT, 0, 3 ) );
			labelHolders[ idxL ].add( descLabels[ idxL ] );
		}

		// scrollpane da area de observacoes
		JScrollPane notesScrollPane = new JScrollPane( this.notesArea );
		// Height is that of a four-row JTextArea plus 10 pixels, which sets how many lines of
		// notes show before scrolling.
		notesScrollPane.setPreferredSize( new Dimension(
			notesScrollPane.getPreferredSize().width,
			( new JTextArea( 4, 1 ) ).getPreferredSize().height + 10 ) );
		notesScrollPane.setBorder(
			editable ? phoneField.getBorder() : fieldBorder );
		// Must stay parallel to descLabels: the grid loop pairs the two arrays by index and runs
		// descLabels.length times, so both need the same eight entries in the same order.
		JComponent[] fieldComps = {
			nameHolder,
			fullNameHolder,
			phoneHolder,
			emailField,
			editable ? birthdayPanel : birthdayField,
			addressPanel,
			notesScrollPane,
			agendaPanel };

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout( new GridBagLayout() );
		GridBagConstraints fieldsConstraints = new GridBagConstraints();
		fieldsConstraints.anchor = GridBagConstraints.EAST;
		// Each pass adds two cells: the caption with gridwidth RELATIVE and then the field with
		// REMAINDER, which closes the row, so index n of both arrays lands on row n. The first two
		// rows stretch their captions vertically because the name holders grow taller when their
		// note labels are added.
		for ( int idxRow = 0; idxRow < descLabels.length; idxRow++ ) {
			fieldsConstraints.gridwidth = GridBagConstraints.RELATIVE;
			if ( idxRow < 2 ) {
				fieldsConstraints.fill = GridBagConstraints.VERTICAL;
			} else {
				fieldsConstraints.fill = GridBagConstraints.NONE;
			}
			fieldsConstraints.weightx = 0.0;
			fieldsConstraints.insets = new Insets( 3, 0, 2, 4 );
			fieldsPanel.add( labelHolders[ idxRow ], fieldsConstraints );

			fieldsConstraints.gridwidth = GridBagConstraints.REMAINDER;
			fieldsConstraints.fill = GridBagConstraints.HORIZONTAL;
			fieldsConstraints.weightx = 1.0;
			fieldsConstraints.insets = new Insets( 3, 0, 2, 0 );
			fieldsPanel.add( fieldComps[ idxRow ], fieldsConstraints );
		}

		JComponent contentPanel;
		// Professionals get the tabbed layout; clients get the field grid on its own.
		if ( client == false ) {
			JPanel genericTab = new JPanel( new BorderLayout( 0, 0 ) );
			genericTab.add( fieldsPanel, BorderLayout.CENTER );
			genericTab.add( Box.createVerticalStrut( 1 ), BorderLayout.NORTH );
			genericTab.add( Box.createHorizontalStrut( 15 ), BorderLayout.WEST );
			genericTab.add( Box.createHorizontalStrut( 15 ), BorderLayout.EAST );
			// The schedule covers 06:00 to 23:00. addTurnoChangeListeners runs once here and
			// reaches only the DayRow components that exist at this moment.
			this.shiftPanel = new WeeklySchedulePanel( "06:00", "23:00", editable );
			this.addTurnoChangeListeners( this.shiftPanel, 2 );
			JPanel baseShiftPanel = new JPanel( new BorderLayout( 0, 0 ) );
			baseShiftPanel.add( this.shiftPanel, BorderLayout.CENTER );
			this.tabs = new JTabbedPane();
			this.tabs.setFocusable( false );
			this.tabs.setBorder( null );
			this.tabs.addTab( "Dados", genericTab );
			this.skillsPanel = new ServiceSkillsPanel( editable );
			JPanel skillsHolder = new JPanel( new BorderLayout( 0, 0 ) );
			skillsHolder.add( this.skillsPanel, BorderLayout.CENTER );
			this.tabs.addTab( "Habilidades", skillsHolder );
			this.tabs.addTab( "Horários", baseShiftPanel );
			contentPanel = this.tabs;
		} else {
			contentPanel = fieldsPanel;
		}

		// ouvintes dos botoes
		this.newButton.addActionListener( new ClearActionListener( this ) );
		this.editButton.addActionListener( new ChoiceActionListener( this ) );
		this.deleteButton.addActionListener( new DeleteActionListener( this ) );
		this.restoreButton.addActionListener( new OpenActionListener( this ) );

		// painel central onde fica o panel centralizador
		JPanel thirdHolder;
		// Clients get a 5-pixel vertical gap between the regions; professionals get none.
		if ( client ) {
			thirdHolder = new JPanel( new BorderLayout( 15, 5 ) );
		} else {
			thirdHolder = new JPanel( new BorderLayout( 15, 0 ) );
		}
		thirdHolder.add( contentPanel, BorderLayout.CENTER );

		JPanel titleHolder = new JPanel( new BorderLayout( 0, 0 ) );
		JPanel labelHolder = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 8 ) );
		labelHolder.add( this.titleLabel );
		titleHolder.add( labelHolder, BorderLayout.CENTER );

		// The name list with its caption and Localizar button exists only in read-only mode.
		if ( editable == false ) {
			JPanel listLabelPanel = new JPanel( new BorderLayout( 0, 0 ) );
			String listTitle = "Lista de "
				+ ( this.client ? "clientes" : "profissionais" ) + ":";
			listLabelPanel.add( new JLabel( listTitle ), BorderLayout.CENTER );
			listLabelPanel.add( this.locateButton, BorderLayout.EAST );
			JPanel listContainer = new JPanel( new BorderLayout( 0, 0 ) );
			listContainer.add( listLabelPanel, BorderLayout.CENTER );
			listContainer.add( Box.createHorizontalStrut( 3 ), BorderLayout.EAST );
			listContainer.add( Box.createHorizontalStrut( 3 ), BorderLayout.WEST );
			JPanel titlePanel = new JPanel( new BorderLayout( 0, 0 ) );
			titlePanel.add( listContainer, BorderLayout.CENTER );
			titlePanel.add( Box.createRigidArea( new Dimension( 1, 3 ) ),
				BorderLayout.SOUTH );
			JPanel listHolder = new JPanel( new BorderLayout() );
			this.list = new JList();
			this.list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			ToolTipVini.install( this.list, new ListTooltipProvider( this ) );
			listHolder.add( titlePanel, BorderLayout.NORTH );
			JScrollPane scrollPane = new JScrollPane( this.list );
			scrollPane.setPreferredSize( new Dimension(
				scrollPane.getPreferredSize().width,
				this.list.getPreferredSize().height ) );
			// With horizontal scrolling off, names wider than the list are cut at its right edge.
			scrollPane.setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
			listHolder.add( scrollPane, BorderLayout.CENTER );
			thirdHolder.add( listHolder, BorderLayout.WEST );
			this.list.addListSelectionListener( new ListSelectionHandler( this ) );
			this.list.addMouseListener( new ListMouseListener( this ) );
		}
		// The title goes into the NORTH region of the same layout that holds the list in WEST.
		thirdHolder.add( titleHolder, BorderLayout.NORTH );

		// The action buttons are shown only in read-only mode; the button labelled Fechar gets a
		// RefreshListener.
		if ( editable == false ) {
			JPanel mainButtonsPanel = new JPanel(
				new FlowLayout( FlowLayout.CENTER, 8, 12 ) );
			GradientButton refreshButton = new GradientButton( "Fechar" );
			refreshButton.setPreferredSize( new Dimension( 90, 26 ) );
			refreshButton.addActionListener( new RefreshListener( this ) );
			mainButtonsPanel.add( this.newButton );
			mainButtonsPanel.add( this.editButton );
			mainButtonsPanel.add( this.deleteButton );
			mainButtonsPanel.add( this.restoreButton );
			mainButtonsPanel.add( refreshButton );
			thirdHolder.add( mainButtonsPanel, BorderLayout.SOUTH );
		}

		this.add( thirdHolder );

		this.addComponentListener( new ShowListener( this ) );
		if ( editable == false ) {
			// Runs after the whole component tree is built, so every component present now gets a
			// ShortcutKeyListener; components added later are not reached.
			this.addEnterListeners( this );
		}
		// The initial fill happens before addFieldListeners, so setting the field texts here runs
		// before the EnterKeyListeners are attached.
		this.fillFields( this.current );
		this.addFieldListeners( this );

	}

	/**
	 * The cast works because the list data comes from DaoCliProf.listNomes; with no selection the
	 * value is null, which loadRecord treats as clearing the form.
	 */
	public void loadSelected() {
		this.loadRecord( (String) this.list.getSelectedValue() );
	}

	/**
	 * A null or blank name clears the current record and the fields; otherwise the record is
	 * looked up by its formatted name, and a lookup that gives null also ends in the clearing
	 * branch of fillFields.
	 */
	private void loadRecord( String nameFormatado ) {

		if ( nameFormatado == null || nameFormatado.trim().equals( "" ) ) {
			this.setCurrent( (Professional) null );
			this.fillFields( (Professional) null );
		} else {
			Professional pro = DaoCliProf.findByNomeFormat( this.client, nameFormatado );
			this.setCurrent( pro );
			this.fillFields( pro );
		}
	}

	/**
	 * With a record, every field is copied and the carets are moved to position 0 so long values
	 * show from their start; with null, the text fields and the address are emptied.
	 */
	private void fillFields( Professional pro ) {

		if ( pro != null ) {
			this.nameField.setText( pro.getName() );
			this.fullNameField.setText( pro.getFullName() );
			this.addressPanel.setStreet( pro.getAddress() );
			// A number of 0 or less is shown as an empty field.
			this.addressPanel.setNumber( pro.getNumber() > 0 ? "" + pro.getNumber() : "" );
			this.addressPanel.setComplement( pro.getComplement() );
			this.addressPanel.setNeighborhood( pro.getNeighborhood() );
			this.addressPanel.setCity( pro.getCity() );
			this.addressPanel.setState( pro.getState() );
			this.addressPanel.setCep( pro.getZipCode() );
			this.phoneField.setText( pro.getPhone() );
			this.cellField.setText( pro.getCellPhone() );
			this.birthdayField.setText( pro.getBirthdayLabel() );
			// A stored day of 0 means no day and leaves the field empty.
			if ( pro.getBirthdayDay() != 0 ) {
				this.dayField.setText( pro.getBirthdayDay() + "" );
			} else {
				this.dayField.setText( "" );
			}
			// The stored month is used directly as the combo index, so it must lie in 0 to 12; 0
			// selects the "Mês" placeholder.
			this.monthBox.setSelectedIndex( pro.getBirthdayMonth() );
			this.emailField.setText( pro.getEmail() );
			this.notesArea.setText( pro.getNotes() );
			this.nameField.setCaretPosition( 0 );
			this.fullNameField.setCaretPosition( 0 );
			this.phoneField.setCaretPosition( 0 );
			this.cellField.setCaretPosition( 0 );
			this.emailField.setCaretPosition( 0 );
			this.notesArea.setCaretPosition( 0 );

			if ( this.client == false ) {
				this.showInAgendaBox.setSelected( pro.isShowInSchedule() );
				this.onlineBox.setSelected( pro.isOnlineScheduling() );
				// In read-only mode the skills and schedule panels load the professional first and
				// then get listeners tagged with tab 1 and tab 2, so the walk reaches the
				// components present after loading.
				if ( this.skillsPanel != null ) {
					this.skillsPanel.showProfessional( pro.getId() );
					if ( this.editable == false ) {
						this.addCheckBoxListeners( this.skillsPanel, 1 );
					}
				}
				this.shiftPanel.loadProfessional( pro.getId() );
				if ( this.editable == false ) {
					this.addShiftListeners( this.shiftPanel, 2 );
				}
			}
		} else {
			this.nameField.setText( "" );
			this.fullNameField.setText( "" );
			this.addressPanel.clearFields();
			this.phoneField.setText( "" );
			this.cellField.setText( "" );
			this.birthdayField.setText( "" );
			this.emailField.setText( "" );
			this.notesArea.setText( "" );
			// A blank editable form gets default city, state and CEP from VariableStore when those
			// values are not blank, and a new professional starts shown in the agenda with online
			// scheduling; -1 makes the skills and schedule panels load for no professional.
			if ( this.editable == true ) {
				String defCidade = VariableStore.getText10();
				if ( defCidade != null && defCidade.trim().length() > 0 ) {
					this.addressPanel.setCity( defCidade );
				}
				String defUf = VariableStore.getText11();
				if ( defUf != null && defUf.trim().length() > 0 ) {
					this.addressPanel.setState( defUf );
				}
				String defCep = VariableStore.getText12();
				if ( defCep != null && defCep.trim().length() > 0 ) {
					this.addressPanel.setCep( defCep );
				}
				if ( this.client == false ) {
					this.showInAgendaBox.setSelected( true );
					this.onlineBox.setSelected( true );
					if ( this.skillsPanel != null ) {
						this.skillsPanel.showProfessional( -1 );
						if ( this.editable == false ) {
							this.addCheckBoxListeners( this.skillsPanel, 1 );
						}
					}
					this.shiftPanel.loadProfessional( -1 );
					if ( this.editable == false ) {
						this.addShiftListeners( this.shiftPanel, 2 );
					}
				}
			}

		}

	}

	/**
	 * Walks depth-first, children before the component itself, and gives each text field, password
	 * field and combo box its own EnterKeyListener; the CEP field is the one component left out.
	 */
	private void addFieldListeners( JComponent comp ) {

		// percorrer recursivamente os componentes filhos
		Component[] filhos = comp.getComponents();
		for ( int idx = 0; idx < filhos.length; idx++ ) {
			if ( filhos[ idx ] instanceof JComponent )
				this.addFieldListeners( (JComponent) filhos[ idx ] );
		}

		if ( comp != this.addressPanel.getCepField()
			&& ( comp instanceof JTextField || comp instanceof JPasswordField || comp instanceof JComboBox ) ) {
			comp.addKeyListener( new EnterKeyListener( this, comp ) );
		}

	}

	/**
	 * Same as createRecord with no preset name for the dialog.
	 */
	final void newRecord() {
		this.createRecord( null );
	}

	/**
	 * Returns silently when the access check fails. Otherwise ChoiceDialog runs with no record; a
	 * non-null result is a formatted name that reloadList selects in the list and loadRecord then
	 * loads, while a null result leaves the list unchanged.
	 */
	final void createRecord( String newName ) {

		if ( AccessControl.checkAccess( true ) == false ) {
			return;
		}

		String name = new ChoiceDialog( this.client, null, newName ).showDialog();
		if ( name != null ) {
			this.reloadList( name );
			this.loadRecord( name );
		}
		this.list.requestFocus();

	}

	/**
	 * Same path as createRecord but passes the current record to the dialog; without a current
	 * record it only shows an error. Focus returns to the list in both cases.
	 */
	final void editRecord( String newName ) {

		if ( AccessControl.checkAccess( true ) == false ) {
			return;
		}

		if ( this.getCurrent() != null ) {
			String name = new ChoiceDialog( this.client, this.getCurrent(),
				newName ).showDialog();
			if ( name != null ) {
				this.reloadList( name );
				this.loadRecord( name );
			}
		} else {
			JOptionPane.showMessageDialog( MainFrame.mainFrame,
				"Selecione um " + this.roleName
					+ " antes de clicar em alterar.",
				"Mensagem", JOptionPane.ERROR_MESSAGE );
		}
		this.list.requestFocus();

	}

	/**
	 * The permission code depends on the client flag. After confirmation the record is
	 * soft-deleted by id; a row count above 0 counts as success, clears the form and refreshes the
	 * list, and if the old name is no longer listed reloadList selects the first entry.
	 */
	final void deleteRecord() {

		if ( AccessControl.hasPermission( this.client ? 2 : 6, true ) == false ) {
			return;
		}

		if ( this.getCurrent() != null ) {
			int opcao = JOptionPane.showConfirmDialog( MainFrame.mainFrame,
				"<html>Tem certeza que deseja excluir o " + this.roleName
					+ " selecionado?<font color=#656565 size=2>"
					+ "<br><br>Observação: Se quiser desfazer esta operação"
					+ " depois, acesse o<br>Cadastro de "
					+ ( this.client ? "Clientes" : "Profissionais" )
					+ " e clique no botão \"Restaurar\".<br>&nbsp;</font></html>",
				"Exclusão", JOptionPane.YES_NO_OPTION );
			if ( opcao == JOptionPane.YES_OPTION ) {
				int rows = DaoCliProf.softDelete( this.client,
					this.getCurrent().getId() );
				if ( rows > 0 ) {
					this.setCurrent( (Professional) null );
					this.fillFields( (Professional) null );
					this.refreshList();
				} else {
					JOptionPane.showMessageDialog( MainFrame.mainFrame,
						"Não foi possível excluir o " + this.roleName + ".",
						"Erro", JOptionPane.ERROR_MESSAGE );
				}
			}
		} else {
			JOptionPane.showMessageDialog( MainFrame.mainFrame,
				"Selecione um " + this.roleName
					+ " antes de clicar em excluir.",
				"Selecione um " + this.roleName + " válido",
				JOptionPane.ERROR_MESSAGE );
		}

		this.list.requestFocus();

	}

	/**
	 * Removes a trailing " (restaurado…" part and then a " (excluido…" part from the name, so "Ana
	 * (excluido)" becomes "Ana"; posStatus > 0 keeps a name that starts with the marker. Then it
	 * loops until the name is free: if "Ana" is taken it tries "Ana (restaurado)", then "Ana
	 * (restaurado2)", "Ana (restaurado3)" and so on. The record is reloaded by id, renamed,
	 * enabled and updated, and the list then selects and loads it under the new name.
	 */
	final void restoreRecord() {

		if ( AccessControl.hasPermission( this.client ? 2 : 6, true ) == false ) {
			return;
		}

		NamedItem deletedItem = new DeletedItemDialog( this.client ).choose();
		if ( deletedItem != null ) {
			String newName = deletedItem.getName();
			int posStatus = newName.indexOf( " (restaurado" );
			if ( posStatus > 0 ) {
				newName = newName.substring( 0, posStatus );
			}
			posStatus = newName.indexOf( " (excluido" );
			if ( posStatus > 0 ) {
				newName = newName.substring( 0, posStatus );
			}
			String existingName = newName;
			int count = 1;
			while ( DaoCliProf.existsNomeFormat( this.client, newName ) ) {
				if ( count == 1 ) {
					newName = existingName + " (restaurado)";
				} else {
					newName = existingName + " (restaurado" + count + ")";
				}
				count++;
			}
			Professional restored = DaoCliProf.findById( this.client,
				deletedItem.getId() );
			if ( restored != null ) {
				restored.setName( newName );
				restored.setEnabled( true );
				DaoCliProf.update( this.client, restored );
				this.reloadList( newName );
				this.loadRecord( newName );
			}
		}

		this.list.requestFocus();

	}

	/**
	 * Each call builds a new search field inside a popup attached to the Localizar button; one
	 * listener handles the "ItemPickedAlert" property change and another handles keys typed in the
	 * field's text.
	 */
	final void openSearch() {

		TodosAutoCompleteField searchField = new TodosAutoCompleteField( this.client );
		searchField.setPreferredSize( new Dimension( 250, 25 ) );
		AttachedPopup popup = new AttachedPopup( this.locateButton, searchField );
		searchField.addPropertyChangeListener( "ItemPickedAlert",
			new NotFoundListener( this, searchField, popup ) );
		searchField.getTextField()
			.addKeyListener( new EscapeKeyListener( this, searchField, popup ) );
		popup.show();

	}

	/**
	 * In editable mode a new Professional is built from the fields, with the id of the current
	 * record or -1. The birthday becomes "MM-DD" from the month index and the day text, each
	 * padded to two digits: month 3 with day "7" gives "03-07", and month 0 gives "" whatever the
	 * day. Names are trimmed but phones are not, and the email goes through normalizeEmailDomain.
	 * In read-only mode the current record is returned as it is, possibly null.
	 */
	public Professional collectRecord() {

		if ( this.editable == true ) {
			return new Professional(
				this.client,
				this.current != null ? this.current.getId() : -1,
				this.nameField.getText().trim(),
				this.fullNameField.getText().trim(),
				this.phoneField.getText(),
				this.cellField.getText(),
				this.monthBox.getSelectedIndex() != 0 ? ( Uteis.padLeftWith( ""
					+ this.monthBox.getSelectedIndex(), '0', 2 ) + "-" + Uteis.padLeftWith(
						"" + this.dayField.getText(), '0', 2 ) ) : "",
				Uteis.normalizeEmailDomain( this.emailField.getText() ),
				this.notesArea.getText(),
				this.addressPanel.getStreet(),
				this.addressPanel.getNumber(),
				this.addressPanel.getComplement(),
				this.addressPanel.getNeighborhood(),
				this.addressPanel.getCity(),
				this.addressPanel.getState(),
				this.addressPanel.getCep(),
				null,
				null,
				true,
				this.showInAgendaBox.isSelected(),
				this.onlineBox.isSelected(),
				false,
				false,
				-1 );
		} else {
			return this.current;
		}

	}

	final Professional getCurrent() {
		return this.current;
	}

	/**
	 * Rebuilds the list and keeps the selected name when it is still present.
	 */
	public void refreshList() {
		this.reloadList( (String) this.list.getSelectedValue() );
	}

	/**
	 * Replaces the list data, selects the given name and scrolls to it; when the name is not found
	 * and the list has entries, the first entry is selected instead.
	 */
	private void reloadList( String nameFormatado ) {
		this.list.setListData( DaoCliProf.listNomes( this.client ) );
		this.list.setSelectedValue( nameFormatado, true );
		if ( this.list.getSelectedIndex() < 0
			&& this.list.getModel().getSize() > 0 ) {
			this.list.setSelectedValue( this.list.getModel().getElementAt( 0 ), true );
		}
	}

	/**
	 * Besides storing the record, this syncs the Edit and Delete buttons and moves focus to the
	 * list.
	 */
	private void setCurrent( Professional pro ) {
		this.current = pro;
		this.editButton.setEnabled( pro != null );
		this.deleteButton.setEnabled( pro != null );
		this.list.requestFocus();
	}

	/**
	 * Sends focus to the name field in editable mode and to the list in read-only mode.
	 */
	@Override
	public void requestFocus() {
		if ( this.editable == true ) {
			this.nameField.requestFocus();
		} else {
			this.list.requestFocus();
		}
	}

	public void focusBirthday() {
		if ( this.editable == true ) {
			this.dayField.selectAll();
			this.dayField.requestFocus();
		}
	}

	public void focusEmail() {
		if ( this.editable == true ) {
			this.emailField.selectAll();
			this.emailField.requestFocus();
		}
	}

	/**
	 * Editable mode returns the typed name, trimmed; read-only mode returns the selected list
	 * entry, or null when nothing is selected.
	 */
	public String getSelectedName() {
		if ( this.editable == true ) {
			return this.nameField.getText().trim();
		} else {
			return (String) this.list.getSelectedValue();
		}
	}

	public String getEmail() {
		return this.emailField.getText();
	}

	/**
	 * An empty day with the "Mês" placeholder counts as valid. Otherwise the date is built in the
	 * leap year 2012 and parsed with a non-lenient format, so "2012-02-29" passes while
	 * "2012-02-30" throws and gives false; the placeholder month with a day typed gives
	 * "2012-00-dd", which also fails.
	 */
	public boolean isBirthdayValid() {

		if ( this.monthBox.getSelectedIndex() == 0 && this.dayField.getText().length() <= 0 ) {
			return true;
		} else {
			SimpleDateFormat parsedadorData = new SimpleDateFormat( "yyyy-MM-dd" );
			parsedadorData.setLenient( false );
			String dataInformada = "2012-"
				+ Uteis.padLeftWith( "" + this.monthBox.getSelectedIndex(), '0', 2 ) + "-"
				+ Uteis.padLeftWith( "" + this.dayField.getText(), '0', 2 );
			try {
				parsedadorData.parse( dataInformada );
				return true;
			} catch ( ParseException errExc ) {
				return false;
			}
		}

	}

	// metodo recursivo que adiciona o ouvinte de teclado em todos os componentes
	private void addEnterListeners( Component comp ) {

		// Every component gets the listener, containers and non-Swing components included, before
		// the walk goes down into JComponent children.
		comp.addKeyListener( new ShortcutKeyListener( this ) );
		if ( comp instanceof JComponent ) {
			Component[] filhos = ( (JComponent) comp ).getComponents();
			for ( int idx = 0; idx < filhos.length; idx++ ) {
				this.addEnterListeners( filhos[ idx ] );
			}
		}

	}

	public LimitedTextField getNameField() {
		return nameField;
	}

	public CepAddressPanel getAddressPanel() {
		return addressPanel;
	}

	public WeeklySchedulePanel getShiftPanel() {
		return shiftPanel;
	}

	public ServiceSkillsPanel getSkillsPanel() {
		return skillsPanel;
	}

	private void addFocusTarget( JComponent comp, String nomeAba ) {
		comp.addMouseListener( new ValueClickListener( this, nomeAba ) );
	}

	/**
	 * Null or empty keys do nothing; a numeric key selects that tab, which exists only for
	 * professionals; each known name selects its field's text and focuses it, "aniversario" going
	 * to the day field; other names are ignored.
	 */
	public void focusField( String nomeAba ) {
		if ( nomeAba == null || nomeAba.length() == 0 ) {
		} else if ( Uteis.isNumeric( nomeAba ) == true ) {
			this.tabs.setSelectedIndex( Integer.parseInt( nomeAba ) );
		} else if ( nomeAba.equals( "nome" ) ) {
			this.nameField.selectAll();
			this.nameField.requestFocus();
		} else if ( nomeAba.equals( "nomeCompleto" ) ) {
			this.fullNameField.selectAll();
			this.fullNameField.requestFocus();
		} else if ( nomeAba.equals( "cep" ) ) {
			this.addressPanel.getCepField().selectAll();
			this.addressPanel.getCepField().requestFocus();
		} else if ( nomeAba.equals( "endereco" ) ) {
			this.addressPanel.getStreetField().selectAll();
			this.addressPanel.getStreetField().requestFocus();
		} else if ( nomeAba.equals( "bairro" ) ) {
			this.addressPanel.getNeighborhoodField().selectAll();
			this.addressPanel.getNeighborhoodField().requestFocus();
		} else if ( nomeAba.equals( "cidade" ) ) {
			this.addressPanel.getCityField().selectAll();
			this.addressPanel.getCityField().requestFocus();
		} else if ( nomeAba.equals( "estado" ) ) {
			this.addressPanel.getStateCombo().requestFocus();
		} else if ( nomeAba.equals( "numero" ) ) {
			this.addressPanel.getNumberField().selectAll();
			this.addressPanel.getNumberField().requestFocus();
		} else if ( nomeAba.equals( "complemento" ) ) {
			this.addressPanel.getComplementField().selectAll();
			this.addressPanel.getComplementField().requestFocus();
		} else if ( nomeAba.equals( "telefone" ) ) {
			this.phoneField.selectAll();
			this.phoneField.requestFocus();
		} else if ( nomeAba.equals( "celular" ) ) {
			this.cellField.selectAll();
			this.cellField.requestFocus();
		} else if ( nomeAba.equals( "aniversario" ) ) {
			this.dayField.selectAll();
			this.dayField.requestFocus();
		} else if ( nomeAba.equals( "email" ) ) {
			this.emailField.selectAll();
			this.emailField.requestFocus();
		} else if ( nomeAba.equals( "observacao" ) ) {
			this.notesArea.selectAll();
			this.notesArea.requestFocus();
		}
	}

	/**
	 * Searches down to SlotPanel components and then lets addClickListeners cover each one with
	 * all its descendants; components outside any SlotPanel get nothing.
	 */
	private void addShiftListeners( Component comp, int tab ) {
		if ( comp != null ) {
			if ( comp instanceof SlotPanel ) {
				this.addClickListeners( comp, tab );
			} else if ( comp instanceof JComponent ) {
				Component[] filhos = ( (JComponent) comp ).getComponents();
				for ( int idx = 0; idx < filhos.length; idx++ ) {
					this.addShiftListeners( filhos[ idx ], tab );
				}
			}
		}
	}

	/**
	 * Adds an IndexClickListener to this component and to every descendant, so a click anywhere
	 * inside a slot is caught.
	 */
	private void addClickListeners( Component comp, int tab ) {
		if ( comp != null ) {
			comp.addMouseListener( new IndexClickListener( this, tab ) );
			if ( comp instanceof JComponent ) {
				Component[] filhos = ( (JComponent) comp ).getComponents();
				for ( int idx = 0; idx < filhos.length; idx++ ) {
					this.addClickListeners( filhos[ idx ], tab );
				}
			}
		}
	}

	/**
	 * Stops at each DayRow and listens for its "clickChangeTurno" property change; other
	 * components are only searched through.
	 */
	private void addTurnoChangeListeners( Component comp, int tab ) {
		if ( comp != null ) {
			if ( comp instanceof DayRow ) {
				comp.addPropertyChangeListener( "clickChangeTurno",
					new IndexChangeListener( this, tab ) );
			} else if ( comp instanceof JComponent ) {
				Component[] filhos = ( (JComponent) comp ).getComponents();
				for ( int idx = 0; idx < filhos.length; idx++ ) {
					this.addTurnoChangeListeners( filhos[ idx ], tab );
				}
			}
		}
	}

	/**
	 * Adds an IndexMouseListener to each JCheckBox found; the search does not go inside a check
	 * box.
	 */
	private void addCheckBoxListeners( Component comp, int tab ) {
		if ( comp != null ) {
			if ( comp instanceof JCheckBox ) {
				comp.addMouseListener( new IndexMouseListener( this, tab ) );
			} else if ( comp instanceof JComponent ) {
				Component[] filhos = ( (JComponent) comp ).getComponents();
				for ( int idx = 0; idx < filhos.length; idx++ ) {
					this.addCheckBoxListeners( filhos[ idx ], tab );
				}
			}
		}
	}
}
