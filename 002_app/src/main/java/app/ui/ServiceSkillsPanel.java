/*
 * Swing panel that lists the whole service catalog as checkboxes, grouped under one category
 * checkbox per run of services with the same category, so a user can mark the services one
 * professional performs. showProfessional rebuilds the panel and loads the stored flags through
 * ServiceSelection; clicks on a category box tick its services through setServiceChecked, and
 * clicks on a service box recount its category through refreshGroup. The services and checkBoxes
 * vectors are index-parallel, as are groupIds and groupToggles. Saving deletes the professional's
 * links and reinserts only the ticked services.
 */
package app.ui;

import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;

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
import javax.swing.JTextField;

import uteis.Uteis;

import app.swing.ToolTipVini;
import app.swing.TooltipInfoPanel;
import app.swing.ColoredCheckBox;

public class ServiceSkillsPanel extends JPanel {

    private boolean editable;
    private int professionalId;
    private ServiceSelection selection;
    private Vector services;
    private Vector checkBoxes;
    /**
     * One toggle per category run, in display order; groupIds holds the matching category id at
     * the same index.
     */
    private Vector groupToggles;
    private Vector groupIds;
    private JScrollPane scrollPane;

    public ServiceSkillsPanel(boolean edita) {
        super(new BorderLayout(0, 0));
        editable = edita;
    }

    /**
     * Walks the services in order, treating each run of equal categories as one group, and settles
     * a run's toggle when the category changes. Example: categories [3,3,7] with ticks
     * [yes,no,yes] give category 3 a total of 2 with 1 marked, so setFilled(true); the counters
     * then restart for category 7, and the final block selects its toggle.
     */
    private void updateGroupToggles() {
        if (selection == null || services == null || services.size() <= 0) {
            return;
        }
        int categoriaAtual = ((CatalogItem) services.get(0)).getCategoryId();
        int tot = 0, marcados = 0;
        ColoredCheckBox check;

        for (int i = 0; i < checkBoxes.size(); i++) {
            CatalogItem serv = (CatalogItem) services.get(i);
            if (serv.getCategoryId() == categoriaAtual) {
                tot++;
                if (((JCheckBox) checkBoxes.get(i)).isSelected()) {
                    marcados++;
                }
            } else {
                // indexOf returns the first toggle registered for this category id.
                int posicao = groupIds.indexOf(categoriaAtual);
                check = (ColoredCheckBox) groupToggles.get(posicao);
                if (marcados == 0) {
                    check.setSelected(false);
                } else if (tot == marcados) {
                    check.setSelected(true);
                } else {
                    check.setFilled(true);
                }
                categoriaAtual = serv.getCategoryId();
                // The current service already belongs to the new run, so it is counted here before
                // the loop moves on.
                tot = 1;
                marcados = 0;
                if (((JCheckBox) checkBoxes.get(i)).isSelected()) {
                    marcados++;
                }
            }
        }

        // The last run has no following category change, so it is settled after the loop.
        int posicao = groupIds.indexOf(categoriaAtual);
        check = (ColoredCheckBox) groupToggles.get(posicao);
        if (marcados == 0) {
            check.setSelected(false);
        } else if (tot == marcados) {
            check.setSelected(true);
        } else {
            check.setFilled(true);
        }
    }

    /**
     * Registra, de forma recursiva, um listener de Enter nos campos de texto,
     * de senha e combos
     */
    private void addKeyListeners(JComponent panel) {
        // Children are visited before the component itself, so fields nested at any depth receive
        // the Enter listener.
        for (Component c : panel.getComponents()) {
            if (c instanceof JComponent) {
                addKeyListeners((JComponent) c);
            }
        }

        if (panel instanceof JTextField || panel instanceof JPasswordField || panel instanceof JComboBox) {
            panel.addKeyListener(new EnterKeyListener(this, panel));
        }
    }

    /**
     * Editable panels return the current box states paired with the shared services vector;
     * read-only panels return what loadSelection read from the database.
     */
    public ServiceSelection getSelection() {
        if (this.editable) {
            // Retorna o que o usuário alterou na tela
            Vector novaSelecao = new Vector(checkBoxes.size());
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = ((JCheckBox) checkBoxes.get(i)).isSelected();
                novaSelecao.add(marcado);
            }
            ServiceSelection retorno = new ServiceSelection(professionalId, services, novaSelecao);
            return retorno;
        } else {
            return this.selection;
        }
    }

    /**
     * Sets every box whose service has the category, wherever it sits in the list; the category
     * toggle is left as the click set it.
     */
    final void setServiceChecked(int categoryId, boolean check) {
        for (int i = 0; i < checkBoxes.size(); i++) {
            CatalogItem service = (CatalogItem) services.get(i);
            if (service.getCategoryId() == categoryId) {
                ((JCheckBox) checkBoxes.get(i)).setSelected(check);
            }
        }
    }

    /**
     * Unlike updateGroupToggles, this counts all services of the category across the whole list,
     * not one run, then applies the same none/all/mixed rule to that category's first toggle.
     */
    void refreshGroup(CatalogItem service) {
        int categoriaAtual = service.getCategoryId();
        int tot = 0, marcados = 0;
        ColoredCheckBox check;

        for (int i = 0; i < checkBoxes.size(); i++) {
            CatalogItem serv = (CatalogItem) services.get(i);
            if (serv.getCategoryId() == categoriaAtual) {
                tot++;
                if (((JCheckBox) checkBoxes.get(i)).isSelected()) {
                    marcados++;
                }
            }
        }
        int posicao = groupIds.indexOf(categoriaAtual);
        check = (ColoredCheckBox) groupToggles.get(posicao);
        if (marcados == 0) {
            check.setSelected(false);
        } else if (tot == marcados) {
            check.setSelected(true);
        } else {
            check.setFilled(true);
        }
    }

    private void loadSelection(int professionalId) {
        this.professionalId = professionalId;
        // Builds a fresh selection from the database; its flags are read by index, so they line up
        // with the boxes only when listAllServices returns the same list as in showProfessional.
        selection = new ServiceSelection(professionalId);

        if (selection != null) {
            // Atualiza os checkboxes
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = (Boolean) selection.getSelected().get(i);
                ((JCheckBox) checkBoxes.get(i)).setSelected(marcado);
            }
            updateGroupToggles();
        } else {
            // Limpa os checkboxes
            for (int i = 0; i < checkBoxes.size(); i++) {
                ((JCheckBox) checkBoxes.get(i)).setSelected(false);
            }
            for (int i = 0; i < groupToggles.size(); i++) {
                ((ColoredCheckBox) groupToggles.get(i)).setSelected(false);
            }
        }
    }

    public void showProfessional(int professionalId) {
        this.removeAll();

        Box panel = Box.createVerticalBox();

        // Each call rebuilds the catalog and all four vectors, dropping rows and listeners from
        // the previous call.
        services = CatalogDao.listAllServices();
        checkBoxes = new Vector(services.size());
        groupIds = new Vector();
        groupToggles = new Vector();
        // Starting at -1 makes the first service open a group and keeps the 10-pixel spacer out
        // before the first group; later category changes add that spacer.
        int categoriaAtual = -1;

        for (int i = 0; i < services.size(); i++) {
            CatalogItem service = (CatalogItem) services.get(i);
            if (service.getCategoryId() != categoriaAtual) {
                if (categoriaAtual != -1) {
                    panel.add(Box.createVerticalStrut(10));
                }
                String nomeGrupo = CatalogDao.findCategoryName(service.getCategoryId());
                ColoredCheckBox checkGroup = new ColoredCheckBox(nomeGrupo);
                checkGroup.setEnabled(editable);
                // The listener only uses this service's category id, so any service of the group
                // would serve.
                checkGroup.addActionListener(new GroupToggleListener(this, service, checkGroup));
                groupIds.add(service.getCategoryId());
                groupToggles.add(checkGroup);

                JPanel linhaGrupo = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
                linhaGrupo.add(checkGroup);
                panel.add(linhaGrupo);

                categoriaAtual = service.getCategoryId();
            }
            JCheckBox check = new JCheckBox(service.getName());
            check.setEnabled(editable);
            check.setFont(check.getFont().deriveFont(Font.PLAIN));
            check.addActionListener(new ServiceToggleListener(this, service));
            checkBoxes.add(check);

            JPanel linha = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
            linha.add(Box.createHorizontalStrut(25));
            linha.add(check);
            panel.add(linha);

        }

        // The same box is both the viewport view and the width source, so the pane's preferred
        // width is 50 pixels wider than the rows.
        scrollPane = new FixedWidthScrollPane(this, panel, panel);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setAlignmentX(0);
        scrollPane.getVerticalScrollBar().setUnitIncrement(5);
        scrollPane.setBorder(null);

        String tooltipText = Uteis.wrapText("Informe quais são os serviços que o profissional realiza. Desta forma, os clientes poderão reservar horários com os profissionais e serviços certos, através do site de agendamento online. Além disto, o programa irá mostrar em suas telas somente os serviços em que o profissional possui habilidade.", 60);
        tooltipText = "<html>" + tooltipText.replace("\n", "<br>") + "</html>";

        JLabel titulo = new JLabel("Selecione as habilidades do profissional:");
        ToolTipVini.install(titulo, tooltipText);
        TooltipInfoPanel painelInfo = new TooltipInfoPanel(tooltipText);

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        painelTitulo.add(Box.createRigidArea(new Dimension(18, 31)));
        painelTitulo.add(titulo);
        painelTitulo.add(painelInfo);
        painelTitulo.setBackground(new Color(215, 215, 215));

        // Prepara um listener para os campos da tela
        addKeyListeners(this);

        // Obtem a seleção do profissional
        loadSelection(professionalId);

        add(painelTitulo, BorderLayout.NORTH);

        // With an empty catalog the scroll pane is not added; a hint pointing to the services menu
        // is shown instead, padded by fixed struts.
        if (checkBoxes == null || checkBoxes.size() <= 0) {
            JLabel label = new JLabel("<html>As habilidades são os serviços que os profissionais realizam.<br><br>Antes de informar as habilidades dos profissionais, você deve<br>primeiro cadastrar os serviços de seu salão.<br><br>Para isto, acesse o menu \"Cadastros > Serviços\".<html>");
            JPanel vazio = new JPanel(new BorderLayout(0, 0));
            vazio.add(label, BorderLayout.CENTER);
            vazio.add(Box.createVerticalStrut(180), BorderLayout.SOUTH);
            vazio.add(Box.createHorizontalStrut(40), BorderLayout.WEST);
            add(vazio);
        } else {
            add(scrollPane, BorderLayout.CENTER);

            // Needs this panel to sit two containers deep when called, since the grandparent's
            // preferred height sets the target; e.g. 500 - 31 - 40 = 429, so a 300-pixel list gets
            // a 129-pixel bottom strut.
            int altura = this.getParent().getParent().getPreferredSize().height
                    - painelTitulo.getPreferredSize().height - 40;
            if (panel.getPreferredSize().height < altura) {
                add(Box.createVerticalStrut(altura - panel.getPreferredSize().height), BorderLayout.SOUTH);
            }
        }
        revalidate();
    }

    /**
     * If showProfessional never ran, checkBoxes is null: the delete still runs and an empty list
     * is inserted, removing all of the professional's services.
     */
    public void saveSelection(int professionalId) {
        // Primeiro remove os registros do profissional e depois insere as opções selecionadas
        DaoCliProf.deleteServicos(professionalId);

        Vector toAdd = new Vector();

        if (checkBoxes != null) {
            for (int i = 0; i < checkBoxes.size(); i++) {
                boolean marcado = ((JCheckBox) checkBoxes.get(i)).isSelected();
                if (marcado) {
                    // Box i maps to service i, so only ticked rows send their catalog ids.
                    toAdd.add(((CatalogItem) services.get(i)).getId());
                }
            }
        }
        DaoCliProf.insertServicos(professionalId, toAdd);
    }
}
