/*
 * Gradient button whose getHeight always reports 20, whatever height the layout actually gives it.
 */
package app.schedule;

import javax.swing.Icon;

import app.swing.GradientButton;

class FixedHeightButton
    extends GradientButton
{
    final AgendaPanel owner;

    FixedHeightButton( AgendaPanel owner0, String text, Icon icon )
    {
        super( text, icon );
        owner = owner0;
    }

    public int getHeight()
    {
        return 20;
    }
}
