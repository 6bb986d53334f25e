package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.catalog.CatalogDao;

import uteis.Uteis;

import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import app.swing.ColoredCheckBox;

public class ServiceProfessionalsPanel extends JPanel {

    /**
     * When false, every checkbox and the toggle are disabled, and getSelection returns the loaded
     * selection instead of the screen state.
     */
    private boolean editable;
    private int serviceId;
    private ProfessionalSelection selection;
    private Vector professionals;
    private Vector checkBoxes;
    private JScrollPane scrollPane;
    private JTabbedPane tabbedPane;
    ColoredCheckBox selectAllToggle;

    public ServiceProfessionalsPanel(boolean edita, JTabbedPane tab) {
        super(new BorderLayout(0, 0));
        editable = edita;
        tabbedPane = tab;
    }

    /**
     * Three-state summary of the boxes: none ticked clears the toggle, all ticked selects it, and
     * a mix calls setFilled(true); e.g. 5 boxes with 2 ticked give the mixed case. Returns early
     * when nothing is loaded.
     */
    private void updateSelectAllToggle() {
        if (selection == null || professionals == null || professionals.size() <= 0) {
            return;
        }
        int tot = 0, marcados = 0;

        for (int i = 0; i < checkBoxes.size(); i++) {
            tot++;
            if (((JCheckBox) checkBoxes.get(i)).isSelected()) {
                marcados++;
            }
        }

        if (marcados == 0) {
            selectAllToggle.setSelected(false);
        } else if (tot == marcados) {
            selectAllToggle.setSelected(true);
        } else {
            selectAllToggle.setFilled(true);
        }
    }

    /**
     * Registra, de forma recursiva, um listener de Enter nos campos de texto,
     * de senha e combos
     */
    private void addKeyListeners(JComponent panel) {
        // Children are visited before the component itself, so nested fields at any depth get the
        // handler.
        for (Component c : panel.getComponents()) {
            if (c instanceof JComponent) {
                addKeyListeners((JComponent) c);
            }
        }

        if (panel instanceof JTextField || panel instanceof JPasswordField || panel instanceof JComboBox) {
            panel.addKeyListener(new EnterKeyHandler(this, panel));
        }
    }

    /**
     * Editable panels report the current checkbox states wrapped with the shared professionals
     * vector; read-only panels return the selection loaded in loadSelection.
     */
    public ProfessionalSelection getSelection() {
        if (this.editable) {
            // Retorna o que o usuário alterou na tela
            Vector novaSelecao = new Vector(checkBoxes.size());
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = ((JCheckBox) checkBoxes.get(i)).isSelected();
                novaSelecao.add(marcado);
            }
            ProfessionalSelection retorno = new ProfessionalSelection(serviceId, professionals, novaSelecao);
            return retorno;
        } else {
            return this.selection;
        }
    }

    /**
     * Only sets the boxes; the toggle's own state is not changed here.
     */
    void setAllChecked(boolean check) {
        for (int i = 0; i < checkBoxes.size(); i++) {
            ((JCheckBox) checkBoxes.get(i)).setSelected(check);
        }
    }

    /**
     * Same counting as updateSelectAllToggle but without its guard; with no boxes the count is
     * zero and the toggle is cleared.
     */
    final void refreshSelectAll() {
        int tot = 0, marcados = 0;

        for (int i = 0; i < checkBoxes.size(); i++) {
            tot++;
            if (((JCheckBox) checkBoxes.get(i)).isSelected()) {
                marcados++;
            }
        }

        if (marcados == 0) {
            selectAllToggle.setSelected(false);
        } else if (tot == marcados) {
            selectAllToggle.setSelected(true);
        } else {
            selectAllToggle.setFilled(true);
        }
    }

    private void loadSelection(int serviceId) {
        this.serviceId = serviceId;
        // Reads the active professionals again, so flag i matches checkbox i only if that list has
        // the same order and length as the one showService used.
        selection = new ProfessionalSelection(serviceId);

        if (selection != null) {
            // Atualiza os checkboxes            
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = (Boolean) selection.getSelected().get(i);
                ((JCheckBox) checkBoxes.get(i)).setSelected(marcado);
            }
            updateSelectAllToggle();
        } else {
            // Limpa os checkboxes
            for (int i = 0; i < checkBoxes.size(); i++) {
                ((JCheckBox) checkBoxes.get(i)).setSelected(false);
            }
            selectAllToggle.setSelected(false);
        }
    }

    public void showService(int serviceId) {
        // Clearing first lets showService be called again for another service without stacking old
        // rows.
        this.removeAll();

        Box panel = Box.createVerticalBox();

        professionals = DaoCliProf.listProfissionaisAtivos();
        checkBoxes = new Vector(professionals.size());

        // The toggle row is added to the box before any professional row, so it sits at the top.
        selectAllToggle = new ColoredCheckBox("Todos");
        selectAllToggle.setEnabled(editable);
        selectAllToggle.addActionListener(new ToggleListener(this));

        JPanel linhaGrupo = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
        linhaGrupo.add(selectAllToggle);
        panel.add(linhaGrupo);

        for (int i = 0; i < professionals.size(); i++) {
            Professional professional = (Professional) professionals.get(i);

            JCheckBox check = new JCheckBox(professional.getName());
            check.setEnabled(editable);

            check.setFont(check.getFont().deriveFont(Font.PLAIN));
            check.addActionListener(new ButtonListener(this));
            checkBoxes.add(check);

            JPanel linha = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
            linha.add(Box.createHorizontalStrut(25));
            linha.add(check);
            panel.add(linha);

        }
        scrollPane = new WidthScrollPane(this, panel, panel);

        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setAlignmentX(0);
        scrollPane.getVerticalScrollBar().setUnitIncrement(5);
        scrollPane.setBorder(null);

        String tooltipText = Uteis.wrapText("Informe quais são os profissionais que podem realizam este serviço. Desta forma, os clientes poderão reservar horários com os profissionais e serviços certos, através do site de agendamento online. Além disto, o programa irá mostrar em suas telas somente os serviços em que o profissional possui habilidade.", 60);
        // Newlines in the wrapped text become <br> inside <html>, letting the Swing tooltip span
        // several lines.
        tooltipText = "<html>" + tooltipText.replace("\n", "<br>") + "</html>";

        JLabel titulo = new JLabel("Selecione os profissionais que executam este serviço:");
        ToolTipVini.install(titulo, tooltipText);
        TooltipInfoPanel painelInfo = new TooltipInfoPanel(tooltipText);

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        painelTitulo.add(Box.createRigidArea(new Dimension(18, 31)));
        painelTitulo.add(titulo);
        painelTitulo.add(painelInfo);
        painelTitulo.setBackground(new Color(215, 215, 215));

        add(painelTitulo, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        // Pads short lists: the target height is the tab pane height minus the title row and 40
        // pixels, e.g. 500 - 31 - 40 = 429, so a 300-pixel list gets a 129-pixel strut at the
        // bottom.
        int altura = tabbedPane.getPreferredSize().height
                - painelTitulo.getPreferredSize().height - 40;
        if (panel.getPreferredSize().height < altura) {
            add(Box.createVerticalStrut(altura - panel.getPreferredSize().height), BorderLayout.SOUTH);
        }

        // Prepara um listener para os campos da tela
        addKeyListeners(this);

        // Obtem a seleção do serviço
        loadSelection(serviceId);

        revalidate();
    }

    /**
     * If showService was never called, the delete still happens and an empty list is inserted,
     * leaving the service with no professionals.
     */
    public void saveSelection(int serviceId) {
        // Primeiro remove os registros do serviço e depois insere as opções selecionadas
        CatalogDao.deleteProfessionalLinks(serviceId);

        Vector toAdd = new Vector();

        if (checkBoxes != null) {
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = ((JCheckBox) checkBoxes.get(i)).isSelected();
                if (marcado) {
                    // Box i maps to entry i of professionals, so only ticked rows contribute ids.
                    toAdd.add(((Professional) professionals.get(i)).getId());
                }
            }
        }
        CatalogDao.linkProfessionals(serviceId, toAdd);
    }

    /**
     * Returns zero until showService has built the boxes.
     */
    public int getProfessionalCount() {
        return (checkBoxes != null)
                ? professionals.size()
                : 0;
    }
}
