/*
 * One day line of the weekly schedule editor. It has a status box shown while the day has no
 * slots, a panel of up to four SlotPanel slots, add and remove buttons, and a button that copies
 * the previous day's slots. Every change to the slot list ends in refresh. refresh recomputes each
 * slot's allowed range from its neighbours, shows or hides the controls, and fires "alterou" so
 * WeeklySchedulePanel can update other rows. The package's listener classes read and call the
 * package-private fields and methods directly.
 */
package app.schedule2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import uteis.Uteis;

import app.swing.ColorButton;
import app.swing.ToolTipVini;

public class DayRow extends JPanel {
    private Color background = (Color) UIManager.get("Panel.background");
    /**
     * openTime and closeTime are "HH:MM" strings bounding the first slot's start and the last
     * slot's end.
     */
    String openTime;
    String closeTime;
    private JPanel dayLabelWrap;
    /**
     * Its children are only the row's SlotPanels in order, since getSlot casts every component.
     */
    JPanel slotsPanel;
    private JPanel addButtonPanel;
    private JPanel removeButtonPanel;
    /**
     * Set while refresh runs so nested refresh calls return at once.
     */
    private boolean updating = false;
    private int day;
    /**
     * The listeners read this to choose between editing the slots and firing "clickChangeTurno".
     */
    boolean editable;
	/**
	 * May be null. While it has slots and this row is empty and editable, the copy button is
	 * offered.
	 */
	private DayRow previousDay;
	private JPanel copyPanel;
	private JLabel statusLabel;
	JLabel addButton;
	
    /**
     * day runs 1 to 7 and indexes day_names, so any other value throws
     * ArrayIndexOutOfBoundsException. Slot controls start hidden and no refresh runs here, so only
     * the status box shows until slots are added or cleared.
     */
    public DayRow(int day, String openTime, String closeTime,
    		boolean editable, DayRow previousDay) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 1));
        this.editable = editable;
        this.day = day;
        String[] day_names = new String[] {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "S\u00e1b"};
        String day_name = day_names[day-1];
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.previousDay = previousDay;
        statusLabel = new JLabel();
        // Starts with the wording for a week with no slots at all; DayChangeListener switches it
        // later.
        updateStatus(true);
        statusLabel.setEnabled(editable);
        // The label, its box and the wrapper all forward clicks, so a click anywhere on the status
        // area reaches ClickForwardListener.
        addClickForward(statusLabel);
        JPanel status = new JPanel(new FlowLayout(FlowLayout.CENTER, 23, 3));
        status.add(statusLabel);
        status.setBorder(BorderFactory.createLineBorder(new Color(99, 130, 191), 1));
        status.setBackground(background);
        // Every row sets the same 121 width, so the status boxes line up.
        status.setPreferredSize(new Dimension(
                121, status.getPreferredSize().height));
        addClickForward(status);
        int gap = 13;
        dayLabelWrap = new JPanel(new FlowLayout(FlowLayout.CENTER, gap, 0));
        dayLabelWrap.add(status);
        addClickForward(dayLabelWrap);
        JLabel dayLabel = new JLabel(day_name);
        dayLabel.setPreferredSize(new Dimension(
                27, dayLabel.getPreferredSize().height));
        add(Box.createHorizontalStrut(5));
        add(dayLabel);
        add(new JLabel(":"));
        add(dayLabelWrap);
        slotsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, gap, 0));
        slotsPanel.setVisible(false);
        add(slotsPanel);
        addButton = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/add-blue.png")));
        addButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addButton.addMouseListener(new AddSlotListener(this, editable));
		String tooltip = "<u><b>Adicionar novo turno</b></u>\n" + 
				"Clique neste bot\u00e3o para inserir um novo turno. Voc\u00ea pode inserir mais de um "+
				"turno, caso seu sal\u00e3o feche para o almo\u00e7o, por exemplo.";
		String ttip_formatted = "<html>" + Uteis.wrapText(tooltip, 40).replace(
				"\n", "<br>") + "</html>";
		ToolTipVini.install(addButton, ttip_formatted);
        addButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        addButtonPanel.add(addButton);
        addButtonPanel.add(Box.createHorizontalStrut(4));
        addButtonPanel.setVisible(false);
        add(addButtonPanel);
        JLabel removeButton = new JLabel(new ImageIcon(Uteis.findResourceUrl("imagens/remove-red.png")));
        removeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        removeButton.addMouseListener(new RemoveSlotListener(this, removeButton));
		String tip = "Remover \u00faltimo turno";
		tip = "<html>" + Uteis.wrapText(tip, 40).replace(
				"\n", "<br>") + "</html>";
		ToolTipVini.install(removeButton, tip);
        removeButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        removeButtonPanel.add(removeButton);
        removeButtonPanel.setVisible(false);
        add(removeButtonPanel);
        ColorButton addPrevious = new ColorButton("Repetir Anterior", true, true);
        addPrevious.addActionListener(new CopyPreviousListener(this, previousDay));
        addPrevious.setBaseColor(new Color(0, 0, 200));
        addPrevious.setBorderColor(new Color(0, 0, 255));
		tooltip = "<u><b>Copiar hor\u00e1rios anteriores</b></u><br>"+
				Uteis.wrapText("Fazer com que os hor\u00e1rios deste dia sejam iguais aos "+
				"hor\u00e1rios do dia anterior.", 42).replace("\n", "<br>");
        ToolTipVini.install(addPrevious, "<html>" + tooltip + "</html>");
        copyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        copyPanel.add(Box.createHorizontalStrut(7));
        copyPanel.add(addPrevious);
        copyPanel.setVisible(false);
        add(copyPanel);
    }

    private void addClickForward(JComponent comp) {
        comp.addMouseListener(new ClickForwardListener(this));
    }
    
    /**
     * true picks the message for a week with no slots anywhere; false picks the one for only this
     * day being empty.
     */
    public void updateStatus(boolean all_empty) {
        statusLabel.setText("<html><p style=\"text-align: center;\">" +
                (all_empty ? "N\u00e3o cadastrou<br>hor\u00e1rio" :
                "N\u00e3o trabalha<br>neste dia") + "</p></html>");
    }

    /**
     * With four slots present a new slot is dropped silently. The attached SlotChangeListener
     * routes the slot's own edits and removal requests back through refresh.
     */
    public void addSlot(SlotPanel slot) {
        if (slotsPanel.getComponentCount() > 3)
            return;
        slot.addPropertyChangeListener(new SlotChangeListener(this));
        slotsPanel.add(slot);
        refresh();
    }
    
    public void refresh() {
        // configure on a slot and the "alterou" fired below can lead back here through
        // SlotChangeListener; the flag stops that recursion.
        if (updating) return;
        updating = true;
        int count = getSlotCount();
        for (int i = 0; i < count; i++) {
            SlotPanel slot = getSlot(i);
            // Inner slots are bounded by the adjacent slots' bound getters. The first uses
            // openTime and the last uses closeTime.
            String lbound = i > 0 ? getSlot(i-1).getLowerBound() : openTime;
            String rbound = i < count - 1 ? getSlot(i+1).getUpperBound() : closeTime;
            slot.configure(slot.getStartValue(), slot.getEndValue(), lbound, rbound);
        }
        removeButtonPanel.setVisible(editable && count > 0);
        addButton.setEnabled(editable);
        // Adding is offered below four slots and only while the last slot does not already reach
        // the end of the day.
        addButtonPanel.setVisible(count < 4 && (count == 0 || !getSlot(count-1).isEndOfDay()));
        // Status box and slots panel alternate: the status shows only for an empty day.
        dayLabelWrap.setVisible(count == 0);
        slotsPanel.setVisible(count > 0);
        copyPanel.setVisible(editable && count == 0 && previousDay != null &&
        		previousDay.getSlotCount() > 0);
        slotsPanel.revalidate();
        // Notifies WeeklySchedulePanel's DayChangeListener, which refreshes the next day and all
        // status texts.
        firePropertyChange("alterou", false, true);
        updating = false;
    }
    
    public SlotPanel getSlot(int index) {
        return (SlotPanel)slotsPanel.getComponent(index);
    }
    
    public int getSlotCount() {
        return slotsPanel.getComponentCount();
    }
    
    public int getDay() {
        return day;
    }
    
    /**
     * A fresh array in display order, so later changes to the row do not alter it.
     */
    public SlotPanel[] getSlots() {
        int count = slotsPanel.getComponentCount();
        SlotPanel[] slots = new SlotPanel[count];
            for (int i = 0; i < count; i++)
                slots[i] = getSlot(i);
        return slots;
    }

    /**
     * Removes everything before a single refresh, so listeners see one "alterou".
     */
    public void clearSlots() {
        while (getSlotCount() > 0)
            slotsPanel.remove(getSlot(0));
		refresh();
   }
    
    /**
     * Does nothing on an empty row.
     */
    public void removeLastSlot() {
        if (getSlotCount() > 0) {
        		slotsPanel.remove(slotsPanel.getComponent(getSlotCount() - 1));
            refresh();
        }
    }
}
