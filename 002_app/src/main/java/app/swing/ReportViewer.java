/*
 * Shows HTML in a modal, scrollable, read-only dialog over the main frame; Ok disposes it and
 * Imprimir passes the same text and level to PrintListener.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import app.MainFrame;

public class ReportViewer {

   public static void showHtmlDialog(String msg, String titulo, final int level) {
      final JDialog dialog = new DraggableDialog(MainFrame.mainFrame, titulo, false);
      dialog.setModal(true);
      JPanel contentPane = new JPanel(new BorderLayout());
      GradientButton cancelarButton = new GradientButton("Ok");
      GradientButton imprimirButton = new GradientButton("Imprimir");
      JPanel sul = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
      sul.add(imprimirButton);
      sul.add(Box.createHorizontalStrut(4));
      JPanel sul1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
      // The strut as wide as the print panel balances that panel, so Ok lands at the centre of the
      // full width. With a 100-pixel print panel, the centre region loses 100 pixels and the strut
      // shifts Ok right by 50.
      sul1.add(Box.createHorizontalStrut(sul.getPreferredSize().width));
      sul1.add(cancelarButton);
      JPanel buttons = new JPanel(new BorderLayout(0, 0));
      buttons.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
      buttons.add(sul1, BorderLayout.CENTER);
      buttons.add(sul, BorderLayout.EAST);
      buttons.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
      contentPane.add(buttons, BorderLayout.SOUTH);
      final JEditorPane htmlComponent = new JEditorPane("text/html", msg);
      // Starts the view at the top of the text.
      htmlComponent.setCaretPosition(0);
      htmlComponent.setEditable(false);
      htmlComponent.setBackground(UIManager.getColor("Panel.background"));
      JScrollPane scrollPane = new JScrollPane(htmlComponent);
      contentPane.add(scrollPane, BorderLayout.CENTER);
      cancelarButton.addActionListener(new CloseDialogListener(dialog));
      imprimirButton.addActionListener(new PrintListener(level, msg, htmlComponent));
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.setContentPane(contentPane);
      // Show it.
      dialog.setSize(550, Math.min(contentPane.getPreferredSize().height + 20 * 2, MainFrame.mainFrame.getHeight() - 20));
      dialog.setLocationRelativeTo(MainFrame.mainFrame);
      dialog.setVisible(true);
   }
}
