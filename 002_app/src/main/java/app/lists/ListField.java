/*
 * A panel that puts a list's combo box beside an optional small edit button. When editable, the
 * button opens a ListDialog; otherwise the combo carries a "- Editar -" entry whose selection does
 * the same through EditStateListener. editItem then reloads the combo from the database and
 * selects the text the dialog returned, and the other methods forward to the combo.
 */
package app.lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.items.NamedItem;
import uteis.Uteis;

public class ListField extends JPanel
{

  ListComboBox combo;

  /**
   * Package-visible for the listeners here; stays null when the field is not editable.
   */
  GradientButton editButton;

  private String selectedText;

  private boolean editable = true;

  private int id;

  private String label;

  public ListField( int id, String label )
  {
    // Defaults to a 3-pixel gap before the button, editable, with a blank entry.
    this( id, label, 3, true );
  }

  public ListField( int id, String label, int isub, boolean blank )
  {
    this( id, label, isub, true, blank );
  }

  public ListField( int id, String label, boolean editable, boolean blank )
  {
    this( id, label, 3, editable, blank );
  }

  /**
   * isub is the width of the strut between the combo and the edit button.
   */
  public ListField( int id, String label, int isub, boolean editable, boolean blank )
  {
    super( new BorderLayout( 0, 0 ) );

    this.id = id;
    this.label = label;
    this.editable = editable;
    selectedText = null;

    // The edit entry appears only when there is no edit button, so each field offers one way into
    // the dialog.
    combo = new ListComboBox( id, blank, !this.editable );
    combo.setMaximumRowCount( 15 );
    // The 20-pixel height is what ButtonResizeListener copies onto the button.
    combo.setPreferredSize( new Dimension( combo.getPreferredSize().width, 20 ) );
    this.add( combo, BorderLayout.CENTER );

    if ( this.editable )
    {
      editButton = new GradientButton ( new ImageIcon( Uteis.findResourceUrl( "imagens/bullet_add_1.png" ) ) );
      editButton.setMargin( new Insets( 0, 1, 0, 1 ) );
      editButton.setBorder( null );
      editButton.setContentAreaFilled( false );
      editButton.setFocusable( false );
      ToolTipVini.install( editButton, "Editar " + label + "s" );
      editButton.addActionListener( new EditButtonListener(this) );

      combo.addComponentListener( new ButtonResizeListener(this) );

      JPanel container = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
      container.add( Box.createHorizontalStrut( isub ) );
      container.add( editButton );
      this.add( container, BorderLayout.EAST );
    }

    combo.addItemListener( new EditStateListener(this) );
  }

  protected void editItem()
  {
    ListDialog dialog = new ListDialog( label, id, combo.getSelectedEntry() + "" );
    selectedText = dialog.showAndGet();

    // Reloading even on cancel picks up items the dialog inserted, renamed or deleted.
    combo.reloadItems();
    combo.requestFocus();

    if ( selectedText == null )
    {
      return;
    }

    // This text clears the selection rather than leaving the edit entry chosen.
    if ( selectedText.equals( "- Editar -" ) )
    {
      combo.setSelectedIndex( -1 );
    }
    else
    {
      combo.setSelectedItem( selectedText );
    }
  }

  public NamedItem getSelectedItem()
  {
    return (combo.getSelectedEntry());
  }

  public String getSelectedText()
  {
    // If getSelectedEntry returns null, concatenation yields the text "null".
    return combo.getSelectedEntry() + "";
  }

  public int getSelectedIndex()
  {
    return (combo.getSelectedIndex());
  }

  public void setSelectedText( String str )
  {
    combo.setSelectedItem( str );
  }

  public void setSelectedItem( NamedItem item )
  {
    combo.setSelectedItem( item );
  }

  public void setSelectedIndex( int index )
  {
    combo.setSelectedIndex( index );
  }

  public ListComboBox getCombo()
  {
    return (combo);
  }

  public GradientButton getEditButton()
  {
    return (editButton);
  }

  /**
   * Passing focusability to the combo lets the whole field leave focus traversal.
   */
  public void setFocusable( boolean b )
  {
    super.setFocusable( b );
    combo.setFocusable( b );
  }

  public void setBackground( Color bg )
  {
    super.setBackground( bg );

    // This override can run from the JPanel constructor, before combo is assigned, so the check is
    // needed.
    if ( combo != null )
    {
      combo.setBackground( bg );
    }
  }

}
