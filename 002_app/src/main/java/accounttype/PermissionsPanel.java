/*
 * Read-only view of the login of the user with MainFrame.userId, together with the permissions of
 * the account type for MainFrame.userLevel. The constructor builds one disabled checkbox per
 * permission from AccountDao, grouped under a disabled ColoredCheckBox header for each group,
 * inside a scroll pane below the login field. loadPermissions copies the granted flags into the
 * item boxes by index, and updateGroupChecks then derives each header's state from its items.
 * PermissionsShownListener reruns this load every time the panel is shown. The checkbox list
 * matches the permission list and the granted list by index, and headers are found through the
 * matching groupIds list.
 */
package accounttype;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

import app.MainFrame;
import app.Theme;
import app.swing.BorderUtils;
import app.swing.ColoredCheckBox;
import app.text.LimitedTextField;

public class PermissionsPanel extends JPanel {

	/**
	 * Made non-editable at construction; loadPermissions is the only code here that writes its
	 * text.
	 */
	private LimitedTextField loginField;
	/**
	 * Package-visible so that PermissionsShownListener can revalidate it on resize.
	 */
	JScrollPane scroll;
	/**
	 * Group ids in the order their runs first appear; entry i belongs to the header at entry i of
	 * groupLabels.
	 */
	private Vector groupIds;
	private Vector groupLabels;
	/**
	 * MenuOption rows from AccountDao.listPermissions; index i matches checkBoxes and the type's
	 * granted list.
	 */
	private Vector permissionItems;
	/**
	 * One JCheckBox per permission item, in the same order as permissionItems.
	 */
	private Vector checkBoxes;

	public PermissionsPanel() {

		{

			setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));

			Color backColor = Theme.fieldBackground;
			Border border = BorderUtils.createThinLineBorder(new Color(165, 165, 165), new Insets(2, 2, 2, 2));

			loginField = new LimitedTextField(15, 300);
			loginField.setEditable(false);
			loginField.setBackground(backColor);
			loginField.setBorder(border);

			// The labels and components arrays are parallel and are paired row by row below, so a
			// new row needs an entry in both.
			JLabel[] labels = {new JLabel("<html><b>Login:</b></html>")};

			JPanel[] leftLine = new JPanel[labels.length];
			for (int i = 0; i < leftLine.length; i++) {
				leftLine[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
				leftLine[i].add(labels[i]);
			}

			JComponent[] components = {loginField};

			JPanel northPanel = new JPanel();
			northPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBag = new GridBagConstraints();
			gridBag.anchor = GridBagConstraints.EAST;

			for (int index = 0; index < labels.length; index++) {

				gridBag.gridwidth = GridBagConstraints.RELATIVE;
				// Label cells in the first two rows stretch vertically; later rows keep their
				// natural size.
				if(index < 2) {
					gridBag.fill = GridBagConstraints.VERTICAL;
				} else {
					gridBag.fill = GridBagConstraints.NONE;
				}
				gridBag.weightx = 0;
				gridBag.insets = new Insets(3, 0, 2, 4);
				northPanel.add(leftLine[index], gridBag);

				// REMAINDER ends the grid row, and a weightx of 1 gives the field the spare width.
				gridBag.gridwidth = GridBagConstraints.REMAINDER;
				gridBag.fill = GridBagConstraints.HORIZONTAL;
				gridBag.weightx = 1;
				gridBag.insets = new Insets(3, 0, 2, 0);
				northPanel.add(components[index], gridBag);
			}

			Box permissionPanel = Box.createVerticalBox();

			// The order of this list fixes both the on-screen order and the index mapping to the
			// granted flags.
			permissionItems = AccountDao.listPermissions();
			checkBoxes = new Vector(permissionItems.size());
			groupIds = new Vector();
			groupLabels = new Vector();

			// -1 stands for no previous group, so the first item opens a header without a spacer
			// above it.
			int oldGroupId = -1;
			for (int index = 0; index < permissionItems.size(); index++) {
				MenuOption item = (MenuOption) permissionItems.get(index);
				// A header is added each time the group id differs from the previous item's, so
				// each run of equal ids gets one header.
				if(item.getGroupId() != oldGroupId) {
					if(oldGroupId != -1) {
						permissionPanel.add(Box.createVerticalStrut(10));
					}

					String groupName = AccountDao.getPermissionGroupName(item.getGroupId());

					ColoredCheckBox groupLabel = new ColoredCheckBox(groupName);
					// Headers are display-only; their state is set only by updateGroupChecks.
					groupLabel.setEnabled(false);
					// Ids and headers are appended together so their indexes stay aligned.
					groupIds.add(Integer.valueOf(item.getGroupId()));
					groupLabels.add(groupLabel);

					JPanel temp = new JPanel(new BorderLayout(0, 0));

					temp.add(groupLabel, BorderLayout.CENTER);
					permissionPanel.add(temp);
					oldGroupId = item.getGroupId();
				}
				JCheckBox checkBox = new JCheckBox(item.getName());
				checkBox.setEnabled(false);
				checkBox.setFont(checkBox.getFont().deriveFont(Font.PLAIN));
				// Appended in loop order, which keeps checkBoxes aligned by index with
				// permissionItems.
				checkBoxes.add(checkBox);

				JPanel temp = new JPanel(new BorderLayout(0, 0));
				temp.add(checkBox, BorderLayout.CENTER);
				// The 25-pixel strut on the left indents each item under its group header.
				temp.add(Box.createHorizontalStrut(25), BorderLayout.WEST);

				permissionPanel.add(temp);

			}

			// Must run after the checkbox and group lists are filled, because it indexes into
			// them.
			loadPermissions();

			// The same box serves as the scrolled view and as the reference for the preferred
			// size.
			scroll = new PermissionScrollPane(this, permissionPanel, permissionPanel);

			// Horizontal scrolling is off; the pane widens to the content width plus 50 instead.
			scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
			scroll.getVerticalScrollBar().setUnitIncrement(5);

			JLabel permLabel = new JLabel("Permissões:");
			permLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

			Box box = Box.createVerticalBox();
			box.add(Box.createVerticalStrut(10));
			box.add(permLabel);
			box.add(Box.createVerticalStrut(8));
			box.add(scroll);

			JPanel temp = new JPanel(new BorderLayout(0, 0));
			temp.add(northPanel, BorderLayout.NORTH);
			temp.add(box, BorderLayout.CENTER);

			add(temp);

		}

		// Reloads the permissions each time the panel becomes visible, and revalidates the scroll
		// pane on resize.
		addComponentListener(new PermissionsShownListener(this));

	}

	/**
	 * Entry point for the shown listener; re-reads the login and the permissions.
	 */
	final void refresh() {
		loadPermissions();
	}

	/**
	 * Looks up the type for MainFrame.userLevel and sets checkbox i from granted entry i. The
	 * granted list must hold a Boolean for every checkbox index.
	 */
	private void loadPermissions() {
		AccountType2 type = AccountDao.findAccountType(MainFrame.userLevel);
		String login = AccountDao.getLoginById(MainFrame.userId);
		loginField.setText(login);
		loginField.setCaretPosition(0);
		for (int i = 0; i < checkBoxes.size(); i++) {
			((JCheckBox) checkBoxes.get(i)).setSelected(((Boolean) type.getGranted().get(i)).booleanValue());
		}
		// Headers are recomputed after the items, so they reflect the new states.
		updateGroupChecks();
	}

	/**
	 * Makes one pass over the items, counting items and checked items for each run of equal group
	 * ids. When the id changes, the finished group's header is set, and the last group is settled
	 * after the loop. All checked selects the header, none checked clears it, and a mix calls
	 * setFilled(true). For example, a group of 3 items with 2 checked gets setFilled(true).
	 */
	private void updateGroupChecks() {
		// Requires a non-empty permission list: the first item's group seeds the running group.
		int oldGroupId = ((MenuOption) permissionItems.get(0)).getGroupId();
		int itemTotal = 0;
		int checkedItemsTotal = 0;
		for (int i = 0; i < checkBoxes.size(); i++) {
			if(((MenuOption) permissionItems.get(i)).getGroupId() == oldGroupId) {
				itemTotal += 1;
				if(((JCheckBox) checkBoxes.get(i)).isSelected()) {
					checkedItemsTotal += 1;
				}
				// Same group as before: keep counting and move to the next item.
				continue;
			}
			// The group changed: find the finished group's header by looking up its id in
			// groupIds.
			int groupIndex = groupIds.indexOf(Integer.valueOf(oldGroupId));
			ColoredCheckBox groupLabel = (ColoredCheckBox) groupLabels.get(groupIndex);
			if(checkedItemsTotal == 0) {
				groupLabel.setSelected(false);
			} else if(itemTotal == checkedItemsTotal) {
				groupLabel.setSelected(true);
			} else {
				groupLabel.setFilled(true);
			}
			oldGroupId = ((MenuOption) permissionItems.get(i)).getGroupId();
			// The current item opens the new group, so the counts restart at 1 item plus its own
			// checked state.
			itemTotal = 1;
			checkedItemsTotal = 0;
			if(((JCheckBox) checkBoxes.get(i)).isSelected()) {
				checkedItemsTotal += 1;
			}
		}
		// No later group change triggers the last group, so it is settled here.
		int groupIndex = groupIds.indexOf(Integer.valueOf(oldGroupId));
		ColoredCheckBox groupLabel = (ColoredCheckBox) groupLabels.get(groupIndex);
		if(checkedItemsTotal == 0) {
			groupLabel.setSelected(false);
		} else if(itemTotal == checkedItemsTotal) {
			groupLabel.setSelected(true);
		} else {
			groupLabel.setFilled(true);
		}
	}

}
