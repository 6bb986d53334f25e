/*
 * Button cell for a payable row that keeps its Account. Its refresh loads PayableStats for the
 * account id and opens a PayableAccountDialog with them.
 */
package app.reports;

import app.payable.Account;
import app.payable.PayableAccountDialog;
import app.payable.PayableStats;
import app.cells.ImageCell;

class PayableDetailsButton extends ImageCell
{
	final Account account;
	final PayableTable owner;

	PayableDetailsButton(PayableTable owner, final short a1, final int a2, final String a3, final String a4, final Account account)
	{
		super( a1, a2, a3, a4 );
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void refresh()
	{
		PayableAccountDialog pfj = new PayableAccountDialog( PayableStats.getStats( account.getAccountId() ) );
		pfj.showDialog();
	}
}
