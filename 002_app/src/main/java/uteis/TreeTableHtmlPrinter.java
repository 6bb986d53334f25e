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

import z.aephyr.swing.TreeTable;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;
import z.aephyr.swing.treetable.TreeTableCellRenderer;
import app.swing.TitledPanel;
import logging.ProgramLog;

/**
 * Imprime dados de tabelas, gerando um html com os dados.
 * 
 * Igual ao do TableHtmlPrinter, mas funciona com a TreeTable
 */
public class TreeTableHtmlPrinter {

	private final static int TAMANHO_FONTE = 8;

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 */
	public static void printTable(TreeTable table, String title) {
		printTable(table, title, null, null, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 */
	public static void printTable(TreeTable table, String title, TitledPanel caption) {
		printTable(table, title, caption, null, null);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal
	 */
	public static void printTable(TreeTable table, String title, TitledPanel caption, JTable table2) {
		printTable(table, title, caption, table2, null);
	}


	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param footer - Informacao no rodape da tabela.
	 */
	public static void printTable(TreeTable table, String title, TitledPanel caption, String footer) {
		printTable(table, title, caption, null, footer);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 */
	private static void printTable(TreeTable table, String title, TitledPanel caption, JTable table2, String footer) {

		// This path always passes colorRows true, so these overloads print cell colors. In
		// TableHtmlPrinter the matching overloads pass false.
		JEditorPane pane = buildEditorPane(table, title, caption, table2, footer, true);

		printPane(pane);
	}


	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(TreeTable table, String title, boolean colorRows) {
		printTable(table, title, null, null, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(TreeTable table, String title, TitledPanel caption, boolean colorRows) {
		printTable(table, title, caption, null, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	public static void printTable(TreeTable table, String title, TitledPanel caption, JTable table2, boolean colorRows) {
		printTable(table, title, caption, table2, null, colorRows);
	}

	/**
	 * Imprime a tabela
	 * 
	 * @param table
	 * @param table2 - Tabela adicional, cujas linhas vao no final do corpo da principal.
	 * @param colorRows - Pinta cores da linha de acordo com a cor do componente na table
	 */
	private static void printTable(TreeTable table, String title, TitledPanel caption, JTable table2, String footer, boolean colorRows) {
		JEditorPane pane = buildEditorPane(table, title, caption, table2, footer, colorRows);
		printPane(pane);
	}

	/**
	 * Faz a chamada do comando de impressao
	 * 
	 * @param pane
	 */
	private static void printPane(JEditorPane pane) {
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		MediaPrintableArea mpa = new MediaPrintableArea(10, 10, 210 - 20, 297 - 20, MediaPrintableArea.MM);
		pras.add(mpa);

		try {
			pane.setFont(pane.getFont().deriveFont((float) TAMANHO_FONTE));
			// The footer carries the page number, and any print error is only logged.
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
	private static JEditorPane buildEditorPane(TreeTable table, String title, TitledPanel caption, JTable table2, String footer, boolean colorRows) {
		String cabecalho = HtmlFormatter.buildHeader(title);
		String texto = buildTableHtml(table, table2, footer, colorRows);
		String captionText = buildCaption(caption);

		// The table's own html tags are removed so that one html document wraps the header, the
		// caption and the table.
		texto = "<html>"//
				+ cabecalho//
				+ (captionText.length() > 0 ? captionText+"<div></div>" : "") //
				+ texto.replace("<html>", "").replace("</html>", "") //
				+ "<div><br>&nbsp;</div>" //
				+ "</html>";

		// Empty centered cells get a non-breaking space, so no centered cell is printed with empty
		// content.
		texto = texto.replace("<td align=center></td>", "<td align=center>&nbsp;</td>");

		// The body rule, added after the pane is built, sets the pane's font family and
		// TAMANHO_FONTE points for the whole document.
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
			// Unlike TableHtmlPrinter, the title and subtitle are inserted without removing html
			// tags.
			texto += "<div align=center style='font-size: 14pt;'>" + caption.getTitle() + "</div>";
		}
		if (caption.getSubtitle() != null && caption.getSubtitle().trim().length() > 0) {
			texto += "<div align=center style='font-size: 8pt;'>" + caption.getSubtitle() + "</div>";
		}
		return texto;
	}


	/**
	 * @param table
	 * @param table2
	 * @param footer
	 * @return
	 */
	private static String buildTableHtml(TreeTable table, JTable table2, String footer, boolean colorRows) {
		// The placeholder text replaces the table when it is null or empty. Passing this check
		// guarantees that row 0 exists for the text-column analysis.
		if (table == null || table.getRowCount() == 0 || table.getColumnCount() == 0) {
			return "tabela vazia";
		}
		// This clears the selection on the caller's tables, so the screen selection is lost after
		// printing.
		table.clearSelection();
		if (table2 != null) {
			table2.clearSelection();
		}

		// Faz uma analise da tabela, para saber quais
		// colunas de texto, para ignorar os JPanel que aparecem neh,
		// como labels com texto oculto ou label só com imagem
		boolean[] textColumns = new boolean[table.getColumnCount()];
		// A column counts as text based only on row 0's renderer component. JPanel and JCheckBox
		// columns are skipped in the header, the body and the table2 rows.
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			TreeTableCellRenderer cellRenderer = table.getCellRenderer(0, columnIndex);
			Component tableCellRendererComponent = cellRenderer.getTreeTableCellRendererComponent(table, table.getValueAt(0, columnIndex), false, false, 0, columnIndex);
			textColumns[columnIndex] = !(tableCellRendererComponent instanceof JPanel) && !(tableCellRendererComponent instanceof JCheckBox);
		}

		String tableHtml = "<div align=center><table border=1 cellspacing=0 cellpadding=3 style='border:1px black solid;'>";
		tableHtml += "<tr>";

		// ====================== MONTA O CABECALHO ======================================


		// Somente se a tabela/coluna é de texto:
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			if (textColumns[columnIndex]) {
				TableColumn column = table.getColumnModel().getColumn(columnIndex);
				
				// The header aligns to center unless its renderer is a DefaultTableCellRenderer
				// with a recognised alignment.
				String align = alignAttr(column.getHeaderRenderer(), "center");
				tableHtml = tableHtml + "<td"+align+" style='background-color: #DDDDDD;'>" + column.getHeaderValue() + "</td>";
			}
		}
		tableHtml += "</tr>";


		// ====================== MONTA O CORPO ======================================
		for (int i = 0; i < table.getRowCount(); i++) {
			tableHtml += "<tr>";

			for (int j = 0; j < table.getColumnCount(); j++) {
				TreeTableCellRenderer treeTableCellRenderer = table.getCellRenderer(i, j);
				Component tableCellRendererComponent = treeTableCellRenderer.getTreeTableCellRendererComponent(table, table.getValueAt(i, j), false, false, i, j);

				// Somente se a tabela/coluna é de texto:
				if (textColumns[j]) {
					String align = alignAttr(treeTableCellRenderer); // usa o alinhamento correspondente da tabela/coluna

					// Se está na coluna da tree table e o no eh folha, põe a indentação:
					String indent = "";
					// Model column 0 is the tree column, even after the columns are moved. Leaves
					// get four non-breaking spaces so they print indented below their parent
					// nodes. The path for each row must be non-null.
					if (table.convertColumnIndexToModel(j) == 0 && table.getTreeTableModel().isLeaf(table.getPathForRow(i).getLastPathComponent())) {
						indent = "&nbsp;&nbsp;&nbsp;&nbsp;";
					}

					if (colorRows) {
						String colorAtr = "bgcolor=" + Uteis.toHexString(tableCellRendererComponent.getBackground());

						// Every text-column renderer must return a JLabel. The text is escaped, so
						// renderer HTML prints literally.
						tableHtml += "<td"+align+" "+colorAtr+">" + indent + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent).getText()) + "</td>";
					} else {
						tableHtml += "<td"+align+">" + indent + StringEscapeUtils.escapeHtml4(((JLabel) tableCellRendererComponent).getText()) + "</td>";
					}
				}
			}
			tableHtml += "</tr>";
		}

		// ====================== MONTA O RODAPE ======================================
		if (table2 != null && table2.getRowCount() > 0 && table2.getColumnCount() == table.getColumnCount()) {
			for (int i = 0; i < table2.getRowCount(); i++) {
				tableHtml += "<tr>";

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
			// The colspan uses every column, including the non-text ones that are not printed.
			int countColum = textColumns.length;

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
		if (padrao == null) padrao = "left"; // se passar null, forca que seja esquerda

		String align = " align="+padrao;
		// Only LEFT, CENTER and RIGHT map directly. Anything else uses padrao.
		if (renderer instanceof DefaultTableCellRenderer) {
			int h = ((DefaultTableCellRenderer) (renderer)).getHorizontalAlignment();
			if (h == SwingConstants.LEFT) align = " align=left";
			else if (h == SwingConstants.CENTER) align = " align=center";
			else if (h == SwingConstants.RIGHT) align = " align=right";
		}
		return align;
	}

	/**
	 * Retorna o alinhamento pelo TreeTableCellRenderer passado
	 * Se o cell for esquerda, centro ou direita: usa o mesmo alinhamento
	 * Senao: align=left
	 * @param renderer
	 * @return
	 */
	private static String alignAttr(TreeTableCellRenderer renderer) {
		return alignAttr(renderer, "left");
	}

	/**
	 * Retorna o alinhamento pelo TreeTableCellRenderer passado
	 * Se o cell for esquerda, centro ou direita: usa o mesmo alinhamento
	 * Senao: usa o alinhamento padrao
	 * @param renderer - Renderer pra identificar o alinhamento
	 * @param padrao - Alinhamento padrao se nao for identificado o de esquerda centro ou direita.
	 * @return
	 */
	private static String alignAttr(TreeTableCellRenderer renderer, String padrao) {
		if (padrao == null) padrao = "left"; // se passar null, forca que seja esquerda

		String align = " align="+padrao;
		// This mirrors the TableCellRenderer version for tree renderers. Unrecognised renderers or
		// alignments use padrao.
		if (renderer instanceof DefaultTreeTableCellRenderer) {
			int h = ((DefaultTreeTableCellRenderer) (renderer)).getHorizontalAlignment();
			if (h == SwingConstants.LEFT) align = " align=left";
			else if (h == SwingConstants.CENTER) align = " align=center";
			else if (h == SwingConstants.RIGHT) align = " align=right";
		}
		return align;
	}
}
