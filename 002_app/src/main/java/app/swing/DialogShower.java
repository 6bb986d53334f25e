/*
 * Builds a dialog owned by the main frame around a DialogPanel. The panel holds the given
 * component, an optional titled panel, a message label and a south box, with 15-pixel struts on
 * each side. Every public constructor passes to the private one, using the titled panel's title,
 * or "Mensagem" when that panel is null. The dialog stays open until close or dismiss runs, or
 * until the content pane fires a "fechou" property change, which DialogCloseListener turns into
 * close.
 */
package app.swing;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.MainFrame;

/**
 * Mostra uma caixa de diálogo com um componente e permanece aberto até que o programador o feche. Vide dismiss
 * para fechar o diálogo.
 *
 */
public class DialogShower {

   private DraggableDialog dialog;
   private DialogPanel contentPane;

   public DialogShower(JComponent component, String titulo) {
      this(component, titulo, null, null, null);
   }

   public DialogShower(JComponent component, TitledPanel tituloPanel) {
      this(component, tituloPanel != null ? tituloPanel.getTitle() : "Mensagem", tituloPanel, null, null);
   }

   public DialogShower(JComponent component, TitledPanel tituloPanel, JPanel sulBox) {
      this(component, tituloPanel != null ? tituloPanel.getTitle() : "Mensagem", tituloPanel, null, sulBox);
   }

   public DialogShower(JComponent component, TitledPanel tituloPanel, JLabel msgLabel) {
      this(component, tituloPanel != null ? tituloPanel.getTitle() : "Mensagem", tituloPanel, msgLabel, null);
   }

   public DialogShower(JComponent component, TitledPanel tituloPanel, JLabel msgLabel, JPanel sulBox) {
      this(component, tituloPanel != null ? tituloPanel.getTitle() : "Mensagem", tituloPanel, msgLabel, sulBox);
   }

   private DialogShower(JComponent component, String title, TitledPanel tituloPanel, JLabel msgLabel, JPanel sulBox) {
      this.dialog = new DraggableDialog(MainFrame.mainFrame, title);
      this.contentPane = new DialogPanel(component, tituloPanel, msgLabel, sulBox);
      this.contentPane.addPropertyChangeListener("fechou", new DialogCloseListener(this));
      JPanel panel = new JPanel(new BorderLayout(0, 0));
      panel.add(contentPane, BorderLayout.CENTER);
      panel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
      panel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
      this.dialog.add(panel);
      // Packing after the panel is added sizes the dialog to its content, and it must come before
      // centering so the location is computed from the final size.
      this.dialog.pack();
      this.dialog.setLocationRelativeTo(MainFrame.mainFrame);
      this.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
   }

   /**
    * Atualiza o tamanho da caixa de diálogo.
    */
   public void pack() {
      if (this.dialog != null) {
         this.dialog.pack();
      }
   }

   public void show() {
      // If the dialog is modal, setVisible blocks until the dialog is hidden, and close then only
      // disposes it; if it is not modal, close runs at once and hides the dialog right after
      // showing it.
      this.dialog.setVisible(true);
      close();
   }

   /**
    * Fecha o diálogo.
    */
   public void close() {
      if (this.dialog != null) {
         this.dialog.setVisible(false);
         this.dialog.dispose();
      }
   }

   public void dismiss() {
      close();
   }

   public void setResizable(boolean resizable) {
      this.dialog.setResizable(resizable);
   }

   public DraggableDialog getDialog() {
      return dialog;
   }

   public void setMessage(String mensagem) {
      this.contentPane.setButtonText(mensagem);
   }

   public void setEnabledFlag(boolean enabledFlag) {
      // Forwards the flag to the content pane's visibility setting rather than to an enabled
      // state.
      this.contentPane.setContentVisible(enabledFlag);
   }
}
