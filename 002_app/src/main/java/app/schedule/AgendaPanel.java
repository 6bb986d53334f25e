/*
 * Builds the agenda screen: a left column with a month calendar, three rows of action buttons, an
 * optional professional-group list and an optional slot-interval chooser, next to the central
 * schedule table and a bottom banner panel. The constructor hands this panel to small listener
 * objects, and these call back into the public methods here. refresh() swaps between the agenda
 * and an empty-state hint, reloads the table columns for the selected group and recomputes which
 * buttons are enabled. findReservation, selectReservation and centerOnSelection turn a client
 * search or a date, time range and professional id into a table selection that is then
 * highlighted.
 */
package app.schedule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.MainFrame;
import app.customer2.DaoCliProf;
import app.database.VariableStore;
import app.license.BannerPanel;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.HelpButton;
import app.swing.ToolTipVini;
import calendar.CalendarPanel2;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.grid.TableContainerPanel;
import uteis.Uteis;

public class AgendaPanel extends JPanel 
{
  /**
   * Holds the slot lengths from "10 Minutos" to "1 Hora"; its selection is set from
   * VariableStore.getStoredText() here and again in refreshSettings.
   */
  ComboBoxVini intervalCombo;
  ScheduleTablePanel scheduleView;
  /**
   * Visibility of both boxes depends on option flags and is set again in refreshSettings; groupBox
   * is also updated in updateToolbarState.
   */
  private Box groupBox, intervalBox;
  JList professionalList;
  private GradientButton groupButton;
  private JLabel groupLabel;
  CalendarPanel2 calendar;
  private GradientButton bookButton;
  /**
   * Its text and icon switch between adding and removing a fit in updateToolbarState.
   */
  GradientButton fitButton;
  private GradientButton undoButton;
  private GradientButton redoButton;
  GradientButton findButton;
  private GradientButton editButton;
  private GradientButton deleteButton;
  private GradientButton copyButton;
  private GradientButton cutButton;
  private GradientButton pasteButton;
  private GradientButton printButton;
  GradientButton noveltyButton;
  HelpButton helpButton;
  /**
   * Its current width is subtracted from the panel width in calculateTableSize.
   */
  Box leftColumn;
  JPanel mainPanel;
  /**
   * Non-null exactly while the no-professionals hint is shown; refresh uses it as the flag for
   * which view is on screen.
   */
  private JPanel emptyPanel;
  /**
   * Banner that wraps scheduleView and sits inside bottomPanel below the table.
   */
  BannerPanel agendaPanel;
  
  /**
   * Creates every control, lays them out and registers the listeners; the agenda stays in its
   * default layout until refresh() is first called.
   */
  public AgendaPanel()
  {
    super();
    
    // Zero-gap centered flow layout; refresh restores exactly this layout when it leaves the empty
    // state.
    setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) ); 

    scheduleView = new ScheduleTablePanel();
    calendar = new CalendarPanel2();
    agendaPanel = new BannerPanel( 0, 10, "Agenda", scheduleView );
    // Starts hidden further down; refresh decides whether it is shown.
    bottomPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );    
    
    calendar.setOpaque(true);
    calendar.setFocusable(false);
    calendar.setFonts( new Font( "Times New Roman", 0, 12 ),
                         new Font( "Verdana", 0, 11 ) );
    // Minimum, preferred and maximum are all 210x240 so the vertical box never stretches or
    // shrinks the calendar; leftColumn copies this size below.
    calendar.setMaximumSize( new Dimension( 210, 240 ) );
    calendar.setMinimumSize( new Dimension( 210, 240 ) );
    calendar.setPreferredSize( new Dimension( 210, 240 ) );
    calendar.setAlignmentX( Component.CENTER_ALIGNMENT );
    // Date changes on the calendar are passed to a listener that receives this panel.
    calendar.addListener( new FutureDateListener( this ) );
    Font f = new Font( "Dialog", 0, 12 );
    
    bookButton = new FixedHeightItem( this, "Agendar", new ImageIcon( Uteis.findResourceUrl( "imagens/add.png" ) ) );
    ToolTipVini.install( bookButton, "Agendar (Enter)" );
    bookButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    bookButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    bookButton.setFocusable(false);
    bookButton.addActionListener( new ButtonActionListener (this) );
    
    fitButton = new FixedHeightButton( this, "Encaixar)", new ImageIcon( Uteis.findResourceUrl( "imagens/brick_add.png" ) ) );
    fitButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    fitButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    fitButton.setFocusable(false);
    ToolTipVini.install( fitButton, new SlotTooltipGenerator( this ) );
    fitButton.addActionListener( new FitSlotListener( this ) );
    // Stays disabled until updateToolbarState finds reservations or bookings in the selected
    // cells.
    fitButton.setEnabled(false);
    
    helpButton = new HelpButton( "", Uteis.findResourceUrl( "html/dicas sobre a agenda.html" ), "Ajuda sobre a Agenda" );
    ToolTipVini.install( helpButton, "Ajuda sobre a Agenda (F1)" );
    helpButton.setFocusable(false);
    
    // Undo and redo are created disabled and hidden; getUndoButton and getRedoButton let other
    // code enable or show them.
    undoButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/desfazer.gif" ), "Desfazer" ) );
    ToolTipVini.install( undoButton, "Desfazer (Ctrl + Z)" );
    undoButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    // Keeps the natural width but forces the height to 20 so the icon buttons line up in one row;
    // the same pattern repeats for the other buttons.
    undoButton.setPreferredSize( new Dimension( (int) undoButton.getPreferredSize().getWidth(), 20 ) );
    undoButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    undoButton.setFocusable(false);
    undoButton.setEnabled(false);
    undoButton.addActionListener( new ServiceCommandListener(this) );
    undoButton.setVisible(false);
    
    redoButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/refazer.gif" ), "Refazer" ) );
    ToolTipVini.install( redoButton, "Refazer (Ctrl + Y)" );
    redoButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    redoButton.setPreferredSize( new Dimension( (int) redoButton.getPreferredSize().getWidth(), 20 ) );
    redoButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    redoButton.setFocusable(false);
    redoButton.setEnabled(false);
    redoButton.addActionListener( new ServiceDeleteListener(this) );
    redoButton.setVisible(false);

    editButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/pencil14.png" ) ) );
    ToolTipVini.install( editButton, "Alterar Reserva (Enter)" );
    editButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    editButton.setPreferredSize( new Dimension( (int) editButton.getPreferredSize().getWidth(), 20 ) );
    editButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    editButton.setFocusable(false);
    editButton.addActionListener( new RefreshListener(this) );
    editButton.setEnabled(false);
    
    deleteButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/x.gif" ), "Excluir" ) );
    ToolTipVini.install( deleteButton, "Excluir (Del)" );
    deleteButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    deleteButton.setPreferredSize( new Dimension( (int) deleteButton.getPreferredSize().getWidth(), 20 ) );
    deleteButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    deleteButton.setFocusable(false);
    deleteButton.addActionListener( new ClearAction(this) );
    deleteButton.setEnabled(false);
    
    copyButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/copiar.gif" ), "Copiar" ) );
    ToolTipVini.install( copyButton, "Copiar (Ctrl + C)" );
    copyButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    copyButton.setPreferredSize( new Dimension( (int) copyButton.getPreferredSize().getWidth(), 20 ) );
    copyButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    copyButton.setFocusable(false);
    copyButton.addActionListener( new GenerateAction(this) );
    copyButton.setEnabled(false);

    cutButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/cut_blue.png" ), "Recortar" ) );
    ToolTipVini.install( cutButton, "Recortar (Ctrl + X)" );
    cutButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    cutButton.setPreferredSize( new Dimension( (int) cutButton.getPreferredSize().getWidth(), 20 ) );
    cutButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    cutButton.setFocusable(false);
    cutButton.addActionListener( new ClearAction2(this) );
    cutButton.setEnabled(false);

    pasteButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/colar.gif" ), "Colar" ) );
    ToolTipVini.install( pasteButton, "Colar (Ctrl + V)" );
    pasteButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    pasteButton.setPreferredSize( new Dimension( (int) pasteButton.getPreferredSize().getWidth(), 20 ) );
    pasteButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    pasteButton.setFocusable(false);
    pasteButton.addActionListener( new RefreshAction(this) );
    pasteButton.setEnabled(false);

    printButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/printer.png" ), "Imprimir" ) );
    ToolTipVini.install( printButton, "Imprimir Agenda" );
    printButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    printButton.setPreferredSize( new Dimension( (int) printButton.getPreferredSize().getWidth(), 20 ) );
    printButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    printButton.setFocusable(false);

    ImageIcon noveltyIcon = new ImageIcon( Uteis.findResourceUrl( "imagens/blinkalert16.gif" ), "Novidade" );
    noveltyButton = new GradientButton( noveltyIcon );
    // Using the same icon for rollover keeps the image unchanged when the mouse passes over it.
    noveltyButton.setRolloverIcon( noveltyIcon );
    ToolTipVini.install( noveltyButton, "<html>Sobre uso da dura\u00e7\u00e3o do servi\u00e7o ao agendar.<br>Clique para decidir e remover este bot\u00e3o.</html>" );
    noveltyButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    noveltyButton.setPreferredSize( new Dimension( (int) noveltyButton.getPreferredSize().getWidth(), 20 ) );
    noveltyButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    noveltyButton.setFocusable(false);
    // Shown only while option flag 45 is set; its action listener handles the choice this button
    // offers.
    noveltyButton.setVisible( VariableStore.isOptionFlag45() );
    noveltyButton.addActionListener( new DurationPromptAction(this) );

    printButton.addActionListener( new ExportPrintAction(this) );
    // A menu item reused as a toolbar button: the text is cleared and it gets an icon, with its
    // width taken from printButton so both match.
    ExcelMenuItem excel = new ExcelMenuItem( new ExportFileTask(this) );
    excel.setText( null );
    excel.setIcon( new ImageIcon( Uteis.findResourceUrl( "imagens/excel14.png" ) ) );
    excel.setMargin( new Insets( 0, 1, 0, 1 ) );
    excel.setPreferredSize( new Dimension( (int) printButton.getPreferredSize().getWidth(), 20 ) );
    excel.setAlignmentX( Component.CENTER_ALIGNMENT );
    excel.setFocusable(false);
    
    findButton = new GradientButton( new ImageIcon( Uteis.findResourceUrl( "imagens/binoculo.png" ), "Localizar Reserva" ) );
    ToolTipVini.install( findButton, "Localizar Reserva (Ctrl + L)" );
    findButton.setMargin( new Insets( 0, 1, 0, 1 ) );
    findButton.setPreferredSize( new Dimension( (int) findButton.getPreferredSize().getWidth(), 20 ) );
    findButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    findButton.setFocusable(false);
    findButton.addActionListener( new CancelAction(this) );

    // First button row (book and fit); toolbar3 holds the edit actions and toolbar2 the search,
    // history, print, export and help buttons, each capped at 200 pixels wide.
    JPanel toolbar = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
    toolbar.setMaximumSize( new Dimension( 200, 35 ) );
    toolbar.setMinimumSize( new Dimension( 200, 35 ) );

    toolbar.add( bookButton );
    toolbar.add( fitButton );

    JPanel toolbar3 = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
    toolbar3.setMaximumSize( new Dimension( 200, 25 ) );
    toolbar3.setMinimumSize( new Dimension( 200, 25 ) );
    
    toolbar3.add( editButton );
    toolbar3.add( deleteButton );
    toolbar3.add( copyButton );
    toolbar3.add( cutButton );
    toolbar3.add( pasteButton );

    JPanel toolbar2 = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
    toolbar2.setMaximumSize( new Dimension( 200, 25 ) );
    toolbar2.setMinimumSize( new Dimension( 200, 25 ) );

    toolbar2.add( findButton );
    toolbar2.add( undoButton );
    toolbar2.add( redoButton );
    toolbar2.add( printButton );
    toolbar2.add( excel );
    toolbar2.add( helpButton );
    toolbar2.add( noveltyButton );
    
    JLabel intervalLabel = new JLabel( "Intervalo de hor\u00e1rio:" );
    intervalLabel.setFont(f);
    intervalLabel.setAlignmentX( Component.CENTER_ALIGNMENT );
    String[] values = new String[] { "10 Minutos", "15 Minutos", "20 Minutos", "25 Minutos", "30 Minutos", "35 Minutos", "40 Minutos", "45 Minutos", "50 Minutos", "55 Minutos", "1 Hora" };
    intervalCombo = new ComboBoxVini( values );
    intervalCombo.setSelectedItem( VariableStore.getStoredText() );
    intervalCombo.setAlignmentX( Component.CENTER_ALIGNMENT );
    intervalCombo.setPreferredSize( new Dimension( 110, 20 ) );
    intervalCombo.setMaximumSize( new Dimension( 110, 20 ) );
    // Changing the interval is handled by a listener that receives this panel.
    intervalCombo.addActionListener( new SelectRangeAction(this) );

    intervalBox = Box.createVerticalBox();
    intervalBox.setOpaque(true);
    intervalBox.add( intervalLabel );
    intervalBox.add( new Box.Filler( new Dimension( 1, 2 ), new Dimension( 1, 2 ), new Dimension( 1, 2 ) ) );
    intervalBox.add( intervalCombo );
    // Shown only while option flag 08 is set.
    intervalBox.setVisible( VariableStore.isOptionFlag08() );
    
    groupLabel = new JLabel( "Exibir grupo de profissionais:" );
    groupLabel.setFont(f);
    groupLabel.setAlignmentX( Component.CENTER_ALIGNMENT );

    groupButton = new GradientButton( "Criar ou Alterar Grupos" );
    groupButton.setMargin( new Insets( 0, 0, 0, 0 ) );
    groupButton.setPreferredSize( new Dimension( 140, 20 ) );
    groupButton.setMaximumSize( new Dimension( 140, 20 ) );
    groupButton.setMinimumSize( new Dimension( 140, 20 ) );
    groupButton.setAlignmentX( Component.CENTER_ALIGNMENT );
    groupButton.setFocusable(false);
    groupButton.addActionListener( new OpenDetailAction(this) );

    groupBox = Box.createVerticalBox();
    groupBox.setAlignmentX( Component.CENTER_ALIGNMENT );
    // Shown only when option flag 09 is set and DaoCliProf.countAtivos(false) is above 5; for
    // example a count of 5 hides it and 6 shows it.
    groupBox.setVisible( VariableStore.isOptionFlag09() && DaoCliProf.countAtivos( false ) > 5 );
    
    professionalList = new JList();
    updateProfessionalList();
    JScrollPane listScroll = new SizedScrollPane(this, professionalList);
    listScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    professionalList.setSelectedIndex( 0 ); 
    professionalList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    
    groupBox.add( groupLabel );
    groupBox.add( new Box.Filler( new Dimension( 1, 2 ), new Dimension( 1, 2 ), new Dimension( 1, 2 ) ) );
    groupBox.add( listScroll );
    // Added after the initial setSelectedIndex(0), so that first selection does not trigger the
    // listener during construction.
    professionalList.addListSelectionListener( new SelectionRefreshListener(this) );
    groupBox.add( Box.createRigidArea( new Dimension( 1, 1 ) ) );
    groupBox.add( groupButton );
    groupBox.add( new Box.Filler( new Dimension( 1, 3 ), new Dimension( 1, 40 ), new Dimension( 1, 40 ) ) );
    
    leftColumn = Box.createVerticalBox();
    // Uses the calendar's fixed 210x240 size as the column's preferred size.
    leftColumn.setPreferredSize( new Dimension( calendar.getMaximumSize() ) );
    leftColumn.add( new Box.Filler( new Dimension( 1, 1 ), new Dimension( 1, 15 ), new Dimension( 1, 15 ) ) );
    leftColumn.add( calendar );
    leftColumn.add( new Box.Filler( new Dimension( 1, 1 ), new Dimension( 1, 15 ), new Dimension( 1, 30 ) ) );
    leftColumn.add( toolbar );
    leftColumn.add( toolbar3 );
    leftColumn.add( toolbar2 );
    leftColumn.add( new Box.Filler( new Dimension( 1, 3 ), new Dimension( 1, 40 ), new Dimension( 1, 40 ) ) );
    leftColumn.add( groupBox );
    leftColumn.add( intervalBox );
    leftColumn.add( new Box.Filler( new Dimension( 1, 4 ), new Dimension( 1, 4 ), new Dimension( 1, 4 ) ) );
    
    JPanel leftColumnPanel = new JPanel( new BorderLayout() );
    // This 15-pixel strip and the 15-pixel gap of mainPanel are the two 15s subtracted in
    // calculateTableSize.
    leftColumnPanel.add( Box.createRigidArea( new Dimension( 15, 0 ) ), BorderLayout.WEST );
    leftColumnPanel.add( leftColumn, BorderLayout.CENTER );
    
    // Reacts when the banner fires an "atualizou" property change.
    agendaPanel.addPropertyChangeListener( "atualizou", new PropertyRefreshListener(this) );
    bottomPanel.add(agendaPanel);
    bottomPanel.setVisible(false);
    
    JPanel centerColumnPanel = new JPanel( new BorderLayout( 0, 0 ) );
    centerColumnPanel.add( scheduleView, BorderLayout.CENTER );
    centerColumnPanel.add( bottomPanel, BorderLayout.SOUTH );
    
    mainPanel = new JPanel( new BorderLayout( 15, 0 ) );
    mainPanel.add( leftColumnPanel, BorderLayout.WEST );
    mainPanel.add( centerColumnPanel, BorderLayout.CENTER );
    
    add( mainPanel );
    // Must run after all children are added, because the walk only reaches components that exist
    // at this point.
    addKeyListenerRecursively( this );
    
    // Listens to both the column and the row selection models, so a change along either axis is
    // seen.
    getScheduleView().getTable().getColumnModel().getSelectionModel().addListSelectionListener( new SelectionChangeListener(this) );
    getScheduleView().getTable().getSelectionModel().addListSelectionListener( new SelectionUpdateListener(this) );
    addMouseListener( new MousePressHandler(this) );
    addComponentListener( new TableResizeListener(this) );
    
  }
  
  /**
   * Rebuilds the visible state from the repository; centerOnSelection calls it after changing the
   * date or group.
   */
  public void refresh() {
    // The list for id -1 decides both whether the bottom banner is shown and whether the
    // empty-state hint replaces the agenda.
    Vector agendaprofessionalVector = ScheduleRepository.listAgendaProfessionals( -1 );
    if ( bottomPanel != null )
    {
      // Shown only with more than one professional and a screen taller than 700 pixels; for
      // example 2 professionals at 1366x768 shows it, at 1024x600 hides it.
      bottomPanel.setVisible(
        agendaprofessionalVector != null && agendaprofessionalVector.size() > 1 && Toolkit.getDefaultToolkit().getScreenSize().height > 700 );
    }
    
    // Without any professional, a hint replaces the agenda
    if ( agendaprofessionalVector != null && agendaprofessionalVector.size() > 0 && emptyPanel != null ) {
      // Leaving the empty state restores the zero-gap layout from the constructor and puts
      // mainPanel back.
      remove( emptyPanel );
      setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
      emptyPanel = null;
      add( mainPanel );
    } else if ( ( agendaprofessionalVector == null || agendaprofessionalVector.size() <= 0 ) && emptyPanel == null ) {
      // Both branches check emptyPanel, so repeated refreshes never add the hint or mainPanel
      // twice.
      remove( mainPanel );
      // The 70-pixel vertical gap pushes the hint down from the top edge.
      setLayout( new FlowLayout( FlowLayout.CENTER, 0, 70 ) );
      GridBagConstraints gridbag = new GridBagConstraints();
      gridbag.fill = GridBagConstraints.CENTER;
      emptyPanel = new JPanel( new GridBagLayout() );
      JLabel labelMessage = new JLabel( "<html><font size=5 color=#656565>\u00c9 necess\u00e1rio que voc\u00ea cadastre profissionais<br>antes de utilizar a agenda.<br><br>Para isso, acesse o menu Cadastros->Profissionais,<br>no topo da tela.</font></html>" );
      emptyPanel.add( labelMessage, gridbag );
      add( emptyPanel );
    }
    
    // Concatenating with "" makes a String; with no selection this gives the text "null", which is
    // what findGroupId then receives.
    String selectedProf = (String) professionalList.getSelectedValue() + "";
    int id = ScheduleRepository.findGroupId( selectedProf );
    Vector profissionais = ScheduleRepository.listAgendaProfessionals( id );
    // The table columns become the professionals of the selected group.
    scheduleView.setItems( profissionais );
    scheduleView.getTable().setCopyColumn( id );
    updateToolbarState();
    // The delay given to the resize runnable grows with the column count: 4 columns give 4 × 350 =
    // 1400.
    scheduleSelection(scheduleView.getTable().getColumnCount() * 350,true);
    // Needed because components may have been added or removed above.
    revalidate();
    repaint();
  }
  
  /**
   * Walks the tree depth-first and gives every component its own KeyShortcutHandler, so shortcuts
   * work whichever child has focus; only JComponent children are descended into.
   */
  private void addKeyListenerRecursively( Component c ) {
    c.addKeyListener( new KeyShortcutHandler(this) );
    if ( c instanceof JComponent ) {
      Component[] cs = ( (JComponent) c ).getComponents();
      for ( int i = 0; i < cs.length; i++ )
        addKeyListenerRecursively( cs[ i ] );
    }
  }
     
  public void updateProfessionalList() {
    Object selectedValue = professionalList.getSelectedValue();
    Vector groupsVector = ScheduleRepository.listGroupNames();
    groupsVector.add( 0, "Todos" );
    // Only replace the model when the group names changed
      boolean equals = true;
      if ( groupsVector.size() != professionalList.getModel().getSize() ) {
        equals = false;
      }
      // Compares entry by entry and stops at the first mismatch.
      for ( int i = 0; i < groupsVector.size(); i++ ) {
        if ( !equals )
          break;
        equals = ( (String) groupsVector.elementAt( i ) ).equals( professionalList.getModel().getElementAt( i ) );
      }
      // Skipping an unchanged model matters because JList.setModel clears the selection.
      if ( !equals ) {
    DefaultComboBoxModel lm = new DefaultComboBoxModel( groupsVector );
    professionalList.setModel( lm );
        // Restores the previous name; if it is no longer in the list, the list is left with no
        // selection.
        professionalList.setSelectedValue( selectedValue, true );
      }
  }
  
  /**
   * Changes only the day shown by the table; the calendar widget is moved separately, as
   * centerOnSelection does.
   */
  public void setDate( Date date )
  {
    scheduleView.getTable().getReservationModel().setDay( date );
    scheduleView.revalidate();
  }
  
  /**
   * Asks for part of a client name and jumps to the matching reservation: several matches open a
   * picker, one match jumps directly, none shows a message.
   */
  public void findReservation()
  {
    JOptionPane optionPane = new JOptionPane( "Nome do cliente (ou parte):", JOptionPane.PLAIN_MESSAGE );
    optionPane.setWantsInput( true );
    optionPane.setOptionType( JOptionPane.OK_CANCEL_OPTION );
    JDialog dialog = optionPane.createDialog( MainFrame.mainFrame, "Localizar Reserva" );
    dialog.pack();
    // Keeps the packed height but fixes the width at 250 pixels.
    dialog.setSize( 250, dialog.getHeight() );
    dialog.setVisible( true );
    // Cancel or closing the dialog leaves the input uninitialized, so only OK continues; OK with
    // an empty field still searches with "".
    Object selectedValue = optionPane.getInputValue();
    
    if ( selectedValue != null && selectedValue != JOptionPane.UNINITIALIZED_VALUE )
    {
      String name = (String) selectedValue;
      
      ResultTable resultTable = ScheduleRepository.buildClientAgendaReport( name );
      
      if ( resultTable != null && resultTable.getRowCount() > 1 )
      {
        // Widths for the report columns passed to fitColumnWidths.
        int[] columnWidths = new int[] { 80, 120, 120, 75, 45, 45, 150 };
        
        ReportTable table = new ReportTable( resultTable, true );
        table.fitColumnWidths( columnWidths, 0 );
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        // Five removals at view index 0 hide the first five columns from display only; the model
        // still holds them, so columns 6 to 9 are read from resultTable below.
        table.removeColumn( table.getColumnModel().getColumn( 0 ) );
        table.removeColumn( table.getColumnModel().getColumn( 0 ) );
        table.removeColumn( table.getColumnModel().getColumn( 0 ) );
        table.removeColumn( table.getColumnModel().getColumn( 0 ) );
        table.removeColumn( table.getColumnModel().getColumn( 0 ) );
        
        TableContainerPanel grid = new TableContainerPanel( 5, 5, table );
        TablePickerDialog pickerDialog = new TablePickerDialog( grid, "Localizar Reserva", "Selecione a reserva desejada e clique em ok." );
        pickerDialog.setVisible( true );
        // A negative row means nothing was picked, and the table is not moved.
        int selectedRow = grid.getTable().getSelectedModelRow();
        
        if ( selectedRow >= 0 )
        {
          // Model column 6 holds the professional name, mapped to a resource id; columns 7, 8 and
          // 9 supply the date and start and end times.
          String professional = (String) resultTable.getFormattedValue( selectedRow, 6 );
          int intProfessional = scheduleView.getTable().getReservationModel().resourceIdByName( professional );
          scrollToReservation( (Date) resultTable.getFormattedValue( selectedRow, 7 ),
                               (Time) resultTable.getRawValue( selectedRow, 8 ),
                               (Time) resultTable.getRawValue( selectedRow, 9 ), intProfessional, true );
        }
      }
      else
        if ( resultTable != null && resultTable.getRowCount() == 1 )
        {
          int selectedRow = 0;
          String professional = (String) resultTable.getFormattedValue( selectedRow, 6 );
          int intProfessional = scheduleView.getTable().getReservationModel().resourceIdByName( professional );
          scrollToReservation( (Date) resultTable.getFormattedValue( selectedRow, 7 ),
                               (Time) resultTable.getRawValue( selectedRow, 8 ),
                               (Time) resultTable.getRawValue( selectedRow, 9 ), intProfessional, true );
        }
        else
        {
          String message = "";
          // An empty or null name gets a message that quotes no name.
          if ( name == null || name.equals( "" ) )
            message = "<html>Nenhuma reserva encontrada.<font color=#656565 size=3><br><br>Obs.: As reservas de datas passadas n\u00e3o s\u00e3o consideradas.</font></html>";
          else
            message = "<html>Nenhuma reserva encontrada para o nome \"" + name + "\".<font color=#656565 size=3><br><br>Obs.: As reservas de datas passadas n\u00e3o s\u00e3o consideradas.</font></html>";
          JOptionPane.showMessageDialog( MainFrame.mainFrame, message, "Nenhuma reserva encontrada", JOptionPane.INFORMATION_MESSAGE );
        }
    }
  }
  
  /**
   * Defers selectReservation-style work to the event thread through LocalizedReservaRunnable
   * instead of doing it inside the caller.
   */
  public void scrollToReservation( final Date data, final Time horaInicial, final Time horaFinal, final int id_fcl, final boolean focus )
  {
    SwingUtilities.invokeLater( new LocalizedReservaRunnable(this,horaInicial,horaFinal,data,id_fcl,focus) );
  }
  
  /**
   * indexRange turns the start and end times into row indices; centerOnSelection treats a null
   * array as a reservation outside the table's hours.
   */
  public void selectReservation( final Date data, final Time horaInicial, final Time horaFinal, final int id_fcl, final boolean focus ) 
  {
    int[] rows = scheduleView.getTable().getReservationModel().indexRange( horaInicial, horaFinal );
    
    centerOnSelection( data, rows, id_fcl, focus );
  }

  /**
   * Moves the calendar and table to the given date, selects the reservation's rows in the
   * professional's column and optionally flashes the selection; rows must hold at least one index.
   */
  public void centerOnSelection( final Date data, final int[] rows, final int id_fcl, final boolean focus )
  {
    if ( rows != null )
    {
      calendar.setDate( data );
      calendar.refreshFields();
      
      int columnToSelect = scheduleView.getTable().getReservationModel().resourceIndexById( id_fcl );
      if( columnToSelect < 0 || !scheduleView.getScroll().isVisible() )
      {
        professionalList.setSelectedIndex(0);
        columnToSelect = scheduleView.getTable().getReservationModel().resourceIndexById( id_fcl );
      }
      int viewToSelect = scheduleView.getTable().convertColumnIndexToView( columnToSelect );
      
      // Date and refresh come before the selection, because refresh reloads the columns and would
      // otherwise drop it.
      setDate( data );
      refresh();
  
      // Anchor at the last row and lead at the first, so the selection covers the whole
      // reservation.
      scheduleView.getTable().getSelectionModel().setSelectionInterval(rows[rows.length-1], rows[0]);
      scheduleView.getTable().getColumnModel().getSelectionModel().setSelectionInterval(viewToSelect,viewToSelect);
      
      scheduleView.getTable().refreshLater();
      
      scheduleView.getTable().requestFocus();
      
      scheduleView.getTable().setCopiedRows( rows );
      scheduleView.getTable().setDragRow(scheduleView.getTable().getAnchorModelColumn());
      
      // Starts the flash with a null background, which highlightSelection always accepts, black
      // text and a count of 7.
      if ( focus )
        highlightSelection( null, Color.BLACK, 7, ( viewToSelect ), rows );
    }
    else
    {
      JOptionPane.showMessageDialog( MainFrame.mainFrame, "<html>N\u00e3o \u00e9 poss\u00edvel centralizar na reserva em quest\u00e3o,<br>pois ela n\u00e3o est\u00e1 vis\u00edvel na tabela devido aos hor\u00e1rios<br>de in\u00edcio e fim escolhidos para a agenda.<br><br><font size=2 color=#656565>Obs.: Se quiser modificar os hor\u00e1rios de in\u00edcio e fim da agenda,<br>cliqe no menu Sistema->Prefer\u00eancias e acesse a aba Agenda.</font></html>", "Centralizar na Reserva", JOptionPane.INFORMATION_MESSAGE );
    }
  }

  /**
   * Queues one HighlightRunnable while the count is positive and either the table still has the
   * same anchor column and row range selected or the background is null.
   */
  void highlightSelection( Color selectionBackgroundColor, Color selectionForeground, final int numberOfHighlights, final int anchorViewColumn, int[] rows )
  {
    // Keep highlighting only while the same cells stay selected
    if ( numberOfHighlights > 0 && ( 
      anchorViewColumn == scheduleView.getTable().getAnchorColumn() && 
      rows != null && rows.length > 0 && 
      rows[0] == scheduleView.getTable().getSelectionModel().getMinSelectionIndex() &&
      rows[ rows.length - 1 ] == scheduleView.getTable().getSelectionModel().getMaxSelectionIndex() ||
      selectionBackgroundColor == null ) )
    {
      SwingUtilities.invokeLater( new HighlightRunnable(this,selectionBackgroundColor,selectionForeground,numberOfHighlights,anchorViewColumn,rows) );
    }
  }

  public GradientButton getUndoButton() {
    return undoButton;
  }

  public GradientButton getRedoButton() {
    return redoButton;
  }
  
  public ScheduleTablePanel getScheduleView() {
    return scheduleView;
  }
  JPanel bottomPanel;
  /**
   * Enables the buttons from the reservations and bookings inside the selected rows of the anchor
   * column; nearly every action also needs a selected column and a visible table scroll.
   */
  public void updateToolbarState() {
    ReservationTable table = getScheduleView().getTable();
    int column = table.getAnchorModelColumn();
    int[] selectedRows = table.getSelectedRows();
    Vector vector = table.getReservationModel().getReservationsFor( selectedRows, column );
    Vector vector2 = table.getReservationModel().getBookingsFor( selectedRows, column, true );
    // With any booking in the selection the fit button offers removal, otherwise it offers adding
    // a fit.
    if ( vector2 != null && vector2.size() != 0 ) {
      fitButton.setText( "Excluir Encaixe" );
      fitButton.setIcon( new ImageIcon( Uteis.findResourceUrl( "imagens/brick_delete.png" ) ) );
    } else {
      fitButton.setText( "Encaixar" );
      fitButton.setIcon( new ImageIcon( Uteis.findResourceUrl( "imagens/brick_add.png" ) ) );
    }
    boolean hasBrick = vector2 != null && vector2.size() > 0 && table.getSelectedColumn() >= 0 && scheduleView.getScroll().isVisible();
    boolean canReserve = vector != null && vector.size() > 0 && table.getSelectedColumn() >= 0 && scheduleView.getScroll().isVisible();
    fitButton.setEnabled( hasBrick || canReserve );
    copyButton.setEnabled( canReserve );
    cutButton.setEnabled( canReserve );
    deleteButton.setEnabled( hasBrick || canReserve );
    // Paste depends on the table's own reservation list being non-empty rather than on the
    // selected cells.
    pasteButton.setEnabled( table.getReservations() != null && table.getReservations().size() > 0 && table.getSelectedColumn() >= 0 && scheduleView.getScroll().isVisible() );
    editButton.setEnabled( canReserve );
    bookButton.setEnabled( scheduleView.getScroll().isVisible() );
    boolean value = VariableStore.isOptionFlag09() && DaoCliProf.countAtivos( false ) > 5;
    if( !value )
    {
      professionalList.setSelectedIndex(0);
    }
    groupBox.setVisible( value );
  }

  /**
   * Does nothing while the table is off screen; without a selected column it shows instructions
   * with an example image, otherwise it starts a reservation with empty text.
   */
  public void showBookingHelp() {
    if ( !scheduleView.getTable().isShowing() ) {
      return;
    }
    if ( scheduleView.getTable().getSelectedColumn() < 0 ) {
      URL imageURL = Uteis.findResourceUrl("imagens/exemplo_agendar.png");
      JOptionPane.showMessageDialog( MainFrame.mainFrame, "<html>Antes de clicar no bot\u00e3o Agendar, selecione o hor\u00e1rio e o profissional desejados,<br>marcando na tabela as c\u00e9lulas correspondentes. Exemplo:<br><br><div align=center><img src=\"" + imageURL + "\"></img></div><br>Dicas:<br><br>- Para selecionar mais de um hor\u00e1rio, clique na tabela,<br>mantenha o bot\u00e3o esquerdo do mouse pressionado e arraste-o.<br><br>- Para agendar hor\u00e1rio de forma mais r\u00e1pida,<br>depois de selecionar as c\u00e9lulas na tabela,<br>simplesmente digite o nome do cliente ou aperte Enter,<br>ao inv\u00e9s de clicar no bot\u00e3o Agendar.</html>", "Informa\u00e7\u00e3o", JOptionPane.INFORMATION_MESSAGE );
    } else {
      scheduleView.getTable().createReservationFromText( "" );
    }
  }

  /**
   * Defers ResizeRunnable to the event thread with the given pause and first-call flag.
   */
  public void scheduleSelection( final int pause, final boolean first )
  {
    SwingUtilities.invokeLater( new ResizeRunnable(this,pause,first) );
  }

  /**
   * Width is the panel minus the left column and the two 15-pixel gaps, e.g. 1000 − 210 − 30 =
   * 760; height drops the banner's preferred height only while both banner and bottomPanel are
   * visible.
   */
  public Dimension calculateTableSize()
  {
    return new Dimension( getSize().width - leftColumn.getSize().width - 15 - 15, getSize().height - ( agendaPanel.isVisible() && bottomPanel.isVisible() ? agendaPanel.getPreferredSize().height : 0 ) );
  }

  /**
   * Reapplies stored preferences: table colors, group box and interval box visibility, and the
   * stored interval choice.
   */
  public void refreshSettings() {
    scheduleView.getTable().refreshColors();
    boolean value = VariableStore.isOptionFlag09() && DaoCliProf.countAtivos( false ) > 5;
    if( !value )
    {
      professionalList.setSelectedIndex(0);
    }
    groupBox.setVisible( value );
    intervalBox.setVisible( VariableStore.isOptionFlag08() );
    intervalCombo.setSelectedItem( VariableStore.getStoredText() );
  }

  /**
   * Clears the row and column selection of the schedule table.
   */
  final void clearSelection2() {
    getScheduleView().getTable().getColumnModel().getSelectionModel().setSelectionInterval( -1, -1 );
    getScheduleView().getTable().getSelectionModel().setSelectionInterval( -1, -1 );
    getScheduleView().getTable().clearSelection();
  }

  /**
   * Sets both the calendar's today marker and its selected date to the current time.
   */
  public void setCurrentDate() {
    calendar.setToday( Calendar.getInstance().getTime() );
    calendar.setDate( Calendar.getInstance().getTime() );
  }
}
