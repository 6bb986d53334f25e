/*
 * A dialog that lists one list's active items in sorted order beside insert, rename and delete
 * buttons and an Ok button. The button listeners change the database through ListDao and then
 * update the package-visible model and list directly. Ok, window close, Enter and double click all
 * run confirm, which stores the selected text and disposes the dialog; showAndGet returns whatever
 * result holds once setVisible(true) returns.
 */
package app.lists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.Uteis;

public class ListDialog extends DraggableDialog
{
  /**
   * Stays null when the dialog closes with no selection.
   */
  private String result;

  private JScrollPane scrollPane;

  /**
   * Keeps entries sorted by accent-stripped text, whatever index a caller asks for.
   */
  SortedListModel model;

  JList list;

  public ListDialog( String title, int id, String selected )
  {
    super( MainFrame.mainFrame, title, false );

    setResizable( false );

    result = null;

    addWindowListener( new DialogCloseListener(this) );

    model = new SortedListModel(this);

    // adicionar items
    Vector items = ListDao.listItems( id );

    // Each addElement places the item at its sorted position, so the database order only decides
    // where equal texts fall.
    for ( int f = 0; f < items.size(); f++ )
    {
      model.addElement( items.elementAt( f ) );
    }

    // construir lista
    list = new JList( model );
    list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    list.setVisibleRowCount( 10 );
    // Preselects the caller's text and scrolls to it; a text not in the list leaves nothing
    // selected.
    list.setSelectedValue( selected, true );
    list.addMouseListener( new DialogMouseListener(this) );
    list.addKeyListener( new DialogKeyListener(this) );

    scrollPane = new JScrollPane( list );
    // Width is fixed at 200 pixels, height follows the 10 visible rows, and longer items are
    // clipped since no horizontal scrollbar appears.
    scrollPane.setPreferredSize( new Dimension( 200, scrollPane.getPreferredSize().height ) );
    scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

    JPanel container = new JPanel( new BorderLayout() );
    container.add( scrollPane, BorderLayout.CENTER );

    GradientButton addButton = new GradientButton ( "Inserir", new ImageIcon( Uteis.findResourceUrl( "imagens/add.png" ) ) );
    GradientButton editButton = new GradientButton ( "Alterar", new ImageIcon( Uteis.findResourceUrl( "imagens/pencil14.png" ) ) );
    GradientButton delButton = new GradientButton ( "Excluir", new ImageIcon( Uteis.findResourceUrl( "imagens/x.gif" ) ) );
    GradientButton okButton = new GradientButton ( "Ok" );

    addButton.addActionListener( new InsertItemListener(this,id) );
    addButton.setMargin( new Insets( 2, 2, 2, 2 ) );
    addButton.setAlignmentX( Component.CENTER_ALIGNMENT );

    editButton.addActionListener( new EditItemListener(this,id) );
    editButton.setMargin( new Insets( 2, 2, 2, 2 ) );
    editButton.setAlignmentX( Component.CENTER_ALIGNMENT );

    delButton.addActionListener( new DeleteItemListener(this,id) );
    delButton.setMargin( new Insets( 2, 2, 2, 2 ) );
    delButton.setAlignmentX( Component.CENTER_ALIGNMENT );

    okButton.addActionListener( new OkButtonListener(this) );

    // The vertical box honours maximum sizes, so copying the delete button's size gives all three
    // buttons one width.
    addButton.setPreferredSize( delButton.getPreferredSize() );
    addButton.setMinimumSize( delButton.getPreferredSize() );
    addButton.setMaximumSize( delButton.getPreferredSize() );

    editButton.setPreferredSize( delButton.getPreferredSize() );
    editButton.setMinimumSize( delButton.getPreferredSize() );
    editButton.setMaximumSize( delButton.getPreferredSize() );

    Box buttonsPanel = Box.createVerticalBox();
    // The 80-pixel-wide strut gives the button column a minimum width as well as top spacing.
    buttonsPanel.add( Box.createRigidArea( new Dimension( 80, 10 ) ) );
    buttonsPanel.add( addButton );
    buttonsPanel.add( Box.createRigidArea( new Dimension( 1, 10 ) ) );
    buttonsPanel.add( editButton );
    buttonsPanel.add( Box.createRigidArea( new Dimension( 1, 10 ) ) );
    buttonsPanel.add( delButton );

    JPanel okContainer = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 4 ) );
    okContainer.add( okButton );

    container.add( okContainer, BorderLayout.SOUTH );
    container.add( buttonsPanel, BorderLayout.WEST );

    this.add( container );
    this.pack();
    this.setLocationRelativeTo( MainFrame.mainFrame );

    list.requestFocus();
  }

  /**
   * With no selection, result keeps its earlier value, which is null from the constructor.
   */
  final void confirm()
  {
    if ( !list.isSelectionEmpty() )
    {
      result = (String) list.getSelectedValue() + "";
    }

    this.setVisible( false );
    this.dispose();
  }

  public String showAndGet()
  {
    this.setVisible( true );
    return (result);
  }

}
