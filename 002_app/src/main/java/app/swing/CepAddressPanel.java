/*
 * Builds an address form in which a complete CEP starts a lookup that fills street, neighborhood,
 * city and state. Enter in the CEP field, the zoom button and a key listener all call searchCep,
 * which clears the fields, calls VinCep with retries and copies the result back. A toggle beside
 * the number field switches between numeric entry and a disabled no-number mode, which getNumber
 * reports as -1. setEditableState swaps the state combo for a read-only text field and installs or
 * removes the CEP mask, so it can only run once every field exists.
 */
package app.swing;

import cep.EnderecoDoCep;
import cep.VinCep;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import app.Theme;
import uteis.Uteis;
import app.text.LimitedTextField;

/** Address panel that can be filled in by a CEP lookup. */
public class CepAddressPanel extends JPanel{
	
	private LimitedTextField streetField,  complementField,  neighborhoodField, cityField;
	/**
	 * Package-private, like cepField and clearButton, because the listener classes in this package
	 * read and change them directly.
	 */
	LimitedTextField numberField;
	private ComboBoxVini stateCombo;
	private LimitedTextField stateReadOnlyField; 
	JFormattedTextField cepField; 
	private GradientButton zoomButton;
	GradientButton clearButton;
	/**
	 * Holds the result of the most recent lookup; it stays null until searchCep first runs one.
	 */
	private EnderecoDoCep lookupResult = null;
	
	public CepAddressPanel(){
		super(new BorderLayout());
		// Index 0 is a placeholder entry; getState treats it, or no selection, as no state.
		String[] stateComboData = {"---","AC","AL","AP","AM","BA","CE","DF",
		"ES","GO","MA","MT","MS","MG","PA","PB","PR","PE","PI","RR","RO","RJ","RN","RS","SC","SP",
		"SE","TO"};
		streetField = new LimitedTextField(18,300); 
		numberField = new LimitedTextField(4,6,true);
		// Equal preferred, minimum and maximum sizes pin the number field at 20x18 so layouts
		// cannot stretch it.
		numberField.setPreferredSize(new Dimension(20, 18));
		numberField.setMinimumSize(new Dimension(20, 18));
		numberField.setMaximumSize(new Dimension(20, 18));
		// A press on the field while it is in no-number mode clicks the toggle to re-enable it.
		numberField.addMouseListener(new NumberFieldMouseListener(this));
		complementField = new LimitedTextField(13,300);
		neighborhoodField = new LimitedTextField(18,300);
		cityField = new LimitedTextField(18,300);
		// The combo shows while the panel is editable and stateReadOnlyField while it is
		// read-only; setState and searchCep write both, so switching modes shows the same value.
		stateCombo = new ComboBoxVini(stateComboData);
		stateCombo.setMaximumRowCount(15);
		stateCombo.setPreferredSize(new Dimension(45, 18));
		stateCombo.setBackground(Theme.background);
		stateReadOnlyField = new LimitedTextField(2,2);
		stateReadOnlyField.setEditable(false);
		stateReadOnlyField.setFocusable(false);
		cepField = new JFormattedTextField();
		// COMMIT keeps a valid edit as the field value when focus leaves, and leaves invalid text
		// in place instead of reverting it.
		cepField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		cepField.setColumns(6);
		// Enter in the field, and typing the last digit, both start searchCep.
		cepField.addActionListener(new CepSearchActionListener(this));
		cepField.addKeyListener(new CepKeyListener(this));
	
		zoomButton = new GradientButton (new ImageIcon(uteis.Uteis.findResourceUrl("imagens/zoom.gif")));
		zoomButton.setMargin(new Insets(0,0,0,0));
		// Makes the button square, with its side equal to the CEP field's height.
		zoomButton.setPreferredSize(new Dimension(cepField.getPreferredSize().height, cepField.getPreferredSize().height));
		zoomButton.addActionListener(new CepSearchButtonListener(this));
		//clearButton
		
		clearButton = new GradientButton(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/xPeq.png")));
		// The toggle is not focusable and is drawn as a bare 16x16 icon, without border, fill,
		// focus ring or background.
		clearButton.setFocusable(false);
		clearButton.setMargin(new Insets(0,0,0,0));
		clearButton.setBorderPainted(false);
		clearButton.setContentAreaFilled(false);
		clearButton.setFocusPainted(false);
		clearButton.setOpaque(false);
		clearButton.setPreferredSize(new Dimension(16, 16));
		clearButton.addActionListener(new NumberToggleListener(this));
		// The tooltip text is produced on demand from the number field's current enabled state.
		ToolTipVini.install(clearButton, new NumberToolTipGenerator(this));
		
		// labs and texts are parallel arrays: entry i of each makes one form row, so both must
		// keep the same length and order.
		JLabel[] labs = {new JLabel("<html><b>CEP: </b></html>"), 
				new JLabel("<html><b>Endereço: </b></html>"),
				new JLabel("<html><b>Número: </b></html>"),
				new JLabel("<html><b>Bairro: </b></html>"), 
				new JLabel("<html><b>Cidade: </b></html>")};
		JPanel cepFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		cepFieldPanel.add(cepField);
		cepFieldPanel.add(Box.createHorizontalStrut(5));
		cepFieldPanel.add(zoomButton);
		
		JPanel stateCityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		stateCityPanel.add(Box.createHorizontalStrut(10));
		stateCityPanel.add(new JLabel("<html><b>Estado:  </b></html>"));
		stateCityPanel.add(stateCombo);
		stateCityPanel.add(stateReadOnlyField);
		
		JPanel cityStatePanel = new JPanel(new BorderLayout(0,0));
		cityStatePanel.add(cityField,  BorderLayout.CENTER);
		cityStatePanel.add(stateCityPanel,  BorderLayout.EAST);
		
		Box complementLabelBox = Box.createHorizontalBox();
		complementLabelBox.add(Box.createHorizontalStrut(10));
		complementLabelBox.add(new JLabel("<html><b>Compl.:</b></html>"));
		complementLabelBox.add(Box.createHorizontalStrut(5));
		
		JPanel complementoGroup = new JPanel(new BorderLayout(0,0)); // complement row
		complementoGroup.add(complementLabelBox, BorderLayout.WEST);
		complementoGroup.add(complementField, BorderLayout.CENTER);

		JPanel numberGroup = new JPanel(new BorderLayout(0,0));
		numberGroup.add(numberField, BorderLayout.CENTER);
		numberGroup.add(clearButton, BorderLayout.EAST);
		
		JPanel numberAndComplementPanel = new JPanel(new BorderLayout(0,0));
		numberAndComplementPanel.add(numberGroup, BorderLayout.WEST );
		numberAndComplementPanel.add(complementoGroup, BorderLayout.CENTER );
		
		JComponent[] texts = {cepFieldPanel, streetField, numberAndComplementPanel, neighborhoodField, cityStatePanel};
		
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.EAST;
		// Each pass adds a right-anchored label that takes no extra width, then ends the row with
		// its field stretched horizontally. Every constraint is reset on each pass because the
		// same constraints object is reused.
		for (int i = 0; i < labs.length; i++) {
			constraints.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
		    constraints.fill = GridBagConstraints.NONE;      //reset to default
		    constraints.weightx = 0.0;  
			constraints.insets = new Insets(2,0,2,0);
			panel.add(labs[i], constraints);

			constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
		    constraints.fill = GridBagConstraints.HORIZONTAL;
		    constraints.weightx = 1.0;
		    constraints.insets = new Insets(2,0,2,0);
		    panel.add(texts[i], constraints); 
		}
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5,5,5));
		
		// Starts editable, which also installs the CEP mask formatter.
		setEditableState(true);
		add(panel, BorderLayout.CENTER);
	}
	
	public String getStreet(){
		return streetField.getText();
	}
	
	/**
	 * Returns -1 in no-number mode, 0 when the text is blank or Uteis.isNumeric rejects it, and
	 * the parsed value otherwise. For example, " " gives 0 and "12" gives 12.
	 */
	public int getNumber(){
		if(numberField.isEnabled()){
			if(numberField.getText().trim().length()==0) return 0;
			if(Uteis.isNumeric(numberField.getText()))
			return Integer.parseInt(numberField.getText());
			else return 0;
		}
		else {
			return -1;
		}
	}
	
	public String getComplement(){
		return complementField.getText();
	}
	
	public String getNeighborhood(){
		return neighborhoodField.getText();
	}
	
	public String getCity(){
		return cityField.getText();
	}
	
	public String getState(){
		// Index 0 is the placeholder and -1 means no selection, so both give null.
		if(stateCombo.getSelectedIndex()<=0) return null;
		return (stateCombo.getSelectedItem() + "");
	}
	
	public String getCep(){
		// Commits the pending text first so the value matches what is typed, and returns null when
		// no value is set or the text does not parse. With the mask installed the value keeps the
		// hyphen, as in 12345-678.
		try {
			String ret;
			cepField.commitEdit();
			Object objFromField = cepField.getValue();
			ret = objFromField != null ? objFromField + "" : null;
			return ret;
		} catch (ParseException e) {
			return null;
		}
	}
	
	public void setStreet(String aStr){
		streetField.setText(aStr);
		streetField.setCaretPosition(0);
	}
	
	public void setNumber(String aNr){
		// Enters numeric mode when a non-blank number is given or the street is empty. With a
		// street and no number, the field switches to no-number mode instead. Example:
		// setNumber(null) after setStreet("X") disables the field, while before any street it
		// enables it.
		if((aNr != null) && (aNr.trim().length()!=0) || (streetField.getText().length()<=0))
			{
		numberField.setFilterEnabled(true);
		numberField.setEnabled(true);
		clearButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/xPeq.png")));
		numberField.setText(aNr);
		numberField.setCaretPosition(0);	
			}
		else {
			// This is the same state the toggle produces: the filter is turned off before the
			// non-numeric placeholder text is written, the field is disabled, and the pencil icon
			// is offered to restore entry.
			numberField.setFilterEnabled(false);
			numberField.setEnabled(false);
			numberField.setText("s/ nro");
			clearButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/pencil14.png")));
		}
		
	}
	
	public void setComplement(String aComp){
		complementField.setText(aComp);
		complementField.setCaretPosition(0);
	}
	
	public void setNeighborhood(String aBairro){
		neighborhoodField.setText(aBairro);
		neighborhoodField.setCaretPosition(0);
	}
	
	public void setCity(String aCid){
		cityField.setText(aCid);
		cityField.setCaretPosition(0);
	}
	
	public void setState(String aUf){
		// Null or empty resets the combo to its placeholder and blanks the read-only field.
		if((aUf != null) && aUf.length()!=0)
			{
			stateCombo.setSelectedItem(aUf);
			stateReadOnlyField.setText(aUf);
			}
		else 
			{
			stateCombo.setSelectedIndex(0);
			stateReadOnlyField.setText("");
			}
	}
	
	public void setCep(String aCep){
		// Null and empty both end with empty text.
		if((aCep != null) && aCep.length()>0)
			{
			cepField.setText(aCep);
			}
		else 
			{
			cepField.setText("");
			}
	}
	
	public void setEditableState(boolean isEditable){
		// Editable mode shows the combo and the search and toggle buttons and hides the read-only
		// state field; read-only mode does the reverse.
		streetField.setEditable(isEditable);
		numberField.setEditable(isEditable);
		complementField.setEditable(isEditable);
		neighborhoodField.setEditable(isEditable);
		cityField.setEditable(isEditable);
		stateCombo.setVisible(isEditable);
		stateReadOnlyField.setVisible(!isEditable);
		cepField.setEditable(isEditable);
		zoomButton.setVisible(isEditable);
		clearButton.setVisible(isEditable);
		if(isEditable) {
			try {
				// The mask takes eight digits around a literal hyphen, shows '_' for unfilled
				// places and keeps the hyphen in the value. A complete entry is therefore exactly
				// nine characters with no '_'.
				MaskFormatter m = new MaskFormatter("#####-###");
				m.setPlaceholderCharacter('_');
				m.setValueContainsLiteralCharacters(true);
				cepField.setFormatterFactory(new DefaultFormatterFactory(m));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else {
			// Removing the factory leaves the CEP text unmasked in read-only mode.
			cepField.setFormatterFactory(null);
		}
	}
	
	public void setBorderAll(Border border){
		streetField.setBorder(border);
		numberField.setBorder(border);
		complementField.setBorder(border);
		neighborhoodField.setBorder(border);
		cityField.setBorder(border);
		cepField.setBorder(border);
		stateReadOnlyField.setBorder(border);
	}
	
	public void setBackgroundAll(Color color){
		streetField.setBackground(color);
		numberField.setBackground(color);
		complementField.setBackground(color);
		neighborhoodField.setBackground(color);
		cityField.setBackground(color);
		cepField.setBackground(color);
		stateReadOnlyField.setBackground(color);
	}
	
	/**
	 * Resets only the text and the state selection; the number field's mode and the toggle icon
	 * stay as they are.
	 */
	public void clearFields(){
		streetField.setText("");
		numberField.setText("");
		complementField.setText("");
		neighborhoodField.setText("");
		cityField.setText("");
		stateCombo.setSelectedIndex(0);
		stateReadOnlyField.setText("");
		cepField.setText("");
	}
	
	final void searchCep(){
		// Goes on only when the text has at least nine characters and no '_', meaning every mask
		// place is filled; otherwise it asks for a valid CEP and selects the field.
		if((cepField.getText().length()>=9)&&(!cepField.getText().contains("_")))
		{
			try {
				// A failed commitEdit means the mask rejected the text; the user is told and the
				// search stops before any field is cleared.
				cepField.commitEdit();
			} catch (ParseException e1) {
				JOptionPane.showMessageDialog (getParent(), "CEP inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				cepField.requestFocus();
				cepField.selectAll();
				return;
			}
			// Clears the previous address before the lookup so old values never mix with new ones.
			// In no-number mode the number field keeps its placeholder text.
			streetField.setText("");
			neighborhoodField.setText("");
			cityField.setText("");
			stateReadOnlyField.setText("");
			if(numberField.isEnabled()) numberField.setText("");
			complementField.setText("");
			stateCombo.setSelectedIndex(-1);
			// Blocks until the lookup returns, with 2 passed as the retry count. A null or
			// unsuccessful result is reported as a failed query, and a successful not-found result
			// as an unknown CEP.
			lookupResult = new VinCep().lookupWithRetries(cepField.getText(), 2);
			if(lookupResult!=null && lookupResult.isSuccessful())
			{
				if (!lookupResult.isNotFound()) {
					streetField.setText(lookupResult.getLogradouro());
					neighborhoodField.setText(lookupResult.getBairro());
					cityField.setText(lookupResult.getCidade());
					stateReadOnlyField.setText(lookupResult.getUf());
					stateCombo.setSelectedItem(lookupResult.getUf());			
					// Focus goes to the number when a street came back, and to the street when the
					// result had none, so the missing part is typed next.
					if((lookupResult.getLogradouro()!=null)&&(!lookupResult.getLogradouro().isEmpty()))
						numberField.requestFocus();
					else 
						streetField.requestFocus();
				} else {
					MessageDialogs.showMessage (getParent(), "CEP não encontrado.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
					cepField.requestFocus();
					cepField.selectAll();
				}
			} else {
				MessageDialogs.showMessage(getParent(), "Não foi possível consultar o cep na internet.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else {
			JOptionPane.showMessageDialog (getParent(), "Preencha o campo de CEP corretamente.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			cepField.requestFocus();
			cepField.selectAll();
		}
	}

	public LimitedTextField getStreetField() {
		return streetField;
	}

	public LimitedTextField getNumberField() {
		return numberField;
	}

	public LimitedTextField getComplementField() {
		return complementField;
	}

	public LimitedTextField getNeighborhoodField() {
		return neighborhoodField;
	}

	public LimitedTextField getCityField() {
		return cityField;
	}

	public ComboBoxVini getStateCombo() {
		return stateCombo;
	}

	public LimitedTextField getStateReadOnlyField() {
		return stateReadOnlyField;
	}

	public JFormattedTextField getCepField() {
		return cepField;
	}

	public GradientButton getZoomButton() {
		return zoomButton;
	}
	
}
