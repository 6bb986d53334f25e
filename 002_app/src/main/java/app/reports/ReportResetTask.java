/*
 * Puts the report panel back in its empty state. It clears the results and replaces the result
 * area with a hint to set the filters and generate the report. It then re-enables the main tabs,
 * the menus and the panel's buttons, and clears the updating flag.
 */
package app.reports;

import javax.swing.JLabel;

import app.MainFrame;

class ReportResetTask implements Runnable
{
	final ReportPanel panel;

	ReportResetTask(ReportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.clearResults();

		// The old result content is removed before the hint is added, and the revalidate and
		// repaint calls below make the change show at once.
		panel.resultPanel.removeAll();
		panel.countLabel.setVisible( false );
		panel.resultPanel.add( new JLabel( "<html><div align=center><br><br><br>Para gerar o relatório, configure os filtros à<br>esquerda e clique no botão \"Gerar Relatório\".<br><br><br><br></div></html>" ) );
		MainFrame.tabs.setEnabled( true );
		MainFrame.menuBar.setMenusEnabled( true );
		panel.resultPanel.revalidate();
		panel.resultPanel.repaint();
		panel.revalidate();
		panel.repaint();
		panel.generateButton.setEnabled( true );
		panel.changeFiltersButton.setEnabled( true );
		panel.updating = false;
	}
}
