/*
 * Shows one check box for automatic updates and keeps its state as the presence of a flag file: an
 * existing file means automatic updates are off. The constructor reads the state from the file,
 * and saveAutoUpdateFlag creates or deletes the file to match the box.
 */
package app.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.AppConfig;
import logging.ProgramLog;

public class UpdatePanel extends JPanel {

	private JCheckBox autoUpdateBox;

	public UpdatePanel() {
		// Checked exactly when the opt-out file is absent.
		boolean autoUpdateEnabled = !AppConfig.autoUpdateFlagFile.exists();
		autoUpdateBox = new JCheckBox("<html><b>Fazer atualizações automaticamente <font size=3 color=#0000FF>(Recomendado deixar marcado)</font></b><br>"
				+ "Com este campo marcado, o Beleza Soft se auto-atualizará, portanto,<br>"
				+ "você sempre terá a versão mais recente, sem precisar fazer mais nada.<br>"
				+ "É altamente recomendado deixar este campo marcado, caso contrário<br>"
				+ "sua versão ficará com falhas que já foram corrigidas; além disto,<br>"
				+ "você ficará sem novas melhorias e funcionalidades desenvolvidas.</html>", autoUpdateEnabled);
		autoUpdateBox.setFont(autoUpdateBox.getFont().deriveFont(Font.PLAIN));
		autoUpdateBox.setFocusable(false);
		JPanel optionsPanel = new JPanel(new GridBagLayout());
		Component[] components = {autoUpdateBox, Box.createHorizontalStrut(3)};
		GridBagConstraints gbc = new GridBagConstraints();
		for (int i = 0; i < components.length; i++) {
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(2, 0, 2, 0);
			optionsPanel.add(components[i], gbc);
		}
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		wrapper.add(optionsPanel);
		JPanel mainPanel = new JPanel(new BorderLayout(0, 8));
		mainPanel.add(wrapper, BorderLayout.CENTER);
		add(mainPanel);
	}

	public void saveAutoUpdateFlag() {
		try {
			boolean selected = autoUpdateBox.isSelected();
			// Touches the file only when box and file disagree. Unchecked with no file creates it,
			// and checked with a file deletes it; the other two cases change nothing.
			if (!selected && !AppConfig.autoUpdateFlagFile.exists()) {
				// Parent folders come first because createNewFile fails when they are missing.
				if (!AppConfig.autoUpdateFlagFile.getParentFile().exists()) {
					AppConfig.autoUpdateFlagFile.getParentFile().mkdirs();
				}
				AppConfig.autoUpdateFlagFile.createNewFile();
				// Writes one line into the new file; this class only ever checks whether the file
				// exists.
				Files.write(
						AppConfig.autoUpdateFlagFile.toPath(),
						Arrays.asList("Do not auto update"),
						Charset.forName(StandardCharsets.UTF_8.name())
				);
			} else if (selected && AppConfig.autoUpdateFlagFile.exists() && !AppConfig.autoUpdateFlagFile.delete()) {
				// A failed delete leaves the file in place, so automatic updates stay off; it is
				// only logged.
				ProgramLog.log("Exceção: Não foi possível excluir Parametros.fileDoNotAutoUpdate.");
			}
		} catch (Exception e) {
			// Any I/O or security error is logged and swallowed, so the caller sees no failure.
			ProgramLog.logException(e, "Exceção: Não foi possível criar Parametros.fileDoNotAutoUpdate.");
		}
	}
}
