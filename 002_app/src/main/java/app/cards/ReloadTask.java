/*
 * Runnable that refreshes the owning panel's button state when it runs.
 */
package app.cards;

class ReloadTask implements Runnable {

    ReloadTask(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void run()
    {
        cardlistpanel.updateButtons();
    }

    final CardListPanel cardlistpanel;
}
