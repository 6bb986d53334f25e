/*
 * Editable combo box whose popup list is rebuilt from a SuggestionSource as the user types.
 * Handlers on the editor text field start timed actions or call setTextInternal, which gets
 * matches from buildModel and installs them with applyModel. The shared flags settingText and
 * updatingModel mark changes made by code so that the handlers skip them, and pendingSearch defers
 * one search. Other code hears of changes through property events named setModel, setText,
 * TextChangeAlert and ItemPickedAlert. Each is fired from false to true, so it is always
 * delivered.
 */
package autocomplete;

import app.Theme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.AbstractDocument;

import uteis.TimedAction;

import app.swing.ComboBoxVini;
import app.swing.SideBorder;
import app.items.ItemListCellRenderer;
import app.text.MaxLengthDocumentFilter;

/** Combobox com preenchimento automático */

public class AutoCompleteComboBox extends ComboBoxVini
{
	/**
	 * Enforced both by the document filter and by setTextInternal, which ignores longer text.
	 */
	private int maxLength; // Máximo de caracteres
	
	/**
	 * When set, the next setTextInternal shows the full list instead of filtering and then clears
	 * this flag. FieldFocusHandler clears it first, so a focus gain runs the real search.
	 */
	boolean pendingSearch; // true se a busca estiver pendente
	
	private SuggestionSource dataSource; // Fonte dos dados
	
	/**
	 * Raised only while applyModel swaps the model, so FieldDocumentListener ignores the text
	 * changes this causes.
	 */
	boolean updatingModel;
	boolean settingText; // Evita eventos enquanto estiver modificando o texto
	
	/**
	 * Null until the first key press; TypedTextAlerter reads it to skip shortcuts, Enter and
	 * Escape.
	 */
	KeyEvent lastKeyEvent; // Último evento do teclado
	
	// Temporizadores para modificação do texto
	TimedAction textChangeAlerter = new TextChangeAlerter(this);
	TimedAction itemPickedAlerter = new ItemPickedAlerter(this);
	TimedAction typedTextAlerter = new TypedTextAlerter(this, 100, 20);
 
    public AutoCompleteComboBox(SuggestionSource datasource, int maxlength)        //Cria um combo box com preenchimento automático
    {
        maxLength = maxlength;
        dataSource = datasource;
        ((AbstractDocument)getTextField().getDocument()).setDocumentFilter(new MaxLengthDocumentFilter(maxlength));
        
        setRenderer(new ItemListCellRenderer(this)); // Define a renderização
        getTextField().setBorder(BorderFactory.createCompoundBorder(getTextField().getBorder(), new SideBorder(new Insets(1, 4, 1, 1), getTextField().getBackground(), 0, 0, 0, 0))); // Adiciona uma borda
                        
        setFont(new Font("Dialog", Font.BOLD, 13)); // Define a fonte
        setPreferredSize(new Dimension(200, 20));
        pendingSearch = false;
        updatingModel = false;
        settingText = false;
        applyModel(buildModel(null), "");
        setMaximumRowCount(7);
        setEditable(true);
        addActionListener(new EditActionListener(this));
        addItemListener(new ItemStateHandler(this));
        attachListeners(); // Adiciona os listeners
    }

    public void updateUI() {
    	// Captured before super.updateUI so that a renderer already set is reinstalled; if there
    	// was none, a new ItemListCellRenderer is used. The filter, border, background and
    	// listeners are then applied again to the editor field.
    	ListCellRenderer listcellrenderer = getRenderer();
		super.updateUI();
        ((AbstractDocument)getTextField().getDocument()).setDocumentFilter(new MaxLengthDocumentFilter(maxLength));
        if(listcellrenderer != null)
        {
        	setRenderer(listcellrenderer);
        } else
        {
        	setRenderer(new ItemListCellRenderer(this));
        }
        getTextField().setBorder(BorderFactory.createCompoundBorder(getTextField().getBorder(), new SideBorder(new Insets(1, 4, 1, 1), getTextField().getBackground(), 0, 0, 0, 0)));
        getTextField().setBackground(isEnabled() ? Theme.fieldBackground : Theme.disabledFieldBackground);
        attachListeners();
    }

	@Override
 	public void setEnabled(boolean enabled)
 	{
 		super.setEnabled(enabled);
 		getTextField().setEnabled(enabled);
 		getTextField().setBackground(enabled ? Theme.fieldBackground : Theme.disabledFieldBackground);
 	}
    
    public void attachListeners()
    {	// Mouse listener
        getTextField().addMouseListener(new FieldMousePressHandler(this));
        // Document Listener
        getTextField().getDocument().addDocumentListener(new FieldDocumentListener(this));
        // KeyListener
        getTextField().addKeyListener(new FieldKeyHandler(this));
        // FocusListener
        getTextField().addFocusListener(new FieldFocusHandler(this));
    }

    /**
     * Green when the text equals a list entry by equals, black otherwise; other model types leave
     * the colour as it is.
     */
    final void updateTextColor()
    {
        if(getModel() instanceof DefaultComboBoxModel)
            if(((DefaultComboBoxModel)getModel()).getIndexOf(getTextField().getText()) != -1)
                getTextField().setForeground(new Color(0, 150, 0));
            else
                getTextField().setForeground(Color.black);
    }

    /**
     * Null, empty or over-long text is ignored. Action listeners stay detached during the update,
     * so model and text changes never reach EditActionListener.
     */
    void setTextInternal(String text, int caret)
    {
        if(text == null || text.length() == 0)
            return;
        if(text.length() > maxLength)
            return;
        ActionListener actionlisteners[] = getActionListeners();
        for(int i = 0; i < actionlisteners.length; i++)
            removeActionListener(actionlisteners[i]);

        DefaultComboBoxModel model = buildModel(text);
        // No match, or a pending search, shows the full list. One match equal ignoring case, say
        // "ABC" for ["abc"], also shows the full list. Otherwise "ab" for ["abc", "abd"] shows
        // those two. The popup opens only outside setTextAndUpdate and while the combo is showing.
        if(model.getSize() == 0 || pendingSearch)
        {
            hidePopup();
            pendingSearch = false;
            applyModel(buildModel(null), text);
        }else
        if(model.getSize() == 1 && ((String)model.getElementAt(0) + "").equalsIgnoreCase(text))
        {
            applyModel(buildModel(null), text);
            if(!settingText && isShowing())
                showPopup();
        } else
        {
            applyModel(model, text);
            if(!settingText && isShowing())
                showPopup();
        }
        if(caret <= getTextField().getText().length())
            getTextField().setCaretPosition(caret);
        updateTextColor();
        for(int j = 0; j < actionlisteners.length; j++)
            addActionListener(actionlisteners[j]);

    }

    /**
     * Clearing the selection can alter the editor text, so the given text is put back afterwards
     * unless it is null. That setText runs after updatingModel drops, so only settingText hides it
     * from the document listener.
     */
    void applyModel(DefaultComboBoxModel model, String text)
    {
        updatingModel = true;
        ActionListener[] actionlisteners = getActionListeners();
        for(int i = 0; i < actionlisteners.length; i++)
            removeActionListener(actionlisteners[i]);
        
        setModel(model);
        setSelectedIndex(-1);
        updatingModel = false;
        firePropertyChange("setModel", false, true);
        if(text != null && !getTextField().getText().equals(text))
            getTextField().setText(text);
        for(int j = 0; j < actionlisteners.length; j++)
            addActionListener(actionlisteners[j]);
    }

    /**
     * Null or empty text asks the source for all items, other text for a search. Each copied slot
     * of the returned vector is set to null.
     */
    final DefaultComboBoxModel buildModel(String text)
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Vector vector = text == null || text.length() <= 0 ? dataSource.getAllItems() : dataSource.searchItems(text);
        for(int i = 0; i < vector.size(); i++)
        {
            model.addElement(vector.get(i));
            vector.set(i, null);
        }

        vector = null;
        System.gc();
        return model;
    }

    public void refreshSuggestions()
    {
        setTextAndUpdate(getText2(), true);
    }

    public void setDataSource(SuggestionSource sugg)
    {
        dataSource = sugg;
        setTextAndUpdate(getText2(), true);
    }

    public String getText2()
    {
        return getTextField().getText();
    }

    public void setText2(String text)
    {
        setTextAndUpdate(text, false);
    }

    /**
     * Unless forced, non-empty text equal to the current text returns at once; null or empty text
     * clears the field and lists every item. settingText stays raised throughout, so handlers
     * ignore the change and no popup opens; the caret ends at 0.
     */
    public void setTextAndUpdate(String text, boolean force)
    {
        if(!force)
            if(text != null && text.length() != 0)
            {
                if(getText2().equals(text))
                    return;
            }
        settingText = true;
        if(text != null && text.length() > 0)
            setTextInternal(text, text.length());
        else
            applyModel(buildModel(null), "");
        updateTextColor();
        getTextField().setCaretPosition(0);
        settingText = false;
        firePropertyChange("setText", false, true);
    }

    public boolean isPendingSearch()
    {
        return pendingSearch;
    }

    public void setPendingSearch(boolean pending)
    {
        pendingSearch = pending;
    }

    /**
     * The editor component must be a JTextField or this cast throws.
     */
    public JTextField getTextField()
    {
        return (JTextField)super.getEditor().getEditorComponent();
    }

}
