package accounttype;

import app.MainFrame;
import app.swing.BorderUtils;
import app.swing.DraggableDialog;
import app.swing.FocusSkipPolicy;
import app.swing.GradientButton;
import app.text.LimitedPasswordField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import uteis.Uteis;

/**
 * Window that asks for a new password for the given user. On success it sets a new reset code,
 * saves the user, makes them the current user and closes.
 */
public class PasswordChangeDialog extends DraggableDialog {

    private JTextField loginField;
    private LimitedPasswordField newPasswordField;
    private LimitedPasswordField repeatPasswordField;
    private GradientButton saveButton;
    private GradientButton cancelButton;
    private User user;
    private boolean saved = false;
    private JFrame owner;

    public PasswordChangeDialog(JFrame parent, User user) {
        super(parent, "Agenda Studio", false);
        this.user = user;
        this.owner = parent;
    }

    /**
     * Builds the whole window on each call and then shows it. The returned flag is read right
     * after setVisible(true), so it is true only if onSave succeeded by then.
     */
    public boolean showDialog() {
        setIconImage(new ImageIcon(Uteis.findResourceUrl("imagens/logo.png")).getImage());
        setUndecorated(true);

        // Comportamento do windowClosing: em vez de fechar tudo, vai
        // capturar o evento window close.
        super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE, this listener is the only thing that reacts to the window
        // close button, routing it to onCancel.
        super.addWindowListener(new PasswordDialogCloseListener(this));

        // Instancia um JLabel para informar a finalidade da janela
        JLabel lblDesc = new JLabel("<html><div align=center><font size=6>"
                + "<b>Nova Senha</b></font>" + "<br>"
                + "<br>"
                + "<font size=3 color=#656565>"
                + "Por favor, escolha uma nova senha<br>"
                + "para o usuário \"" + this.user.getLogin() + "\"."
                + "</font></div></html>");
        lblDesc.setFont(lblDesc.getFont().deriveFont(Font.PLAIN));
        JPanel jp1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        jp1.add(lblDesc);

        // Instancia um painel para agregar a descrição
        JPanel jcenter = new JPanel(new BorderLayout(0, 0));
        jcenter.add(jp1, BorderLayout.CENTER);

        // Instancia um painel para agregar o JPanel de campos e os botões
        JPanel jsides = new JPanel(new BorderLayout(0, 0));
        jsides.setBorder(new LineBorder(Color.DARK_GRAY, 2));
        jsides.add(jcenter, BorderLayout.NORTH);

        // Instancia os campos:
        // Campo 1: login do usuário, que é fixo e não modificável
        this.loginField = new JTextField(
                this.user.getLogin(), 15);
        this.loginField.setEditable(false);
        // Not focusable, so Tab and Enter navigation never stop on the read-only login.
        this.loginField.setFocusable(false);
        this.loginField.setBorder(BorderUtils.createThinLineBorder(
                new Color(165, 165, 165),
                new Insets(2, 2, 2, 2)));
        // Campo 2: nova senha
        this.newPasswordField = new LimitedPasswordField(15, 300);
        // Campo 3: repetição da nova senha
        this.repeatPasswordField = new LimitedPasswordField(15, 300);

        ////////////////////////////////////////////////////////////////////////////
        // Instancia os JLabels enumerados
        String[] labelFld = new String[]{
            "<html><b>Usuário:</b></html>",
            "<html><b>Escolha uma senha:</b></html>",
            "<html><b>Repita a senha:</b></html>"
        };
        // labelFld, labels, labelPanels and components are index-aligned: row i pairs
        // labelPanels[i] with components[i]. Adding a field means extending every array.
        JLabel[] labels = new JLabel[labelFld.length];
        JPanel[] labelPanels = new JPanel[labels.length];

        // Instancia labels associados aos campos   
        for (int i = 0; i < labels.length; i++) {

            // Instancia o JLabel atribuindo o texto
            labels[i] = new JLabel(labelFld[i]);

            // Instancia um painel para o label, com espaçamento vertical de 3 px
            labelPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));

            // Insere o label no panel
            labelPanels[i].add(labels[i]);
        }

        // Array com os campos a serem inseridos
        JComponent[] components = new JComponent[]{
            this.loginField,
            this.newPasswordField,
            this.repeatPasswordField
        };

        // Instancia o JPanel que contém os labels e os campos devidamente formatados
        JPanel jlabels = new JPanel();
        jlabels.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // The same constraints object is reused, so every field set below must be set again on
        // each row.
        c.anchor = GridBagConstraints.EAST;
        for (int i = 0; i < labels.length; i++) {
            
    		// The label cell takes RELATIVE width and the field cell REMAINDER, which ends the
    		// row. Only the field has weightx 1, so it absorbs extra width.
    		c.gridwidth = GridBagConstraints.RELATIVE;
    		// Only the first two label cells fill vertically; the last keeps its preferred height.
    		if (i < 2) {
    			c.fill = GridBagConstraints.VERTICAL;
    		} else {
    			c.fill = GridBagConstraints.NONE;
    		}         	            
            c.weightx = 0;
            c.insets = new Insets(3, 0, 2, 4);
            jlabels.add(labelPanels[i], c);

    		c.gridwidth = GridBagConstraints.REMAINDER;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		c.weightx = 1;
            c.insets = new Insets(3, 0, 2, 0);
            jlabels.add(components[i], c);
        }
        ////////////////////////////////////////////////////////////////////////////

        // Instancia os botões
        this.saveButton = new GradientButton("Salvar");
        this.saveButton.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        this.saveButton.addActionListener(new SaveButtonListener2(this));
        this.cancelButton = new GradientButton("Cancelar");
        this.cancelButton.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        this.cancelButton.addActionListener(new CancelButtonListener(this));
        JPanel jpFooter = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
        jpFooter.add(this.saveButton);
        jpFooter.add(this.cancelButton);

        // Adiciona struts de 10px acima e 15px abaixo dos botões
        Box boxVerticalFooter = Box.createVerticalBox();
        boxVerticalFooter.add(Box.createVerticalStrut(10));
        boxVerticalFooter.add(jpFooter);
        boxVerticalFooter.add(Box.createVerticalStrut(15));

        // Adiciona o painel de campos e o rodapé com os botões
        jsides.add(jlabels, BorderLayout.CENTER);
        jsides.add(boxVerticalFooter, BorderLayout.SOUTH);

        // Adiciona struts para espaçar as bordas
        jsides.add(Box.createHorizontalStrut(50), BorderLayout.WEST);
        jsides.add(Box.createHorizontalStrut(50), BorderLayout.EAST);

        // Registra as teclas ENTER para todos os campos de JPanel jsides
        registerEnterKeys(jsides);

        // Instala a política de foco da janela
        FocusSkipPolicy.install(this);

        // Adiciona o painel jsides
        this.add(jsides);

        // Prepara a janela
        super.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(null);

        // Torna a janela visível
        setVisible(true);

        return this.saved;

    }

    /**
     * AÇÃO DO BOTÃO SALVAR
     */
    final void onSave() {
        // Checks run in order: empty, shorter than 6, weak, repeat empty, repeat different. The
        // first failure shows a message and stops.
        String password1 = new String(this.newPasswordField.getPassword());

        // Se a senha não foi informada, mostra um aviso para informar a nova senha
        if (password1.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Preencha a senha.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            this.newPasswordField.requestFocus();
            return;
        }
        // Senão, se a senha possui menos de 6 caracteres, não é permitida
        else if (password1.length() < 6) {
            JOptionPane.showMessageDialog(this, "A senha deve ter no mínimo 6 caracteres.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            this.newPasswordField.selectAll();
            this.newPasswordField.requestFocus();
            return;
        }
        // Senão, se a senha informada era banal, mostra um aviso informando o problema
        else if (("123456\n654321\n1234567\n7654321\n12345678\n87654321\nabcdefg\nABCDEFG")
                .contains(password1) || isAllSameChar(password1)) {
            JOptionPane.showMessageDialog(this, "A senha que você escolheu é muito frágil.\n"
                    + "Por favor, escolha outra.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            this.newPasswordField.setText("");
            this.repeatPasswordField.setText("");
            this.newPasswordField.requestFocus();
            return;
        }

        String password2 = new String(this.repeatPasswordField.getPassword());

        // Antes de salvar, verifica se o usuário repetiu a senha
        if (password2.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Repita a senha no campo indicado.", "Campo obrigatório", JOptionPane.ERROR_MESSAGE);
            this.repeatPasswordField.requestFocus();
        } // A senha foi repetida, mas a segunda senha não confere com a primeira
        else if (!password1.equals(password2)) {
            JOptionPane.showMessageDialog(this, "A senha não foi repetida corretamente.\n"
                    + "Por favor, digite novamente a senha.", "Mensagem", JOptionPane.ERROR_MESSAGE);
            this.newPasswordField.setText("");
            this.repeatPasswordField.setText("");
            this.newPasswordField.requestFocus();
        } // Senha repetida corretamente, então salva e fecha a janela
        else {
            // Password and new reset code are set on the user before updateUser is called. If the
            // update fails, this in-memory user still holds both.
            this.user.setPassword(password1);
            user.generateResetCode();
            int succ = AccountDao.updateUser(this.user);
            // Only a positive result counts as saved. Zero or negative keeps the dialog open.
            if (succ > 0) {
                MainFrame.setCurrentUser(this.user);
                this.saved = true;
                this.setVisible(false);
                this.dispose();
            } else {
                JOptionPane.showMessageDialog(this.owner,
                        "Não foi possível trocar a senha do usuário.",
                        "Mensagem",
                        JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Returns true for null, for empty and for one-character strings, because the loop never runs.
     */
    private boolean isAllSameChar(String password1) {
        if (password1 == null) {
            return true;
        }
        for (int i = 1; i < password1.length(); i++) {
            if (password1.charAt(i) != password1.charAt(i - 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * AÇÃO DO BOTÃO CANCELAR
     */
    final void onCancel() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Walks children before the component itself. Components added after this call get no Enter
     * handling.
     */
    private void registerEnterKeys(JComponent jcomp) {
        Component[] jcomps = jcomp.getComponents();
        for (int i = 0; i < jcomps.length; i++) {
            if (jcomps[i] instanceof JComponent) {
                registerEnterKeys((JComponent) jcomps[i]);
            }
        }
        // Adiciona o listener para os componentes que requisitam ENTER
        if (jcomp instanceof JTextField
                || jcomp instanceof JPasswordField
                || jcomp instanceof JComboBox) {
            jcomp.addKeyListener(new EnterKeyListener(this, jcomp));
        }

    }

}
