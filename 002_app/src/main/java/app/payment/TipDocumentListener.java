/*
 * Keeps tipsEntries and the change label in step with typing in a tip field by recollecting all
 * fields after each insertion or removal.
 */
package app.payment;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TipDocumentListener
    implements DocumentListener
{

    TipDocumentListener(TipsPanel tipspanel)
    {
        owner = tipspanel;
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {
        owner.collectTips();
        owner.updateChangeLabel();
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        owner.collectTips();
        owner.updateChangeLabel();
    }

    final TipsPanel owner;
}
