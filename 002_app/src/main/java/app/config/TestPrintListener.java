/*
 * Builds a fixed list of sample sale items and prints them as a receipt through ReceiptPrinter,
 * using the method number given at construction.
 */
package app.config;

import app.sales.ReceiptPrinter;
import app.sales.SaleItem;
import uteis.Money;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

class TestPrintListener
  implements ActionListener
{
  private int method;
  final ReceiptMethodPanel receiptPanel;

  public TestPrintListener(ReceiptMethodPanel panel, int met)
  {
    this.receiptPanel = panel;
    this.method = met;
  }

  // Prints a sample receipt with the chosen method.
  @Override
  public void actionPerformed(ActionEvent arg0) {
    Vector items = new Vector();
    items.add(new SaleItem("METODO " + this.method, 
      1, new Money(1L)));
    items.add(new SaleItem("Teste", 4, 
      new Money(4999L)));

    // These are eleven items whose names grow by one letter. For example, i = 0 gives "a" with
    // quantity 0 and Money(399), and i = 10 gives "abcdefghijk" with quantity 10 and Money(409).
    for (int i = 0; i < 11; i++) {
      items.add(new SaleItem("METODO " + this.method + " " + 
        "abcdefghijklmnopqrstuvwxyz".substring(0, i + 1), i, 
        new Money(399 + i)));
    }
    items.add(new SaleItem("METODO " + this.method + 
      " TEXTO-MUITO-LONGO-QUE-NÃO-CABERÁ-E-SERÁ-TRUNCADO", 99, 
      new Money(99999L)));

    Money total = new Money(0L);
    for (SaleItem item : (Vector<SaleItem>)items) {
      total.add(item.getTotalValue());
    }

    // The current time becomes the receipt timestamp, and the method label, total and Money(1500)
    // are passed along with the items.
    ReceiptPrinter printer = new ReceiptPrinter(items, new Timestamp(
      Calendar.getInstance().getTimeInMillis()), "Método " + 
      this.method, total, new Money(1500L), null);
    printer.printAs(this.method);
  }
}
