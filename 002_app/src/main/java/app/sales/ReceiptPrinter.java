/*
 * Builds a non-fiscal sale receipt from sale items, customer, totals and an optional debt payment,
 * and prints it by one of several routes. printAs picks the route from a mode constant: raw text
 * sent to the default print service, a UTF-8 text file handed to the desktop print command, an
 * HTML document printed by a Swing editor pane, or an HTML rendering turned into an image and
 * printed through ReceiptPage. Each route draws its content from buildTextReceipt or
 * buildHtmlReceipt. Both builders lay out the same sections in the same order, and both read the
 * salon header from SalonDao and the operator from MainFrame.
 */
package app.sales;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import app.AppConfig;
import app.MainFrame;
import app.config.SalonData;
import app.config.SalonDao;
import app.database.VariableStore;
import app.payment.DebtSelection;
import logging.ProgramLog;
import uteis.ImageUtils;
import uteis.Money;
import uteis.Uteis;

public class ReceiptPrinter {

	/**
	 * Mode codes for printAs; any value not listed below, MODE_HTML included, falls through to
	 * HTML printing.
	 */
	public final static int MODE_HTML = 1;
	public final static int MODE_GIF = 2;
	public final static int MODE_PNG = 3;
	public final static int MODE_JPG = 4;
	/**
	 * These three codes select the line break written into the raw text job: CRLF, LF alone, or CR
	 * alone.
	 */
	public final static int LINE_BREAK_CRLF = 5;
	public final static int LINE_BREAK_LF = 6;
	public final static int LINE_BREAK_CR = 7;
	public final static int MODE_TEXT_FILE = 8;

	/**
	 * Elements are cast to SaleItem when read; a null vector means the receipt has only the debt
	 * row, if any.
	 */
	private Vector items;
	/**
	 * The sale time printed under the title; when null, that line is left out.
	 */
	private Timestamp date;
	private String customerName;
	private Money total;
	private Money amountToPay;
	private DebtSelection debtPayment;

	public ReceiptPrinter(Vector items, Timestamp date, String customerName, Money total, Money amountToPay,
			DebtSelection debtPayment) {
		this.items = items;
		this.date = date;
		this.customerName = customerName;
		this.total = total;
		this.amountToPay = amountToPay;
		this.debtPayment = debtPayment;
	}

	/**
	 * Dispatches on the mode code and returns the chosen route's success flag.
	 */
	public boolean printAs(int type) {
		boolean ok = false;
		if (type == MODE_GIF) {
			ok = printImage("gif");
		} else if (type == MODE_PNG) {
			ok = printImage("png");
		} else if (type == MODE_JPG) {
			ok = printImage("jpg");
		} else if (type == LINE_BREAK_CRLF) {
			ok = printTextLines("\r\n");
		} else if (type == LINE_BREAK_LF) {
			ok = printTextLines("\n");
		} else if (type == LINE_BREAK_CR) {
			ok = printTextLines("\r");
		} else if (type == MODE_TEXT_FILE) {
			ok =  printTextFile();
		} else {
			ok = printHtml(customerName, total, amountToPay, debtPayment);
		}
		return ok;
	}

	/**
	 * Sends the plain-text receipt to the default print service, using the line break type stored
	 * in VariableStore.
	 */
	public boolean printToSettingsPrinter() {
		return printTextLines(VariableStore.getLineBreakType());
	}

	/**
	 * @param lineBreaks
	 *            ("\r", "\n" ou "\r\n")
	 */
	public boolean printTextLines(String lineBreaks) {
		// Pega a impressora padrão
		PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
		// With no default printer there is nothing to send to, so it reports failure without
		// building the text.
		if (printer == null)
			return false;

		// Text formatted receipt
		String text = buildTextReceipt(customerName, total, amountToPay, debtPayment);

		// Replaces line break types
		text = text.replace("\r\n", "$TempQuebraLinha$") // No Windows
				.replace("\r", "$TempQuebraLinha$") // No Mac
				// Temporary
				.replace("\n", "$TempQuebraLinha$") // No Linux
				// Temporary
				.replace("$TempQuebraLinha$", lineBreaks); // Replace by
															// the right
															// one

		// Necessário para que a impressora entenda que deve imprimir
		// agora
		text += (char) 12;

		// Atributos utilizados para impressão
		PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(OrientationRequested.PORTRAIT);
		// The job name is the label the print service shows for the job.
		attributes.add(new JobName("Comprovante", null));

		// Le os bytes da string e prepara a impressão
		DocPrintJob job = printer.createPrintJob();
		// The string is encoded with the platform default charset; AUTOSENSE leaves the service to
		// detect the data type.
		ByteArrayInputStream input = new ByteArrayInputStream(text.getBytes());
		SimpleDoc doc = new SimpleDoc(input, DocFlavor.INPUT_STREAM.AUTOSENSE, null);

		try {
			// The default print service may be null when no printer is installed. That case
			// returns false above, before any job is created.
			job.print(doc, attributes);
			return true;
		} catch (PrintException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Writes the text receipt to printComprovante.txt under AppConfig.baseDir and asks the desktop
	 * to print that file; any exception is logged and yields false.
	 */
	public boolean printTextFile() {
		try {
			// Text formatted receipt
			String text = buildTextReceipt(customerName, total, amountToPay, debtPayment);

			File txt = new File(AppConfig.baseDir, "printComprovante.txt");
			// An old file is removed before writing; otherwise the parent directories are created
			// so the PrintWriter can open the path.
			if (txt.exists())
				txt.delete();
			else
				txt.getParentFile().mkdirs();

			PrintWriter pw = new PrintWriter(txt, StandardCharsets.UTF_8.name());
			// Splitting on "\n" and writing with println turns each receipt line break into the
			// platform line separator.
			String[] lines = text.split("\n");
			for (int i = 0; i < lines.length; i++)
				pw.println(lines[i]);
			pw.close();
			
			// Printing is handed to the program the operating system associates with text files.
			Desktop.getDesktop().print(txt);
			
			return true;
		} catch (Exception e) {
			ProgramLog.logException(e, "Erro ao Imprimir Comanda");
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Renders the HTML receipt in a JEditorPane and prints it through that pane.
	 */
	public boolean printHtml(String customerName, Money total, Money amountToPay, DebtSelection debtPayment) {
		try {
			// HTML formated receipt
			String html = buildHtmlReceipt(customerName, total, amountToPay, debtPayment);

			JEditorPane jtp = new JEditorPane("text/html", html);

			System.out.println(html);

			HTMLDocument dc = (HTMLDocument) jtp.getDocument();
			StyleSheet ss = dc.getStyleSheet();
			// The rule sets the body font to Arial at 8 pt.
			ss.addRule("body { font-family: Arial; font-size: 8pt; }");

			PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();

			// 210 mm x 297 mm (A4), print margin of 5 mm
			attributes.add(new MediaPrintableArea(5, 5, 210 - 10, 297 - 10, MediaPrintableArea.MM));

			// The arguments pass no header or footer, show the print dialog and run interactively;
			// JTextComponent.print returns false when the user cancels.
			return jtp.print(null, null, true, null, attributes, true);
		} catch (Exception e) {
			ProgramLog.logException(e, "Erro ao Imprimir Comanda");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Renders the HTML receipt to an image of the given type and prints it as one page through
	 * ReceiptPage after the user confirms the system print dialog.
	 */
	public boolean printImage(String imageType) {
		imageType = imageType.toLowerCase();
		String html = buildHtmlReceipt(customerName, total, amountToPay, debtPayment);

		BufferedImage image = ImageUtils.htmlToImage(html, imageType);

		PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		// Requests 300 by 300 DPI; the same attribute set is shown in the dialog and then passed
		// to print.
		attributes.add(new PrinterResolution(300, 300, PrinterResolution.DPI)); // HiResolution

		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(new ReceiptPage(this, image)); // Set a class that
																// implements
																// Printable
		boolean ok = printJob.printDialog(attributes); // Display OS Print
														// Dialog
		if (ok) {
			try {
				// Runs only when the dialog was confirmed; a PrinterException is written to the
				// error stream.
				printJob.print(attributes);
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * @return HTML formated receipt
	 */
	public String buildHtmlReceipt(String customerName, Money total, Money amountToPay, DebtSelection debtPayment) {
		// Arithmetic works on copy() of total, so subtract is applied to that value rather than to
		// the caller's total.
		Money newTotal = total.copy();

		String snapshot = "";

		String cliente = "";
		if (customerName != null && customerName.length() > 0)
			cliente = "Cliente: " + Uteis.truncateText(customerName, 30) + "<br>";

		// Pagamento de Dívida
		if (debtPayment != null && debtPayment.getTotal().isPositive()) {
			// The debt row gets the bottom border only when there are no item rows; otherwise the
			// last item row carries it. Either way, one separator sits above TOTAL.
			snapshot += "<tr" + (items != null ? "" : " style='border-bottom: 1pt solid black;'")
					+ "><td style='text-align: left;'>Pagamento de D\u00edvidas</td><td style='text-align: center;'>---</td><td style='text-align: right;'>"
					+ debtPayment.getTotal() + "</td></tr>";
			// subtract is called only for its effect on newTotal, so TOTAL shows the sale amount
			// without the debt part.
			newTotal.subtract(debtPayment.getTotal());
		}

		// Paid amount is the remaining total minus what is still owed: with total 100, debt 30 and
		// amountToPay 20, newTotal is 70 and moneyPayed is 50.
		Money moneyPayed = newTotal.minus(amountToPay);

		// Itens
		if (items != null) {
			int lastIndex = items.size() - 1;
			for (int i = 0; i < items.size(); i++) {
				SaleItem item = (SaleItem) items.get(i);
				String displayName = item.getDisplayName() + "";
				String quant = item.getQuantity() + "";
				String valorTotal = item.getTotalValue() + "";

				// Only the last item row gets the bottom border, which closes the item section.
				if (i < lastIndex)
					snapshot += "<tr>";
				else
					snapshot += "<tr style='border-bottom: 1pt solid black;'>";
				snapshot += "<td style='text-align: left;'>" + Uteis.truncateText(displayName, 20)
						+ "</td><td style='text-align: center;'>" + quant
						+ "</td><td style='text-align: right;'>" + valorTotal + "</td></tr>";
			}
		}

		// Cabeçalho
		String dadosEmpresa = "Informe o nome do sal\u00e3o no<br>menu Sistema->Prefer\u00eancias<br>";
		String enderecoEmpresa = "Informe o endere\u00e7o no<br>menu Sistema->Prefer\u00eancias";
		String bairroEmpresa = "";
		String cidadeEmpresa = "";
		String telefoneEmpresa = "";
		String nomeOperador = MainFrame.userName;

		SalonData salonData = SalonDao.findLatest();

		if (salonData != null) {
			// Nome Empresa
			dadosEmpresa = (salonData.getSalonName() != null && salonData.getSalonName().trim().length() > 0)
					? salonData.getSalonName() : dadosEmpresa;

			// Endereco Empresa
			if (salonData.getAddress() != null && salonData.getAddress().trim().length() > 0) {
				enderecoEmpresa = salonData.getAddress();
				// The street number is appended only when positive, and the complement follows
				// after two non-breaking spaces.
				if (salonData.getNumber() > 0)
					enderecoEmpresa += ", " + salonData.getNumber();
				if (salonData.getComplement() != null && salonData.getComplement().trim().length() > 0)
					enderecoEmpresa += "&nbsp;&nbsp;" + salonData.getComplement();
			}

			// Bairro Empresa
			if (salonData.getNeighborhood() != null && salonData.getNeighborhood().trim().length() > 0) {
				bairroEmpresa = salonData.getNeighborhood();
				// The spacer is added only when both neighborhood and zip code exist; either one
				// alone is printed without it, and "<br>" is added only if something was written.
				if (salonData.getZipCode() != null && salonData.getZipCode().length() > 0)
					bairroEmpresa += " &nbsp;&nbsp;&nbsp; ";
			}
			// Zip code and state are checked for length without trimming, unlike the other fields.
			if (salonData.getZipCode() != null && salonData.getZipCode().length() > 0)
				bairroEmpresa += salonData.getZipCode();
			if (bairroEmpresa != null && bairroEmpresa.trim().length() > 0)
				bairroEmpresa += "<br>";

			// Cidade Empresa
			if (salonData.getCity() != null && salonData.getCity().trim().length() > 0) {
				cidadeEmpresa = salonData.getCity();
				// The " - " joins city and state only when both are present, giving for example
				// "City - ST<br>".
				if (salonData.getState() != null && salonData.getState().length() > 0)
					cidadeEmpresa += " - ";
			}
			if (salonData.getState() != null && salonData.getState().length() > 0)
				cidadeEmpresa += salonData.getState();
			if (cidadeEmpresa != null && cidadeEmpresa.trim().length() > 0)
				cidadeEmpresa += "<br>";

			// Telefone Empresa
			telefoneEmpresa = (salonData.getPhone() != null && salonData.getPhone().trim().length() > 0)
					? salonData.getPhone() + "<br>" : telefoneEmpresa;
		}

		// Rodapé
		String operador = Uteis.truncateText(nomeOperador, 30);
		String impressao = Uteis.formatDateTimeDefault(Calendar.getInstance().getTime());

		// The TOTAL row carries the closing border only when nothing remains to pay; otherwise the
		// VALOR PAGO and VALOR A PAGAR rows follow, and the last of them carries it.
		return ("<html>" + "<div style='text-align: center;'>" + "<br>" + "<b>" + dadosEmpresa + "</b><br>"
				+ enderecoEmpresa + "<br>" + bairroEmpresa + cidadeEmpresa + telefoneEmpresa
				+ "--------------------------------------------<br>" + cliente
				+ "<span style='font-weight: bold;'>COMPROVANTE N\u00c3O FISCAL</span><br>" + (date != null ? (Uteis.formatDateTimeDefault(date) + "<br>") : "") + "<table>"
				+ "<tr style='border-bottom: 1pt solid black;'><td style='text-align: left;'>Descri\u00e7\u00e3o</td><td style='text-align: center;'>Qtd</td><td style='text-align: center;'>Vl. (R$)</td></tr>"
				+ snapshot + "<tr" + (amountToPay.isPositive() ? "" : " style='border-bottom: 1pt solid black;'")
				+ "><td style='text-align: left; font-weight: bold;'>TOTAL</td><td style='text-align: center; font-weight: bold;'>R$</td><td style='text-align: right;'>"
				+ newTotal + "</td></tr>" + (amountToPay.isPositive()
						? ("<tr><td style='text-align: left; font-weight: bold;'>VALOR PAGO</td><td style='text-align: center; font-weight: bold;'>R$</td><td style='text-align: right;'>"
								+ moneyPayed
								+ "</td></tr><tr style='border-bottom: 1pt solid black;'><td style='text-align: left; font-weight: bold;'>VALOR A PAGAR</td><td style='text-align: center; font-weight: bold;'>R$</td><td style='text-align: right;'>"
								+ amountToPay + "</td></tr>")
						: "")
				+ "</table>" + "Operador: " + operador + "<br>" + "Impress\u00e3o: " + impressao + "</div>" + "</html>")
				.replace("</html>", "<div><br>&nbsp</div></html>").replace("<html><br>", "<html>");// Trailing
																									// blank space
	}

	/**
	 * Plain-text twin of buildHtmlReceipt. It uses "\n" for breaks and tab-separated columns
	 * padded to fixed widths in place of an HTML table.
	 */
	private String buildTextReceipt(String customerName, Money total, Money amountToPay, DebtSelection debtPayment) {
		Money newTotal = total.copy();

		String snapshot = "";

		String cliente = "";
		if (customerName != null && customerName.length() > 0)
			cliente = "Cliente: " + Uteis.truncateText(customerName, 30) + "\n";

		// The item name is truncated and right-padded to 23 characters, the quantity left-padded
		// to 3, and values left-padded to 8 so amounts line up on the right.
		int maxNameSize = 23, rightColumnSize = 8;
		String dash = "-----------------------------------------\n";

		// Pagamento de Dívida
		if (debtPayment != null && debtPayment.getTotal().isPositive()) {
			snapshot += Uteis.padRight("Pagamento de D\u00edvidas", maxNameSize) + "\t---\t" + debtPayment.getTotal()
					+ "\n";
			newTotal.subtract(debtPayment.getTotal());
			// The dash line closes the debt row only when no items follow; with items, the dash
			// after the item loop closes the section instead.
			if (items == null) snapshot += dash;
		}

		Money moneyPayed = newTotal.minus(amountToPay);

		// Itens
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				SaleItem item = (SaleItem) items.get(i);
				String displayName = item.getDisplayName() + "";
				String quant = item.getQuantity() + "";
				String valorTotal = item.getTotalValue() + "";

				snapshot += Uteis.padRight(Uteis.truncateText(displayName, maxNameSize), maxNameSize) + "\t"
						+ Uteis.padLeft(quant + "", 3) + "\t" + Uteis.padLeft(valorTotal + "", rightColumnSize) + "\n";
			}
			// One dash line after all items closes the item section.
			snapshot += dash;
		}

		// Cabeçalho
		String dadosEmpresa = "Informe o nome do sal\u00e3o no\nmenu Sistema->Prefer\u00eancias\n";
		String enderecoEmpresa = "Informe o endere\u00e7o no\nmenu Sistema->Prefer\u00eancias";
		String bairroEmpresa = "";
		String cidadeEmpresa = "";
		String telefoneEmpresa = "";
		String nomeOperador = MainFrame.userName;

		SalonData salonData = SalonDao.findLatest();

		if (salonData != null) {

			// Nome Empresa
			dadosEmpresa = (salonData.getSalonName() != null && salonData.getSalonName().trim().length() > 0)
					? salonData.getSalonName() : dadosEmpresa;

			// Endereco Empresa
			if (salonData.getAddress() != null && salonData.getAddress().trim().length() > 0) {
				enderecoEmpresa = salonData.getAddress();
				if (salonData.getNumber() > 0)
					enderecoEmpresa += ", " + salonData.getNumber();
				if (salonData.getComplement() != null && salonData.getComplement().trim().length() > 0)
					enderecoEmpresa += "  " + salonData.getComplement();
			}

			// Bairro Empresa
			if (salonData.getNeighborhood() != null && salonData.getNeighborhood().trim().length() > 0) {
				bairroEmpresa = salonData.getNeighborhood();
				if (salonData.getZipCode() != null && salonData.getZipCode().length() > 0)
					bairroEmpresa += "     ";
			}
			if (salonData.getZipCode() != null && salonData.getZipCode().length() > 0)
				bairroEmpresa += salonData.getZipCode();
			if (bairroEmpresa != null && bairroEmpresa.trim().length() > 0)
				bairroEmpresa += "\n";

			// Cidade Empresa
			if (salonData.getCity() != null && salonData.getCity().trim().length() > 0) {
				cidadeEmpresa = salonData.getCity();
				if (salonData.getState() != null && salonData.getState().length() > 0)
					cidadeEmpresa += " - ";
			}
			if (salonData.getState() != null && salonData.getState().length() > 0)
				cidadeEmpresa += salonData.getState();
			if (cidadeEmpresa != null && cidadeEmpresa.trim().length() > 0)
				cidadeEmpresa += "\n";

			// Telefone Empresa
			telefoneEmpresa = (salonData.getPhone() != null && salonData.getPhone().trim().length() > 0)
					? salonData.getPhone() + "\n" : telefoneEmpresa;
		}

		// Rodapé
		String operador = Uteis.truncateText(nomeOperador, 30);
		String impressao = Uteis.formatDateTimeDefault(Calendar.getInstance().getTime());

		// TOTAL and the paid and owed labels are padded to 13 characters. The dash after TOTAL
		// appears only when nothing remains to pay; otherwise it comes after VALOR A PAGAR.
		return "\n" + dadosEmpresa + "\n" + enderecoEmpresa + "\n" + bairroEmpresa + cidadeEmpresa + telefoneEmpresa
				+ dash + cliente + "COMPROVANTE N\u00c3O FISCAL\n" + (date != null ? (Uteis.formatDateTimeDefault(date) + "\n") : "")
				+ Uteis.padRight("Descri\u00e7\u00e3o", maxNameSize) + "\tQtd\tVl. (R$)\n" + dash + snapshot
				+ Uteis.padRight("TOTAL", 13) + "\tR$\t"
				+ Uteis.padLeft(newTotal + "", rightColumnSize) + "\n" + (amountToPay.isPositive() ? "" : dash)
				+ (amountToPay.isPositive() ? (Uteis.padRight("VALOR PAGO", 13) + "\tR$\t"
						+ Uteis.padLeft(moneyPayed + "", rightColumnSize) + "\n"
						+ Uteis.padRight("VALOR A PAGAR", 13) + "\tR$\t"
						+ Uteis.padLeft(amountToPay + "", rightColumnSize) + "\n" + dash) : "") + "Operador: "
				+ operador + "\n" + "Impress\u00e3o: " + impressao + "\n";
	}

}
