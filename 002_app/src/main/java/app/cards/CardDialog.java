package app.cards;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.CollatorSorter;

/**
 * Dialog for creating or editing a card brand. showForResult returns the saved brand name, or null
 * when nothing was saved.
 */
public class CardDialog extends DraggableDialog {//Declara um dialog complexo e cria suas variaveis.

    private CardPanel editor;
    private GradientButton saveButton;//Cria saveButton da seção card.
    private GradientButton cancelButton;//Cria o cancelButton do card.
    private CardBrandFees card;//Cria um card de Brand.
    private String result;//Cria um result em String.

    /**
     * Opens as a new card, with the given name typed into the brand field.
     */
    public CardDialog(String name) {//Cria o dialog com o nome da bandeira preenchido.
        this((CardBrandFees) null, (String) null);
        editor.getBrandField().setText(name);
    }

    public CardDialog(CardBrandFees card) {//card das Brand.
        this(card, (String) null);
    }

    public CardDialog(CardBrandFees card, String fieldName) {//Método principal do CardDialog.

        // The dialog is not modal, so the return value of showForResult relies on how
        // DraggableDialog's setVisible behaves.
        super(MainFrame.mainFrame, "Cartao", false);//Cria um novo dialog com o nome "Cartao".

        setResizable(false);//Desabilida a opção de redimensionamento.

        // Only a card with a brand id above zero counts as an existing one. Otherwise the dialog
        // creates a new card.
        String dialogTitle = (card != null && card.getBrandId() > 0) ? "Alterar Cart\u00e3o" : "Novo Cart\u00e3o";//determina o nome do titulo.

        editor = new CardPanel(dialogTitle, true, card);//Cria o editor do panel.

        editor.addPropertyChangeListener("enterSave", new EnterSaveListener(this));//Ouve a troca de property do enterSave.
        editor.addPropertyChangeListener("redimensionou", new ResizeListener(this));//Ouve a modificação do dimensionamento do card.

        this.card = card;//Diz que o card definido preenche esse.
        saveButton = new GradientButton("Salvar");//Cria o botão de salvar.
        cancelButton = new GradientButton("Cancelar");//Cria o botão de cancelar.
        result = null;

        JPanel optionPanel = new JPanel();//Cria um painel novo para as opevções.
        optionPanel.add(saveButton);//Adiciona o botão de salvar.
        optionPanel.add(cancelButton);//Adiciona o botão de cancelar.

        addWindowListener(new CardDialogCloseListener(this));

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);//Da dispose quando fechado.

        cancelButton.addActionListener(new CardCancelListener(this));
        cancelButton.addKeyListener(new CardCancelKeyListener(this));//Ouve o keyListener do cancelButton.
        saveButton.addActionListener(new CardSaveListener(this));//Ouve o actionListener do saveButton.
        saveButton.addKeyListener(new CardSaveKeyListener(this));//Ouve o keyListener do sabeButton.

        JPanel panel = new JPanel(new BorderLayout());//Cria um novo painel com a intenção de arrumar o optionPanel e o editor.
        panel.add(editor, BorderLayout.CENTER);//Adiciona o editor na região do centro.
        panel.add(optionPanel, BorderLayout.SOUTH);//Coloca o optionPanel em baixo.
        add(panel);//Adiciona o panel no dialog.
        pack();//Valida os itens do dialog.
        setLocationRelativeTo(MainFrame.mainFrame);//Posiciona o dialog na MainFrane.
        // Runs after pack and positioning, so the focused field is already in its final layout.
        loadCard(fieldName);//Foca o campo indicado.
    }

    final void close() {//Fecha o dialog.
        setVisible(false);
        dispose();//Libera o dialog.
    }

    final void save() {//Método para salvar o cartão.
        if (!editor.validateFields()) {
            return;
        }
        // Duplicates are checked on the trimmed name, and matching the edited card's own id is
        // allowed.
        String brand = editor.getSelectedName().trim();//Define uma Brand de acordo com a selectedName.
        CardBrandFees newCard = editor.buildCard();//Define um card para uma Brand.
        CardBrandFees cardWithSameName = CardDao.findByName(brand);//Procura um cardWithSameBrand seguindo o nome definido.
        if (cardWithSameName != null && (card == null || cardWithSameName.getBrandId() != card.getBrandId())) {//Pergunta se já não há um card com nome semelhante.
            //Caso tenha.
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "J\u00e1 existe um outro cartao cadastrado como: " + CollatorSorter.removeAccents(brand) + ".\n", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            editor.requestFocus();//Muda o foco do cursos no campo especificado.
        } else {
            int nError;
            if (card != null && card.getBrandId() > 0) {//Verifica se o card já existe.
                nError = CardDao.update(newCard);//Atualiza os valores caso o card já esteja existindo.
                result = newCard.getBrandName();//Atualiza o result seguindo o card.
            } else {
                nError = CardDao.save(newCard);//Salva os valores todos do newCard.
                result = newCard.getBrandName();//Atualiza o result seguindo o newCard atualizado.
            }
            // DAO results above zero mean success. Anything else clears result so the caller gets
            // null.
            if (nError > 0) {//Caso tenha salvo com sucesso.
                close();//Fecha o dialog.
            } else {
                result = null;//Caso não tenha sido possível salvar, fica null.
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "N\u00e3o foi poss\u00edvel salvar. Poss\u00edveis causas:\n"
                        + "- Preenchimento de algum campo com mais caracteres que este pode suportar,\n"
                        + "- Preenchimento de algum campo com valor inv\u00e1lido,\n"
                        + "- Aus\u00eancia de espa\u00e7o dispon\u00edvel no disco r\u00edgido\n"
                        + "- Falta de permiss\u00f5es necess\u00e1rias para gravar no diret\u00f3rio do banco de dados.",
                        "N\u00e3o foi poss\u00edvel salvar", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public String showForResult() {//Verifica a permissão, mostra o dialog e retorna o result.

        // Permission 49 is checked for new cards and 50 for edits. When the check fails, the
        // dialog is never shown.
        if (card == null && !AccessControl.hasPermission(49, true)) {
            return null;
        }

        if (card != null && !AccessControl.hasPermission(50, true)) {
            return null;
        }

        setVisible(true);

        return result;
    }

    private void loadCard(String fieldName) {//Método para carregar o cartão especifico.

        editor.focusField(fieldName);//Repassa o nome do campo ao editor.
    }
}
