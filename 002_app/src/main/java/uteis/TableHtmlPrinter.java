package uteis;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.html.HTMLDocument;

import org.apache.commons.lang3.StringEscapeUtils;

import app.swing.TitledPanel;
import logging.ProgramLog;

/**
 * Imprime dados de tabelas, gerando um html com os dados.
 */
public class TableHtmlPrinter {

	private final static int TAMANHO_FONTE = 8;

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 */
	public static void printTable(JTable table, String title) {
		printTable(table, title, null, null, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 */
	public static void printTable(JTable table, String title, TitledPanel caption) {
		printTable(table, title, caption, null, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, JTable table2) {
		printTable(table, title, caption, table2, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param footer - Informacao no rodape da tabela.
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, String footer) {
		printTable(table, title, caption, null, null, footer);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 * @param table3 - Tabela adicional, com colunas a esquerda da principal.
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, JTable table2, JTable table3) {
		printTable(table, title, caption, table2, table3, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 * @param table3 - Tabela adicional, com colunas a esquerda da principal.
	 */
	private static void printTable(JTable table, String title, TitledPanel caption, JTable table2, JTable table3, String footer) {
		JEditorPane pane = buildEditorPane(table, title, caption, table2, table3, footer, false);
		printPane(pane);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(JTable table, String title, boolean colorRows) {
		printTable(table, title, null, null, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, boolean colorRows) {
		printTable(table, title, caption, null, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, JTable table2, boolean colorRows) {
		printTable(table, title, caption, table2, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param footer - Informacao no rodape da tabela.
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, String footer, boolean colorRows) {
		printTable(table, title, caption, null, null, footer, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 * @param table3 - Tabela adicional, com colunas a esquerda da principal.
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(JTable table, String title, TitledPanel caption, JTable table2, JTable table3, boolean colorRows) {
		printTable(table, title, caption, table2, table3, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 * @param table3 - Tabela adicional, com colunas a esquerda da principal.
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	private static void printTable(JTable table, String title, TitledPanel caption, JTable table2, JTable table3, String footer, boolean colorRows) {
		JEditorPane pane = buildEditorPane(table, title, caption, table2, table3, footer, colorRows);

		printPane(pane);
	}

	/**
	 * Faz a chamada do comando de impressao
	 * 
	 * @param pane
	 */
	private static void printPane(JEditorPane pane) {
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		// A4 is 210 x 297 mm. Taking 10 mm off each side leaves a printable area of 190 x 277 mm
		// that starts 10 mm from the top-left corner.
		MediaPrintableArea mpa = new MediaPrintableArea(10, 10, 210 - 20, 297 - 20, MediaPrintableArea.MM);
		pras.add(mpa);

		try {
			// The smaller font is set on the pane right before printing, so the printed page uses
			// TAMANHO_FONTE even if the pane's font was changed after it was built.
			pane.setFont(pane.getFont().deriveFont((float) TAMANHO_FONTE));
			// The page header is empty and the footer shows the page number through {0}. The print
			// dialog is shown and printing is interactive. A failure is only logged, so callers
			// never see the exception.
			pane.print(new MessageFormat(""), new MessageFormat("Página - {0}"), true, null, pras, true);
		} catch (PrinterException e) {
			ProgramLog.logException(e, "Erro ao Imprimir Tabela");
			e.printStackTrace();
		}
	}

	/**
	 * Gera o conteudo HTML a ser imprimido (o conteudo da table)
	 * 
	 * @param table
	 * @return
	 */
	private static JEditorPane buildEditorPane(JTable table, String title, TitledPanel caption, JTable table2, JTable table3, String footer, boolean colorRows) {
		String cabecalho = HtmlFormatter.buildHeader(title);
		String texto = buildTableHtml(table, table2, table3, footer, colorRows);
		String captionText = buildCaption(caption);

		// The table HTML is stripped of its own html tags so it can sit inside a single html
		// document. An empty div follows the caption only when there is a caption.
		texto = "<html>"//
				+ cabecalho//
				+ (captionText.length() > 0 ? captionText+"<div></div>" : "") //
				+ texto.replace("<html>", "").replace("</html>", "")//
				+ "<div><br>&nbsp</div>"
				+ "</html>";
		
		// Empty centered cells get a non-breaking space, so no centered cell is printed with empty
		// content.
		texto = texto.replace("<td align=center></td>", "<td align=center>&nbsp;</td>");

		// The stylesheet rule is added after the pane is created. It sets the body to the pane's
		// font family at TAMANHO_FONTE points, which overrides the default HTML size.
		JEditorPane pane = new JEditorPane("text/html", texto);
		
		// Diminui a fonte:
		String bodyRule = "body { font-family: " + pane.getFont().getFamily() + "; " + "font-size: " + TAMANHO_FONTE + "pt; }";
		((HTMLDocument) pane.getDocument()).getStyleSheet().addRule(bodyRule);
		return pane;
	}

	/**
	 * Monta a parte do cabecalho com o titulo/subtitulo
	 * 
	 * @param caption
	 * @return
	 */
	private static String buildCaption(TitledPanel caption) {
		if (caption == null) {
			return "";
		}
		
		String texto = "";
		if (caption.getTitle() != null && caption.getTitle().trim().length() > 0) {
			// html tags are removed from the title and subtitle so they can be nested inside the
			// div.
			texto += "<div align=center style='font-size: 14pt;'>" + caption.getTitle().replace("<html>", "").replace("</html>", "") + "</div>";
		}
		if (caption.getSubtitle() != null && caption.getSubtitle().trim().length() > 0) {
			texto += "<div align=center style='font-size: 8pt;'>" + caption.getSubtitle().replace("<html>", "").replace("</html>", "") + "</div>";
		}
		return texto;
	}

	/**
	 * @param table
	 * @param table2
	 * @param table3
	 * @param footer
	 * @return
	 */
	private static String buildTableHtml(JTable table, JTable table2, JTable table3, String footer, boolean colorRows) {
		// With no table, rows or columns, this plain text goes in place of the table and is still
		// wrapped by buildEditorPane. This check also guarantees that row 0 exists for the column
		// analysis below.
		if (table == null || table.getRowCount() == 0 || table.getColumnCount() == 0) {
			return "tabela vazia";
		}

		// This clears the selection on the caller's tables, so the screen selection is lost after
		// printing.
		table.clearSelection();
		if (table2 != null) {
			table2.clearSelection();
		}
		if (table3 != null) {
			table3.clearSelection();
		}

		// Faz uma analise da tabela, para saber quais
		// colunas de texto, para ignorar os JPanel que aparecem neh,
		// como labels com texto oculto ou label só com imagem
		boolean[] textColumns = new boolean[table.getColumnCount()];
		// A column counts as text based only on the renderer component of row 0. JPanel and
		// JCheckBox columns are left out of the header, the body and the table2 rows, but they
		// still count toward the footer colspan.
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			TableCellRenderer cellRenderer = table.getCellRenderer(0, columnIndex);
			Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(0, columnIndex), false, false, 0, columnIndex);
			textColumns[columnIndex] = !(tableCellRendererComponent instanceof JPanel) && !(tableCellRendererComponent instanceof JCheckBox);
		}

		String tableHtml = "<div align=center><table border=1 cellspacing=0 cellpadding=3 style='border:1px black solid;'>";
		tableHtml += "<tr>";

		// ====================== MONTA O CABECALHO ======================================


		// Colunas da tabela 3 (esquerda):
		if (table3 != null){
			for (int columnIndex = 0; columnIndex < table3.getColumnCount(); columnIndex++) {
				TableColumn column = table3.getColumnModel().getColumn(columnIndex);

				// Header alignment falls back to center when the header renderer is not a
				// DefaultTableCellRenderer, including when it is null.
				String align = alignAttr(column.getHeaderRenderer(), "center");
				tableHtml = tableHtml + "<td"+align+" style='background-color: #DDDDDD;'>" + column.getHeaderValue() + "</td>";
			}
		}

		// Somente se a tabela/coluna é de texto:
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			if (textColumns[columnIndex]) {
				TableColumn column = table.getColumnModel().getColumn(columnIndex);

				String align = alignAttr(column.getHeaderRenderer(), "center");
				tableHtml = tableHtml + "<td"+align+" style='background-color: #DDDDDD;'>" + column.getHeaderValue() + "</td>";
			}
		}
		tableHtml += "</tr>";


		// ====================== MONTA O CORPO ======================================
		for (int i = 0; i < table.getRowCount(); i++) {
			tableHtml += "<tr>";

			if (table3 != null) {
				for (int j = 0; j < table3.getColumnCount(); j++) {
					// table3 is read with the main table's row index, so it must have at least as
					// many rows as the main table.
					TableCellRenderer cellRenderer3 = table3.getCellRenderer(i, j);
					Component tableCellRendererComponent3 = cellRenderer3.getTableCellRendererComponent(table3, table3.getValueAt(i, j), false, false, i, j);
					
					String align3 = alignAttr(cellRenderer3);
					String colorAtr3 = "bgcolor=" + Uteis.toHexString(tableCellRendererComponent3.getBackground());
					// table3 cells always carry their background color, whatever colorRows says.
					// Their renderer must return a JLabel. The text is escaped, so renderer HTML
					// prints literally.
					tableHtml += "<td"+align3+" "+colorAtr3+">" + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent3).getText()) + "</td>";
				}
			}

			for (int j = 0; j < table.getColumnCount(); j++) {
				TableCellRenderer cellRenderer = table.getCellRenderer(i, j);
				Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(i, j), false, false, i, j);

				// Somente se a tabela/coluna é de texto:
				if (textColumns[j]) {
					String align = alignAttr(cellRenderer);
					if (colorRows) {
						String colorAtr = "bgcolor=" + Uteis.toHexString(tableCellRendererComponent.getBackground());
						// Each text column's renderer component must be a JLabel, or this cast
						// fails.
						tableHtml += "<td"+align+" "+colorAtr+">" + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent).getText()) + "</td>";
					} else {
						tableHtml += "<td"+align+">" + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent).getText()) + "</td>";
					}
				}
			}
			tableHtml += "</tr>";
		}

		// ====================== MONTA O RODAPE ======================================
		if (table2 != null && table2.getRowCount() > 0 && table2.getColumnCount() == table.getColumnCount()) {
			for (int i = 0; i < table2.getRowCount(); i++) {
				tableHtml += "<tr>";

				// Preenche reservado espaco tabela 3 (esquerda)
				if (table3 != null) {
					for (int j = 0; j < table3.getColumnCount(); j++) {
						// Grey empty cells fill the table3 columns so the table2 values stay under
						// their own headers.
						tableHtml += "<td style='background-color: #DDDDDD;'>" + "</td>";
					}
				}

				for (int j = 0; j < table2.getColumnCount(); j++) {
					TableCellRenderer cellRenderer2 = table2.getCellRenderer(i, j);
					Component tableCellRendererComponent2 = cellRenderer2.getTableCellRendererComponent(table2, table2.getValueAt(i, j), false, false, i, j);

					// Somente se a tabela/coluna é de texto:
					if (textColumns[j] && !(tableCellRendererComponent2 instanceof JPanel)) {
						String align = alignAttr(cellRenderer2);
						tableHtml += "<td"+align+" style='background-color: #DDDDDD;'>" + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent2).getText()) + "</td>";
					}
				}
				tableHtml += "</tr>";
			}
		}

		if (footer != null && footer.length() > 0) {
			int countColum = 0;
			if (table3 != null) {
				countColum += table3.getColumnCount();
			}
			// The colspan counts every main column, not only the text ones. For example, table3
			// with 2 columns and a main table with 5 columns (1 non-text) gives colspan 7, while 6
			// columns are printed.
			countColum += textColumns.length;

			tableHtml += "<tr>";
			// Spaces become non-breaking spaces so the footer stays on one line.
			tableHtml += "<td colspan=" + countColum + " style='text-align: right; background-color: #DDDDDD;'>" + footer.replace(" ", "&nbsp;") + "</td>";
			tableHtml += "</tr>";
		}

		tableHtml += "</table></div>";
		return tableHtml;
	}

	/**
	 * Retorna o alinhamento pelo TableCellRenderer passado
	 * Se o cell for esquerda, centro ou direita: usa o mesmo alinhamento
	 * Senao: align=left
	 * @param renderer
	 * @return
	 */
	private static String alignAttr(TableCellRenderer renderer) {
		return alignAttr(renderer, "left");
	}

	/**
	 * Retorna o alinhamento pelo TableCellRenderer passado
	 * Se o cell for esquerda, centro ou direita: usa o mesmo alinhamento
	 * Senao: usa o alinhamento padrao
	 * @param renderer - Renderer pra identificar o alinhamento
	 * @param padrao - Alinhamento padrao se nao for identificado o de esquerda centro ou direita.
	 * @return
	 */
	private static String alignAttr(TableCellRenderer renderer, String padrao) {
		// With an explicit null, the fallback becomes left.
		if (padrao == null) {
			padrao = "left"; // se passar null, forca que seja esquerda
		}
		String align = " align=" + padrao;
		// Only LEFT, CENTER and RIGHT are mapped. Any other alignment, or a renderer that is not a
		// DefaultTableCellRenderer, uses padrao.
		if (renderer instanceof DefaultTableCellRenderer) {
			int h = ((DefaultTableCellRenderer) (renderer)).getHorizontalAlignment();
			if (h == SwingConstants.LEFT) align = " align=left";
			else if (h == SwingConstants.CENTER) align = " align=center";
			else if (h == SwingConstants.RIGHT) align = " align=right";
		}
		return align;
	}
}
