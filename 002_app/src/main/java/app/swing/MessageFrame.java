/*
 * Small frame that shows one message label above a button that disposes the frame. The content is
 * padded by 15-pixel struts at the top, left and right, and the frame is centered on screen.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageFrame
extends JFrame
{
    public MessageFrame(String message)
    {
        super("Salon Desk");
        
        // Closing the window disposes the frame rather than only hiding it.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JButton button = new JButton();
        button.addActionListener(new DisposeOnClick(this));
        
        JPanel aux = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        
        aux.add(button);
        
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        
        panel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        panel.add(new JLabel(message), BorderLayout.CENTER);
        panel.add(button, BorderLayout.SOUTH);
        panel.add(javax.swing.Box.createHorizontalStrut(15), 
                  java.awt.BorderLayout.WEST);
        panel.add(javax.swing.Box.createHorizontalStrut(15), 
                  java.awt.BorderLayout.EAST);
        
        setContentPane(panel);

        // Sizes the frame to the label, button and struts before centering, since centering uses
        // the current size.
        pack();
        
        this.setLocationRelativeTo(null);
    }
}
