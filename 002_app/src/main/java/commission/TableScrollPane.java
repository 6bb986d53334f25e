/*
 * Scroll pane whose preferred size follows the payments table. Its height is the table's minimum
 * height plus the header and 3 pixels, capped at the main frame height minus 340. Its width is 450
 * or the frame width minus 40, whichever is smaller.
 */
package commission;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

class TableScrollPane extends JScrollPane {
    
    final PaymentsPanel owner;
    
                        TableScrollPane(PaymentsPanel panel, Component table) {
                                super(table);
                                owner = panel;
                        }
    
                        @Override
                        public Dimension getPreferredSize() {
                                int idealHeight = owner.table.getMinimumSize().height
                                                + owner.table.getTableHeader().getPreferredSize().height + 3;
                                // For a 1000 by 700 frame, a 500-pixel table and a 20-pixel
                                // header, this gives 450 by 360.
                                return new Dimension(Math.min(MainFrame.mainFrame.getSize().width - 40, 450),
                                                Math.min(idealHeight, MainFrame.mainFrame.getSize().height - 340));
                        }
                }
