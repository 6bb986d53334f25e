/*
 * Shows hover tooltips in undecorated always-on-top windows instead of the standard tooltip
 * mechanism, with all components sharing one set of static state: the component under the pointer,
 * the last event, the anchor point and the list of open tip windows. install attaches mouse,
 * motion, wheel and focus listeners (optionally to every child, including ones added later). These
 * listeners call scheduleTip, which hands the event and generator list to tipUpdater. When the
 * delay elapses, tipUpdater checks that the pointer is still over the same component and calls
 * showTip, which builds and positions a new window on the event thread. hideAll disposes every
 * open window, and a background polling thread also hides them once the pointer moves away.
 * Nothing happens until enabled is set to true.
 */
package app.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import app.MainFrame;
import app.Theme;
import logging.ProgramLog;
import app.grid.ReportTable;
import app.grid.ReportTreeTable;
import uteis.ColorUtils;
import uteis.TimedAction;
import uteis.Uteis;

public class ToolTipVini {

    private static final int DEFAULT_SHOW_DELAY = 300;
    private static final int DEFAULT_DISMISS_DELAY = 300;

    /**
     * Every tip window shown, kept so that hideAll can dispose them; trimmed to its last five
     * entries after each hide.
     */
    static Vector openWindows = new Vector();

    /**
     * Created lazily in showTip and then shared by every tip window, together with tipLabel, so
     * only one tip can be on screen at a time.
     */
    static JPanel tipPanel = null;
    static JLabel tipLabel = new JLabel();
    static JComponent currentComponent = null;
    /**
     * Screen and component coordinates of the event that produced the visible tip. The polling
     * thread and mouseMoved measure distance from it, and null means no tip is anchored.
     */
    static Point anchorScreenPoint = null;
    static Point anchorPoint = null;

    static boolean tipShown = false;

    private static Thread timerThread = null;

    public static void install(JComponent c, ToolTipTextGenerator g, boolean installInAllComponents) {
        install(c, g, DEFAULT_SHOW_DELAY, DEFAULT_DISMISS_DELAY, installInAllComponents);
    }

    public static void install(JComponent c, String tip, boolean installInAllComponents) {
        install(c, tip, DEFAULT_SHOW_DELAY, installInAllComponents);
    }

    public static void install(JComponent c, ToolTipTextGenerator g) {
        install(c, g, DEFAULT_SHOW_DELAY, DEFAULT_DISMISS_DELAY, true);
    }

    public static void install(JComponent c, String tip) {
        install(c, tip, DEFAULT_SHOW_DELAY, true);
    }

    public static void install(JComponent c, String tip, int calculationDelay) {
        install(c, tip, calculationDelay, true);
    }

    public static void install(JComponent c, ToolTipTextGenerator g, int calculationDelay) {
        install(c, g, calculationDelay, DEFAULT_DISMISS_DELAY, true);
    }

    public static void install(JComponent c, String tip, int calculationDelay, boolean installInAllComponents) {
        install(c, tip, calculationDelay, DEFAULT_DISMISS_DELAY, installInAllComponents);
    }

    public static void install(JComponent c, String tip, int calculationDelay, int hideDelay) {
        install(c, tip, calculationDelay, hideDelay, true);
    }

    public static void install(JComponent c, String tip, int calculationDelay, int hideDelay, boolean installInAllComponents) {
        if (tip != null) {
            // Existing html tags are stripped and newlines become line breaks before rewrapping,
            // so "a\nb" becomes "<html>a<br>b</html>". A null tip stays null, and the generator
            // then yields no text.
            tip = tip.replace("<html>", "").replace("</html>", "").replace("\n", "<br>");
            tip = "<html>" + tip + "</html>";
        };
        final String html = tip;
        ToolTipTextGenerator g = new ToolTipTextGenerator() {
            @Override
            public String getToolTipText2(Point point) {
                return html;
            }
        };
        install(c, g, calculationDelay, hideDelay, installInAllComponents);
    }

    public static void install(JComponent c, final ToolTipTextGenerator tipTextGenerator,
            final int calculationDelay, final int hideDelay, boolean installInAllComponents) {

        // Starts the shared polling thread on the first install only.
        startTimer();

        final int CALCULATION_DELAY;
        final int HIDE_DELAY;

        // Small delays are raised to a floor, and the caller's hideDelay is then ignored: a
        // calculationDelay of 0 gives 60 ms to show and 100 ms for later moves.
        if (calculationDelay <= 60) {
            CALCULATION_DELAY = 60;
            HIDE_DELAY = 100;
        } else {
            CALCULATION_DELAY = calculationDelay;
            HIDE_DELAY = hideDelay;
        }

        // Tables are not descended into. Other containers get the same tooltip on every current
        // child, and the container listener below covers children added later.
        if (installInAllComponents && (!(c instanceof JTable))) {

            Component c2[] = c.getComponents();
            for (int n = 0; n < c2.length; n++) {
                if (c2[n] instanceof JComponent) {
                    install((JComponent) c2[n], tipTextGenerator, CALCULATION_DELAY, HIDE_DELAY, true);
                }
            }

            c.addContainerListener(new ContainerAdapter() {
                @Override
                public void componentAdded(ContainerEvent e) {
                    if (e.getChild() instanceof JComponent) {
                        install((JComponent) e.getChild(), tipTextGenerator, CALCULATION_DELAY, HIDE_DELAY, true);
                    }
                }
            });

        }

        // remover listeners que estejam interferindo
        MouseListener ml[] = c.getMouseListeners();
        for (int n = 0; n < ml.length; n++) {
            c.removeMouseListener(ml[n]);
        }
        MouseMotionListener muml[] = c.getMouseMotionListeners();
        for (int n = 0; n < muml.length; n++) {
            c.removeMouseMotionListener(muml[n]);
        }
        FocusListener fl[] = c.getFocusListeners();
        for (int n = 0; n < fl.length; n++) {
            c.removeFocusListener(fl[n]);
        }
        MouseWheelListener mwl[] = c.getMouseWheelListeners();
        for (int n = 0; n < mwl.length; n++) {
            c.removeMouseWheelListener(mwl[n]);
        }

        // Generators are searched from the end by findTipText. The caller's generator is added
        // last and wins; the report table's own tooltip is used only when that generator returns
        // null.
        final Vector vT = new Vector();

        if (c instanceof ReportTable) {
            vT.add((ToolTipTextGenerator) new ToolTipTextGenerator() {
                @Override
                public String getToolTipText2(Point point) {
                    return ((ReportTable) c).getToolTipText();
                }
            });
        } else if (c instanceof ReportTreeTable) {
            vT.add((ToolTipTextGenerator) new ToolTipTextGenerator() {
                @Override
                public String getToolTipText2(Point point) {
                    return ((ReportTreeTable) c).getToolTipText();
                }
            });
        }

        vT.add(tipTextGenerator);

        c.addMouseWheelListener((MouseWheelListener) new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Forwarding the wheel event to the parent lets an enclosing container still
                // scroll while this component holds a wheel listener.
                if (e.isConsumed()) return;
                // repassar a rolagem ao container pai
                if (e.getComponent() != null && e.getComponent().getParent() != null) {
                    e.getComponent().getParent().dispatchEvent(e);
                }
                if (ToolTipVini.enabled) ToolTipVini.hideAll();
            }
        });
        c.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (ToolTipVini.enabled) ToolTipVini.hideAll();
            }
        });

        c.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (!ToolTipVini.enabled) return;
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // A single left click, with the pointer still inside the component,
                    // re-schedules the tip so it can reappear after a press has hidden it.
                    currentComponent = (JComponent) e.getComponent();
                    JComponent c = (JComponent) e.getSource();

                    if (c.isShowing()) {

                        if (e.getClickCount() == 1) {
                            if ((isPointerOver(c)) && (new Rectangle(c.getLocationOnScreen(), c.getSize()).contains(e.getLocationOnScreen()))) {
                                if (CALCULATION_DELAY > 0) {
                                    scheduleTip(e, vT, CALCULATION_DELAY);
                                } else {
                                    showTip(e, findTipText(e.getPoint(), vT));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (!ToolTipVini.enabled) return;
                // Clearing currentComponent makes a pending tipUpdater run skip showing, because
                // it requires currentComponent to match the event's component.
                currentComponent = null;
                hideAll();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (!ToolTipVini.enabled) return;
                currentComponent = null;
                hideAll();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                if (!ToolTipVini.enabled) return;
                // Resetting tipShown makes the first tip on this component wait the full
                // calculation delay in mouseMoved.
                tipShown = false;
                currentComponent = (JComponent) e.getComponent();
                JComponent c = (JComponent) e.getSource();
                if (c.isShowing() && new Rectangle(c.getLocationOnScreen(), c.getSize()).contains(e.getLocationOnScreen()) && (isPointerOver(c))) {
                    if (CALCULATION_DELAY > 0) {
                        scheduleTip(e, vT, CALCULATION_DELAY);
                    } else {
                        showTip(e, findTipText(e.getPoint(), vT));
                    }
                }
            }
        });
        c.addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (!ToolTipVini.enabled) return;

                currentComponent = (JComponent) e.getComponent();

                if (CALCULATION_DELAY > 0) {
                    // Once a tip has been shown, later moves use HIDE_DELAY as the show delay.
                    // Re-scheduling happens only after a move of more than 10 pixels from the
                    // anchor or into another table cell or list row, so small moves leave the
                    // current tip in place.
                    int showDelay = tipShown ? HIDE_DELAY : CALCULATION_DELAY;
                    if (anchorScreenPoint == null || anchorScreenPoint.distance(e.getLocationOnScreen()) > 10 || hasCellChanged(e.getPoint())) {
                        scheduleTip(e, vT, showDelay);
                    }
                } else {
                    showTip(e, findTipText(e.getPoint(), vT));
                }

            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Dragging hides tips even when tooltips are disabled, since this handler does not
                // check enabled.
                hideAll();
            }
        });

        // recolocar listeners removidos
        for (int n = 0; n < ml.length; n++) {
            // Listeners whose class name contains this class's name come from an earlier install
            // on this component, so they are dropped rather than re-added. Repeated installs
            // therefore replace the tooltip instead of stacking it.
            if (!ml[n].getClass().getName().contains("ToolTipVini")) {
                c.addMouseListener(ml[n]);
            }
        }
        ml = null;
        for (int n = 0; n < muml.length; n++) {
            if (!muml[n].getClass().getName().contains("ToolTipVini")) {
                c.addMouseMotionListener(muml[n]);
            }
        }
        muml = null;
        for (int n = 0; n < fl.length; n++) {
            if (!fl[n].getClass().getName().contains("ToolTipVini")) {
                c.addFocusListener(fl[n]);
            }
        }
        fl = null;
        for (int n = 0; n < mwl.length; n++) {
            if (!mwl[n].getClass().getName().contains("ToolTipVini")) {
                c.addMouseWheelListener(mwl[n]);
            }
        }
        mwl = null;
    }

    private static boolean isPointerOver(Component c) {
        // Checks the live pointer position, not the event position, so a pointer that has already
        // left makes a pending tip be skipped.
        return c != null && c.isShowing()
                && ((new Rectangle(c.getLocationOnScreen(), c.getSize()).contains(MouseInfo.getPointerInfo().getLocation())));
    }

    private static String findTipText(Point point, Vector toolTipStuff) {
        if (toolTipStuff == null) return null;
        // Walks from the last generator to the first and returns the first non-null text, or null
        // if every generator returns null.
        for (int n = toolTipStuff.size() - 1; n >= 0; n--) {
            String tip = ((ToolTipTextGenerator) toolTipStuff.get(n)).getToolTipText2(point);
            if (tip != null) { return tip; }
        }

        return null;
    }

    public static void hideAll() {

        // Returns early only while a posted hide is actually running on the event thread; the flag
        // is set and cleared inside the runnable.
        if (hidingInProgress) return;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    hidingInProgress = true;
                    // Clearing the anchor stops the polling thread from calling hideAll repeatedly
                    // and forces the next mouseMoved to re-schedule.
                    anchorScreenPoint = null;
                    for (int n = openWindows.size() - 1; n >= 0; n--) {
                        disposeLater((JWindow) openWindows.get(n));
                    }

                    // Disposal is itself posted for later, so entries stay in the vector here;
                    // trimming from the front keeps only the five newest.
                    while (openWindows.size() > 5) {
                        openWindows.remove(0);
                    }
                } finally {
                    hidingInProgress = false;
                }
            }
        });
    }

    private static void disposeLater(final Window window) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (window != null) {
                    // A window already disposed and hidden is skipped, so disposing the same
                    // window again from a later hideAll does nothing.
                    if (!window.isDisplayable() && !window.isVisible()) { return; }
                    Window parent = findWindow(window);
                    // The window is moved off-screen before hiding and disposing, and the window
                    // found by findWindow is then revalidated and repainted.
                    window.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
                    window.setVisible(false);
                    window.dispose();
                    if (parent != null) {
                        parent.invalidate();
                        parent.validate();
                        parent.repaint();
                    }
                }
            }
        });
    }

    public static boolean enabled = false;

    static MouseEvent lastEvent;
    static Vector generators;

    static void scheduleTip(MouseEvent e, Vector toolTipStuff, int calculationDelay) {

        if (!enabled) return;

        // Only one pending tip exists at a time: each call overwrites the last event and generator
        // list before handing the delay to tipUpdater.
        ToolTipVini.lastEvent = e;
        generators = toolTipStuff;
        tipUpdater.startWithDuration(calculationDelay);
    }

    private static TimedAction tipUpdater = new TimedAction() {
        @Override
        protected void onElapsed() {
            if (!enabled) return;
            // Any visible tip is hidden before deciding whether to show a new one, so at most the
            // newest tip remains.
            hideAll();
            Component root = SwingUtilities.getRoot(lastEvent.getComponent());
            // A tip is shown only when the root window is active. Any other Window root counts as
            // active, and a root that is not a window never shows a tip.
            boolean isActive = false;
            if (root instanceof JFrame) {
                isActive = ((JFrame) root).isActive();
            } else if (root instanceof JDialog) {
                isActive = ((JDialog) root).isActive();
            } else if (root instanceof Window) {
                isActive = true;
            }
            if (isActive) {
                if (currentComponent != null && currentComponent == lastEvent.getComponent() && isPointerOver(lastEvent.getComponent())) {
                    showTip(lastEvent, findTipText(lastEvent.getPoint(), generators));
                }
            }
        }
    };

    /**
     * Reports whether newPoint falls in a different table cell or list index than the anchored
     * tip. It is false when nothing is anchored, and also for other component types, where only
     * pointer distance matters.
     */
    static boolean hasCellChanged(Point newPoint) {
        if (currentComponent == null) return false;
        if (anchorPoint == null) return false;
        if (newPoint == null) return false;

        if (currentComponent instanceof JTable) {
            JTable tableComponent = (JTable) currentComponent;
            int column = tableComponent.columnAtPoint(anchorPoint);
            int row = tableComponent.rowAtPoint(anchorPoint);
            if (row != tableComponent.rowAtPoint(newPoint) || column != tableComponent.columnAtPoint(newPoint)) {
                return true;
            }
        } else if (currentComponent instanceof JList) {
            JList listComponent = (JList) currentComponent;
            // locationToIndex returns the nearest index even below the last row, so points past
            // the end count as the last row.
            return (listComponent.locationToIndex(newPoint) != listComponent.locationToIndex(anchorPoint)) ? true : false;
        }
        return false;
    }

    static boolean hidingInProgress = false;

    private static void showTip(final MouseEvent event, final String toolTipText) {
        if (!enabled) return;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // For lists, no tip is shown when the point lies outside the bounds of the row
                    // locationToIndex picked, such as the empty area below the last row.
                    if (event.getComponent() != null && event.getComponent() instanceof JList) {
                        // verificar se sobre a célula correta
                        JList list = (JList) event.getComponent();
                        Point point = event.getPoint();
                        int index = list.locationToIndex(point);
                        if (list == null || list.getCellBounds(index, index) == null || (!list.getCellBounds(index, index).contains(point))) { return; }
                    }

                    if (toolTipText != null) {
                        tipLabel.setText(toolTipText);
                        if (tipPanel == null) {
                            Uteis.setLabelBold(tipLabel, false);
                            tipPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

                            Color outline = ColorUtils.adjustTone(Theme.baseColor, 10, -30);
                            Color bg = ColorUtils.adjustTone(Theme.baseColor, 0, 80);
                            tipPanel.setBorder(BorderUtils.createLineBorderWithMargin(outline, 2, new Insets(6, 3, 6, 3)));
                            tipPanel.setBackground(bg);
                            tipPanel.add(tipLabel);
                        }
                        // Each show creates a new window, and adding the shared panel to it
                        // removes the panel from any earlier tip window.
                        JWindow windowTooltip = new JWindow(findWindow(currentComponent));

                        windowTooltip.setAlwaysOnTop(true);
                        windowTooltip.add(tipPanel);
                        Dimension prefSize = windowTooltip.getPreferredSize();

                        // Usable area is the screen inset by 8 pixels on left, top and right, and
                        // by 42 at the bottom; on a 1920-wide screen the right limit is 8 + 1904 =
                        // 1912.
                        Rectangle bounds = new Rectangle(new Point(0, 0), Toolkit.getDefaultToolkit().getScreenSize());
                        bounds.x += 8;
                        bounds.y += 8;
                        bounds.width -= 16;
                        bounds.height -= 50;

                        // manter a dica dentro da tela, passando para o outro lado do ponteiro quando preciso
                        int x, y;
                        int mouseX = event.getXOnScreen(), mouseY = event.getYOnScreen();
                        // By default the tip sits 11 pixels right of the pointer. It flips to the
                        // left when it would pass the right limit and fits on the left, otherwise
                        // it is shifted left by the overflow. Example: pointer at 1800, width 200
                        // gives 2011 > 1912, so x = 1600.
                        if (((mouseX + 11 + prefSize.width) > (bounds.x + bounds.width)) && ((mouseX - prefSize.width) > bounds.x)) {
                            x = Math.max(mouseX - prefSize.width, 0);
                        } else {
                            x = Math.max(
                                    0,
                                    mouseX
                                    + 11
                                    - Math.max(0,
                                            (mouseX + 11) + prefSize.width - bounds.x - bounds.width));
                        }
                        // Same rule vertically: 20 pixels below the pointer, flipped to 8 pixels
                        // above it when the bottom overflows and there is room above.
                        if (((mouseY + 20 + prefSize.height) > (bounds.y + bounds.height)) && ((mouseY - prefSize.height - 8) > bounds.y)) {
                            y = Math.max(mouseY - prefSize.height - 8, 0);
                        } else {
                            y = Math.max(
                                    0,
                                    mouseY
                                    + 20
                                    - Math.max(0,
                                            (mouseY + 20) + prefSize.height - bounds.y - bounds.height));
                        }

                        // If the placement still covers the pointer, the plain offset below-right
                        // is used even if it runs off-screen, so the tip never sits under the
                        // pointer.
                        if (mouseX > x && mouseX < x + prefSize.width && mouseY > y && mouseY < y + prefSize.height) {
                            x = mouseX + 11;
                            y = mouseY + 20;
                        }
                        if (lastEvent != null) {
                            // The anchor comes from lastEvent, the event tipUpdater handled,
                            // rather than from the event passed in.
                            anchorScreenPoint = lastEvent.getLocationOnScreen();
                            anchorPoint = lastEvent.getPoint();
                        }
                        windowTooltip.pack();

                        windowTooltip.setLocation(x, y);
                        windowTooltip.setVisible(true);
                        tipShown = true;
                        openWindows.add(windowTooltip);
                    }
                } catch (Exception e) {
                    ProgramLog.logException(
                            e,
                            "Exceção no __showToolTip; \ne.getComponent() = "
                                    + event.getComponent()
                                    + "\ntoolTipText = "
                                    + toolTipText);
                }
            }
        });
    }

    private static Window findWindow(Container container) {
        // Starts from the parent, so a window passed in yields the window found above it. A null
        // component or a missing parent falls back to the application main frame.
        if ((container == null) || (container.getParent() == null)) return MainFrame.mainFrame;
        if (container.getParent() instanceof Window) {
            return (Window) (container.getParent());
        } else {
            return findWindow(container.getParent());
        }
    }

    private static void startTimer() {
        // Created on the first install only and never stopped. After a 2-second wait it checks
        // every 200 ms whether the pointer has moved more than 10 pixels from the anchor, and if
        // so hides all tips.
        if (timerThread == null) {
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Uteis.sleep(2000L);
                    while (true) {
                        Uteis.sleep(200L);
                        if (ToolTipVini.enabled && anchorScreenPoint != null) {
                            if (anchorScreenPoint.distance(MouseInfo.getPointerInfo().getLocation()) > 10) {
                                hideAll();
                            }
                        }
                    }

                }
            });
            timerThread.start();
        }

    }

}
