package app.catalog;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.ui2.TaskOverlay;
import uteis.CollatorSorter;

/**
 * Modal-less editor for one catalog item, either a service or a product; showDialog returns the
 * saved name, or null when nothing was saved.
 */
public class ItemDialog extends DraggableDialog {

    boolean service; // indica se o item é um serviço (caso contrário, é um produto)
    private String typeName; // nome do item a ser exibido para o usuário ('Serviço' ou 'Produto')
    private String typeNameLower; // idem, mas em minúsculas: ('serviço' ou 'produto')
    ItemEditPanel form;
    private GradientButton saveButton;
    private GradientButton cancelButton;
    private CatalogItem item;
    String result;

    public ItemDialog(boolean service, String name) {
        // The name is set after the delegated constructor has already called fillForm, so the
        // field ends up holding this name.
        this(service, (CatalogItem) null, null);
        form.getNameField().setText(name);

    }

    public ItemDialog(boolean service, CatalogItem item) {
        this(service, item, null);

    }

    public ItemDialog(boolean service, CatalogItem item, String name) {

        // The third argument is false, so the dialog is created non-modal.
        super(MainFrame.mainFrame, service ? "Serviço" : "Produto", false);
        this.service = service;
        this.typeName = service ? "Serviço" : "Produto";
        this.typeNameLower = service ? "serviço" : "produto";
        setResizable(false);
        // Título do formulário
        String str = (item != null && item.getId() > 0) ? "Alterar " + typeName : "Novo " + typeName;

        // Cria o formulário de edição de dados para o item
        // =========================================================================================
        form = new ItemEditPanel(service, str, true, item);

        // The form fires "enterSave" when Enter is pressed in a text field, which routes to the
        // same validation as the Save button.
        form.addPropertyChangeListener("enterSave", new ItemDialogSaveListener(this));

        // Cria os botões de salvar e cancelar
        // =========================================================================================
        this.item = item;
        this.saveButton = new GradientButton("Salvar");
        this.cancelButton = new GradientButton("Cancelar");
        // Stays null unless a save succeeds; SaveTask resets it to null on failure even though it
        // was set before the task ran.
        this.result = null; // retorno do diálogo. Igual a null caso o item não tenha sido salvo
        // Cria um Panel para os botões
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);

        // Associa ações aos botões
        // =========================================================================================
        addWindowListener(new CloseWindowListener(this));
        // Closing by the window frame also goes through CloseWindowListener, which hides and
        // disposes; DISPOSE_ON_CLOSE repeats the dispose.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Associa um ActionListener e um KeyListener ao botão Cancelar
        this.cancelButton.addActionListener(new CancelActionListener(this));
        this.cancelButton.addKeyListener(new EnterCloseKeyListener(this));

        // Associa um ActionListener e um KeyListener ao botão Salvar
        this.saveButton.addActionListener(new SaveActionListener(this));
        this.saveButton.addKeyListener(new EnterSaveKeyListener(this));

        // Adiciona os Panels ao JDialog
        // =========================================================================================
        JPanel main = new JPanel(new BorderLayout());
        main.add(form, BorderLayout.CENTER);
        main.add(buttonPanel, BorderLayout.SOUTH);
        add(main);
        pack();
        setLocationRelativeTo(MainFrame.mainFrame);
        // Runs after pack and placement so the focus request applies to a laid-out form.
        fillForm(name); // Preenche o formulário com o nome informado

    }

    final void close() {
        setVisible(false);
        dispose();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing the offending field;
     * only when all pass is the item built and stored.
     */
    final void save() {
        // Verifica se o usuário informou o nome
        String nome = form.getItemName().trim();
        // The null test never fires, because trim() has already been called on the value.
        if (nome == null || nome.equals("")) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o nome do " + typeNameLower + ".", "Campo obrigatório", JOptionPane.ERROR_MESSAGE);
            form.requestFocus();

        } else if (form.getCategoryCombo().isVisible() && form.getCategoryId() <= 0) { // verifica se o usuário informou uma categoria
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a categoria.", "Campo obrigatório", JOptionPane.ERROR_MESSAGE);
            form.getCategoryCombo().requestFocus();

        } else if (form.getPrice().isNotPositive()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o preço de venda com um valor maior que zero.",
                    "Campo obrigatório", JOptionPane.ERROR_MESSAGE);
            form.getPriceField().requestFocus();

        } else if (form.getPrice().isLessThan(form.getCost())) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O preço de venda deve ser maior que o custo com produtos.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getPriceField().requestFocus();
        } else if (form.getMaxDiscount() > 100) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O desconto máximo deve estar entre 0% e 100%.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getMaxDiscountField().requestFocus();
        } else if (form.getPromoDiscount() > 100) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O desconto promocional deve estar entre 0% e 100%.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getPromoDiscountField().requestFocus();
        } else if (form.getPromoDiscount() > form.getMaxDiscount()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O desconto promocional deve ser menor ou igual ao"
                    + " desconto máximo.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getPromoDiscountField().requestFocus();

        } else if (service && form.getDuration() <= 0) { // Verifica se a duração do serviço foi informada
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a duração aproximada do serviço.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getDurationField().requestFocus();
            form.getDurationField().selectAll();
        } else if (service && form.getDuration() > 480) { // Verifica se a duração do serviço excede o limite
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "A duração do serviço não pode ser maior que 480 minu"
                    + "tos.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getDurationField().requestFocus();
            form.getDurationField().selectAll();
        } else if (!form.hasCommission()) { // Verifica se a comissão foi informada
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html>Preencha a comissão.<font color=#808080 size=3><br>"
                    + "<br>Obs.: Caso não queira dar comissão para este " + typeNameLower + ", preencha com 0 (zero)."
                    + "</font></html>",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getCommissionField().requestFocus();

        } else if (form.getPercentCommission() > 100) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "A comissão percentual deve estar entre 0% e 100%.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getCommissionField().requestFocus();
        } else if (form.getFixedCommission().isAtLeast(form.getPrice())) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "A comissão fixa deve ser menor que o preço de venda.",
                    "Mensagem", JOptionPane.ERROR_MESSAGE);
            form.getCommissionField().requestFocus();

        } else {
            // Busca os dados fornecidos pelo usuário
            CatalogItem filledItem = form.buildItem();

            // Verifica se já existe um item com o mesmo nome fornecido pelo usuário
            CatalogItem itemCompativel = CatalogDao.findByFormattedName(service, nome);

            // A name clash is only an error when it is with a different record; finding the item
            // being edited itself is allowed.
            if (itemCompativel != null
                    && (item == null || itemCompativel.getId() != item.getId())) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Já existe um " + typeNameLower + " cadastrado como: "
                        + CollatorSorter.removeAccents(nome)
                        + ".\nPor favor, escolha outro nome.", "Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
                form.requestFocus();

                // Não há conflitos, então pode salvar
            } else {

            // Salva o item
                boolean success;
                // An id greater than 0 means the record already exists and is updated; otherwise
                // it is inserted, and the insert counts as successful when it returns a value
                // above 0.
                if (item != null && item.getId() > 0) {
                    success = CatalogDao.update(service, filledItem);
                    result = filledItem.getName();
                } else {
                    success = CatalogDao.insert(service, filledItem) > 0;
                    result = filledItem.getName();
                }

            // Mostra uma mensagem de erro caso não tenha salvo e retorna null
                TaskOverlay.showTaskInDialog(this,
                        new SaveTask(this, success, filledItem));

            }

        }// else nenhum erro verificado

    }

    public String showDialog() {
        // Creating and editing are checked against different permission codes, each chosen by item
        // type; a denied check returns null without showing the dialog.
        if (item == null && !AccessControl.hasPermission(service ? 7 : 9, true)) {
            return null;

        } else if (item != null && !AccessControl.hasPermission(service ? 8 : 10, true)) {
            return null;
        }

        // The dialog is non-modal, so setVisible does not wait for the user, and result is read
        // right away.
        setVisible(true);
        return result;
    }

    private void fillForm(String name) {
        form.focusField(name);
    }
}
