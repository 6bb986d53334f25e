/*
 * Print preview for an editor pane. The constructor turns a paper size and millimetre margins into
 * one PageFormat, which is used both to draw the preview and to print. print keeps the pane,
 * builds the frame and toolbar on the first call only, then calls reload, which draws each page
 * into an image and queues it onto the preview panel. The toolbar actions get this object;
 * printNow sends the same content and format to a printer job.
 */
package brabeLio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Janela de pré-visualização: desenha as páginas do conteúdo no papel e margens dados (mm) e
 * permite ampliar, reduzir, recarregar e imprimir.
 */
public class PrintPreview {

  double scale = 1.0;
  final JPanel pane = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
  private final PageFormat format = new PageFormat();
  private JEditorPane source;
  private PreviewFrame frame;

  /** Margens em milímetros: superior, esquerda, inferior e direita. */
  public PrintPreview(MediaSizeName media, double top, double left, double bottom, double right) {
    MediaSize size = MediaSize.getMediaSizeForName(media);
    // Page sizes are in points of 1/72 inch, so one millimetre is 72/25.4 ≈ 2.835 points; A4
    // (210x297 mm) gives about 595x842 points.
    double width = size.getX(MediaSize.INCH) * 72, height = size.getY(MediaSize.INCH) * 72, mm = 72 / 25.4;
    Paper paper = new Paper();
    paper.setSize(width, height);
    // A 20 mm left margin becomes about 56.7 points; width and height lose both opposite margins.
    paper.setImageableArea(left * mm, top * mm, width - (left + right) * mm, height - (top + bottom) * mm);
    format.setPaper(paper);
    pane.setBackground(Color.GRAY);
  }

  /** Mostra a pré-visualização do conteúdo. */
  public void print(JEditorPane content) {
    this.source = content;
    // Later calls reuse the same frame and only change the content shown.
    if (frame == null) {
      frame = new PreviewFrame(this, "Visualizar impressão");
      JToolBar bar = new JToolBar();
      bar.add(new ZoomInAction(this, "Ampliar"));
      bar.add(new ZoomOutAction(this, "Reduzir"));
      bar.add(new ReloadAction(this, "Recarregar"));
      JButton printButton = new JButton("Imprimir");
      printButton.addActionListener(e -> printNow());
      bar.add(printButton);
      bar.add(new CloseAction(this, "Fechar"));
      frame.getContentPane().add(bar, BorderLayout.NORTH);
      frame.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
      frame.setSize(700, 800);
    }
    reload();
    frame.setVisible(true);
  }

  /** Desenha de novo todas as páginas. */
  void reload() {
    // Old page images are cleared so a reload does not add a second copy of each page.
    pane.removeAll();
    // Null header and footer formats mean the pages carry only the pane's content.
    Printable printable = source.getPrintable(null, null);
    // Each page image has one pixel per point, cut down to whole pixels.
    int w = (int) format.getWidth(), h = (int) format.getHeight();
    try {
      // The loop has no upper bound; it ends when the printable reports a page index past the last
      // page.
      for (int page = 0; ; page++) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        int result = printable.print(g, format, page);
        g.dispose();
        // The image drawn for the missing page is thrown away.
        if (result != Printable.PAGE_EXISTS) {
          break;
        }
        // Images are added on the event thread, in page order.
        SwingUtilities.invokeLater(new ImageUpdateTask(this, image));
      }
    } catch (PrinterException ex) {
      ex.printStackTrace();
    }
    // Queued after every page image, so the layout is refreshed once all pages are in the panel.
    SwingUtilities.invokeLater(new RefreshTask(this));
  }

  void updateImage(Image image) {
    pane.add(new ScaledImagePanel(this, image));
  }

  void refresh() {
    pane.revalidate();
    pane.repaint();
  }

  void setScale(double newScale) {
    // Stores the new zoom factor and lays the panel out again.
    scale = newScale;
    refresh();
  }

  void close() {
    if (frame != null) {
      frame.dispose();
    }
  }

  private void printNow() {
    PrinterJob job = PrinterJob.getPrinterJob();
    // The printer gets the same format as the preview, so the printed margins match what was
    // shown.
    job.setPrintable(source.getPrintable(null, null), format);
    // If the print dialog is cancelled, nothing is printed.
    if (job.printDialog()) {
      try {
        job.print();
      } catch (PrinterException ex) {
        ex.printStackTrace();
      }
    }
  }
}
