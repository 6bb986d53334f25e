/*
 * Runnable that calls ServicesPanel.updateButtons; refresh queues it on the event thread.
 */
package app.reports;

class UpdateButtonsTask2 implements Runnable
{
  final ServicesPanel owner;

  UpdateButtonsTask2(ServicesPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    owner.updateButtons();
  }
}
