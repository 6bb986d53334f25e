package app.schedule;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.MainFrame;
import app.grid.TableContainerPanel;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

/**
 * Dialog que contém uma JTable grande com uma barra de rolagem e
 * dois botões, "Ok" e "Cancelar". 
 * O usuário deve selecionar uma linha na tabela e clicar em Ok
 * ou ele pode clicar em Cancelar para limpar a seleção.
 * Se o usuário clicar em Ok sem ter selecionado uma linha,
 * é exibida uma mensagem pedindo a seleção.
 *
 */
public class TablePickerDialog extends DraggableDialog {
	/**
	 * The dialog only closes or clears the selection; the caller reads the chosen row from this
	 * table afterwards. A cleared selection means cancel.
	 */
	TableContainerPanel table;
	
	/**
	 * Constrói o dialog.
	 */
	public TablePickerDialog(TableContainerPanel t, String title, String description) {
		super(MainFrame.mainFrame, title, false);
		table = t;

		// subpainel da descrição do que o usuário deve fazer
		JPanel descriptionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// The description goes into HTML unescaped, so markup in it is rendered.
		descriptionPanel.add(new JLabel("<html><b>"+description+"</b></html>"));

		// botões
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		GradientButton okButton = new GradientButton("Ok");
		GradientButton cancelButton = new GradientButton("Cancelar");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// listeners dos botões
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
		
		// key-listener da tabela
		t.getTable().addKeyListener(new EnterKeyListener(this));
		
		// cliques do mouse na tabela
		t.getTable().addMouseListener(new DoubleClickListener(this));

		// painel principal
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(descriptionPanel, BorderLayout.NORTH);
		mainPanel.add(t, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		add(mainPanel);
		// Height is the table's preferred height plus 100 for the label and buttons, capped at
		// 523; for example, a 300 px table gives a 400 px window.
		setSize(700, Math.min(523, t.getPreferredHeight() + 100));
		setLocationRelativeTo(MainFrame.mainFrame);
		// Closing with the window button clears the selection so that it reads as a cancel.
		addWindowListener(new DialogCloseListener(this));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	} // fim do construtor

} // fim da classe TablePickerDialog
