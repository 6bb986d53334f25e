package app.cashier;

import uteis.Money;

/**
 * Contabiliza os saldos de um caixa
 */
public class CashDrawerReport {
	/**
	 * Holds every input of the drawer balance. The balances are computed on demand from these and
	 * from totals, never stored.
	 */
	private Money initialCash;
    private Money cashReinforcements;             
    private Money cashWithdrawals;                
    private Money cashVouchers;
    private Money tipsPaid;                          
    private Money termChequeWithdrawals;          
    private Money termChequeVouchers;             
    private Money sightChequeWithdrawals;         
    private Money sightChequeVouchers;
    private Money paidExpenses;
    private Money professionalPayments;
    private CashTotals totals;                 
        
	/**
	 * Recebe o saldo inicial, os lançamentos avulsos e os totais por forma de pagamento.
	 */
	public CashDrawerReport(
			Money cashInitial, Money cashReinforcements, Money cashWithdrawals, Money cashVouchers,
			Money tipsPaid, Money termChequeWithdrawals, Money termChequeVouchers, Money sightChequeWithdrawals, Money sightChequeVouchers,
			Money paidExpenses, Money professionalPayments, CashTotals totals) {		
		this.initialCash = cashInitial;
		this.cashReinforcements = cashReinforcements;
		this.cashWithdrawals = cashWithdrawals;
		this.cashVouchers = cashVouchers;
		this.tipsPaid = tipsPaid;
		this.termChequeWithdrawals = termChequeWithdrawals;
		this.termChequeVouchers = termChequeVouchers;
		this.sightChequeWithdrawals = sightChequeWithdrawals;
		this.sightChequeVouchers = sightChequeVouchers;
        this.paidExpenses = paidExpenses;
        this.professionalPayments = professionalPayments;
		this.totals = totals;
	}

	/**
	 * Retorna o saldo do caixa em dinheiro.
	 */
	public Money getCashBalance() {						
		// For example, initial 100 + sales 500 + debts 50 - change 20 - refunds 30 +
		// reinforcements 10 - withdrawals 200 - vouchers 5 - tips 15 - expenses 40 - payments 60 =
		// 290. Every Money argument must be non-null or this chain fails.
		return 
			initialCash
			.plus( totals.getTotalA() )				// + vendas em dinheiro
			.plus( totals.getTotalB() )		// + recebimento de dividas em dinheiro
			.minus( totals.getTotalC() )			// - trocos
			.minus( totals.getTotalD() )			// - cancelamento de vendas com dinheiro
			.plus( cashReinforcements )
			.minus( cashWithdrawals )
			.minus( cashVouchers )
            .minus( tipsPaid )
            .minus( paidExpenses )
            .minus( professionalPayments )
		;
	}

	/**
	 * Retorna o saldo do caixa em cheques a prazo.
	 */
	public Money getTermChequeBalance() {
		// Term cheques have no initial balance. The drawer starts with none, and withdrawals and
		// vouchers are cheques taken out.
		return
			totals.getTotalE()									// + vendas em cheque a prazo
			.plus( totals.getTotalF() )				// + recebimento de dividas em cheque a prazo
			.minus( totals.getTotalG() )					// - saida em negociacoes de dividas
			.minus( totals.getTotalH() )						// - cancelamento de vendas em cheque a prazo
			.minus( termChequeWithdrawals )
			.minus( termChequeVouchers )
		;
	}

	/**
	 * Retorna o saldo do caixa em cheques a vista.
	 */	
	public Money getSightChequeBalance() {
		return 
			totals.getTotalI()								// + vendas em cheque a vista
			.plus( totals.getTotalJ() )				// + recebimento de divida em cheque a vista
			.minus( totals.getTotalK() )				// - saida em negociacoes de dividas
			.minus( totals.getTotalL() )					// - cancelamento de vendas em cheque a vista
			.minus( sightChequeWithdrawals )
			.minus( sightChequeVouchers )
		;
	}

	/**
	 * Retorna o saldo do caixa em cartões de crédito.
	 */
	public Money getCreditCardBalance() {
		// Card balances have no withdrawals or vouchers, because only sales, debts received and
		// refunds move them.
		return 
			totals.getTotalM()								// + vendas em cartao de credito
			.plus( totals.getTotalN() )			// + recebimento de divida em cartao de credito
			.minus( totals.getTotalO() );				// - cancelamento de vendas em cartao de credito		
	}
	
	/**
	 * Retorna o saldo do caixa em cartões de débito.
	 */
	public Money getDebitCardBalance() {
		return 
			totals.getTotalP()								// + vendas em cartao de debito
			.plus( totals.getTotalQ() )				// + recebimento de divida em cartao de debito
			.minus( totals.getTotalR() );					// - cancelamento de vendas em cartao de debito
	}
	
	/**
	 * Retorna o saldo do caixa em vendas anotadas ("fiadas").
	 */
	public Money getFiadoBalance() {
		// The signs are reversed here, because this is the amount still owed. Receiving a fiado
		// debt lowers it. For example, sales 300 + negotiated 50 - received 100 - cancelled 20 =
		// 230.
		return 
			totals.getTotalS()									// + vendas fiadas
			.plus( totals.getTotalT() )				// + dividas deixadas como fiado em negociacoes
			.minus( totals.getTotalU() )				// - recebimento de dividas fiadas
			.minus( totals.getTotalV() );				// - cancelamento de vendas fiadas
	}

	/**
	 * The middle column of each row shows the sign, bolded for deductions.
	 */
	private static final String CREDIT_SIGN = "<td width=30 align=center>+</td>";
	private static final String DEBIT_SIGN = "<td width=30 align=center><b>-</b></td>";
	
	@Override
	public String toString() {
		// The HTML form without a date line.
		return toHtml( null );
	}

	/**
	 * Builds a table with one section per payment type. A section appears only if at least one of
	 * its items is nonzero, and each section ends with its balance from the matching getter.
	 */
	public String toHtml(String dateTimeString) {		
		// A null date is shown as an empty line.
		if ( dateTimeString == null )
			dateTimeString = "";
		// Strips the html tags because the text is embedded inside this document's own html
		// element.
		dateTimeString = dateTimeString.replace( "<html>", "" );
		dateTimeString = dateTimeString.replace( "</html>", "" );
		
		String itemString = "";
		String html = "<html><br><div align=center style='font-size: 28px;'>Saldo da Gaveta</div>" +
					  "<div align=center style='font-size: 12px;'>" + dateTimeString + "</div>" +
					  "<br><div align=center><table BGCOLOR=#FFFFFF border=1 cellspacing=0 cellpadding=3 style='border:1px black solid;'>";
		
        //
        // Dinheiro
        // 

        itemString = "";
        
        // Dinheiro inicial
        //
		itemString += "<tr><td align=right>Saldo inicial em dinheiro:</td>" + CREDIT_SIGN + "<td align=right>" + initialCash + "</td></tr>";

		// Vendas em dinheiro
		//
		if ( totals.getTotalA().isNonZero() )
			itemString += "<tr><td align=right>Vendas em dinheiro:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalA() + "</td></tr>";
		
		// Recebimento de dividas em dinheiro
		//
		if ( totals.getTotalB().isNonZero() )
			itemString += "<tr><td align=right>Dívidas recebidas em dinheiro:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalB() + "</td></tr>";
		
		// Reforços de dinheiro
		//
		if ( cashReinforcements.isNonZero() )
			itemString += "<tr><td align=right>Reforços em dinheiro:</td>" + CREDIT_SIGN + "<td align=right>" + cashReinforcements + "</td></tr>";
		
		// Troco para cheques, cartões e créditos
		//
		if ( totals.getTotalC().isNonZero() )
			itemString += "<tr><td align=right>Trocos para cheques, cartões e créditos:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalC() + "</td></tr>";
		
		// Sangrias em dinheiro
		//
		if ( cashWithdrawals.isNonZero() )
			itemString += "<tr><td align=right>Sangrias em dinheiro:</td>" + DEBIT_SIGN + "<td align=right>" + cashWithdrawals + "</td></tr>";
		
        // Vales em dinheiro
        //
		if ( cashVouchers.isNonZero() )
			itemString += "<tr><td align=right>Vales em dinheiro:</td>" + DEBIT_SIGN + "<td align=right>" + cashVouchers + "</td></tr>";
		
        // Repasse de gorjetas
        //
		if ( tipsPaid.isNonZero() )
			itemString += "<tr><td align=right>Repasse de gorjetas a profissionais:</td>" + DEBIT_SIGN + "<td align=right>" + tipsPaid + "</td></tr>";
		
		// Expenses
		//
		if ( paidExpenses.isNonZero() ) 
			itemString += "<tr><td align=right>Contas e despesas pagas com dinheiro do caixa:</td>" + DEBIT_SIGN + "<td align=right>" + paidExpenses + "</td></tr>";
		
		// Professional payments
		//
		if ( professionalPayments.isNonZero() )
			itemString += "<tr><td align=right>Pagamentos a profissionais com dinheiro do caixa:</td>" + DEBIT_SIGN + "<td align=right>" + professionalPayments + "</td></tr>";
		
        // Cancelamento em dinheiro
        //
		if ( totals.getTotalD().isNonZero() )
			itemString += "<tr><td align=right>Estorno de dinheiro devido a cancelamentos de vendas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalD() + "</td></tr>";
		
		// Saldo em Dinheiro
		//
		if ( itemString.length() > 0 ) {
			// This section always appears, because the initial cash row is added unconditionally,
			// even when it is zero.
			html += "<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Dinheiro</b></td></tr>" + 
					itemString + 
					"<tr><td align=right>Saldo em dinheiro:</td><td></td><td align=right><b>" + getCashBalance() + "</b></td></tr>";
			// Clears the buffer so the next section starts empty. Every section relies on this
			// reset.
			itemString = "";
		}

		//
		// Cartões de Débito
		//

		if ( totals.getTotalP().isNonZero() )
			itemString += "<tr><td align=right>Vendas em cartões de débito:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalP() + "</td></tr>";

		if ( totals.getTotalQ().isNonZero() )
			itemString += "<tr><td align=right>Dívidas recebidas em cartões de débito:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalQ() + "</td></tr>";
		
		if ( totals.getTotalR().isNonZero() )
			itemString += "<tr><td align=right>Estorno de cartões de débito devido a cancelamentos de vendas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalR() + "</td></tr>";
		
		// Separa a disposição dos itens de cartões de débito
		if ( itemString.length() > 0 ) {
			// The empty row separates this section from the previous one. The display order
			// differs from the order of the getters.
			html += "<tr><td colspan=3></td></tr>" + 
					"<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Cartões de Débito</b></td></tr>" +
					itemString + 
					"<tr><td align=right>Saldo em cartões de débito:</td><td></td><td align=right><b>" + getDebitCardBalance() + "</b></td></tr>";			
			itemString = "";
		}
		
		//
		// Cartões de Crédito
		//
		if ( totals.getTotalM().isNonZero() )
			itemString += "<tr><td align=right>Vendas em cartões de crédito:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalM() + "</td></tr>";
		
		if ( totals.getTotalN().isNonZero() )
			itemString += "<tr><td align=right>Dívidas recebidas em cartões de crédito:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalN() + "</td></tr>";
				
		if ( totals.getTotalO().isNonZero() )
			itemString += "<tr><td align=right>Estorno de cartões de crédito devido a cancelamentos de vendas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalO() + "</td></tr>";
		
		// Separa a disposição dos itens de cartões de crédito
		if ( itemString.length() > 0 ) {
			html += "<tr><td colspan=3></td></tr>" + 
					"<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Cartões de Crédito</b></td></tr>" +
					itemString + 
					"<tr><td align=right>Saldo em cartões de crédito:</td><td></td><td align=right><b>" + getCreditCardBalance() + "</b></td></tr>";			
			itemString = "";
		}
		
		//
		// Cheques à Vista
		//

		if ( totals.getTotalI().isNonZero() )
			itemString += "<tr><td align=right>Vendas em cheques à vista:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalI() + "</td></tr>";

		if ( totals.getTotalJ().isNonZero() )
			itemString += "<tr><td align=right>Dívidas recebidas em cheques à vista:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalJ() + "</td></tr>";
		
		if ( totals.getTotalK().isNonZero() )
			itemString += "<tr><td align=right>Saída de cheques à vista em negociações de dívidas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalK() + "</td></tr>";
		
		if ( sightChequeWithdrawals.isNonZero() )
			itemString += "<tr><td align=right>Sangrias em cheques à vista:</td>" + DEBIT_SIGN + "<td align=right>" + sightChequeWithdrawals + "</td></tr>";
		
		if ( sightChequeVouchers.isNonZero() )
			itemString += "<tr><td align=right>Vales em cheques à vista:</td>" + DEBIT_SIGN + "<td align=right>" + sightChequeVouchers + "</td></tr>";
		
		if ( totals.getTotalL().isNonZero() )
			itemString += "<tr><td align=right>Estorno de cheques à vista devido a cancelamentos de vendas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalL() + "</td></tr>";
		
		// Separa a disposição dos itens de cheques à vista
		if ( itemString.length() > 0 ) {
			html += "<tr><td colspan=3></td></tr>" + 
					"<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Cheques à vista</b></td></tr>" +
					itemString + 
					"<tr><td align=right>Saldo em cheques à vista:</td><td></td><td align=right><b>" + getSightChequeBalance() + "</b></td></tr>";			
			itemString = "";
		}

		//
		// Cheques a Prazo
		//

		if ( totals.getTotalE().isNonZero() )
			itemString += "<tr><td align=right>Vendas em cheques a prazo:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalE() + "</td></tr>";
		
		if ( totals.getTotalF().isNonZero() )
			itemString += "<tr><td align=right>Dívidas recebidas em cheques a prazo:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalF() + "</td></tr>";

		if ( totals.getTotalG().isNonZero() )
			itemString += "<tr><td align=right>Saída de cheques a prazo em negociações de dívidas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalG() + "</td></tr>";

		if ( termChequeWithdrawals.isNonZero() )
			itemString += "<tr><td align=right>Sangrias em cheques a prazo:</td>" + DEBIT_SIGN + "<td align=right>" + termChequeWithdrawals + "</td></tr>";
		
		if ( termChequeVouchers.isNonZero() )
			itemString += "<tr><td align=right>Vales em cheques a prazo:</td>" + DEBIT_SIGN + "<td align=right>" + termChequeVouchers + "</td></tr>";
		
		if ( totals.getTotalH().isNonZero() )
			itemString += "<tr><td align=right>Estorno de cheques a prazo devido a cancelamentos de vendas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalH() + "</td></tr>";

		// Separa a disposição dos itens de cheques a prazo
		if ( itemString.length() > 0 ) {
			html += "<tr><td colspan=3></td></tr>" + 
					"<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Cheques a prazo</b></td></tr>" +
					itemString + 
					"<tr><td align=right>Saldo em cheques a prazo:</td><td></td><td align=right><b>" + getTermChequeBalance() + "</b></td></tr>";			
			itemString = "";
		}
		
		// 
		// FIADO
		//
		if ( totals.getTotalS().isNonZero() )
			itemString += "<tr><td align=right>Vendas fiadas:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalS() + "</td></tr>";

		if ( totals.getTotalT().isNonZero() )
			itemString += "<tr><td align=right>Dívidas deixadas como fiado em negociações:</td>" + CREDIT_SIGN + "<td align=right>" + totals.getTotalT() + "</td></tr>";
		
		if ( totals.getTotalU().isNonZero() )
			itemString += "<tr><td align=right>Recebimento de dívidas fiadas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalU() + "</td></tr>";
		
		if ( totals.getTotalV().isNonZero() )
			itemString += "<tr><td align=right>Cancelamento de vendas fiadas:</td>" + DEBIT_SIGN + "<td align=right>" + totals.getTotalV() + "</td></tr>";

		if ( itemString.length() > 0 ) {
			html += "<tr><td colspan=3></td></tr>" + 
					"<tr BGCOLOR=#CCCCCC><td colspan=3 align=center><b>Fiado</b></td></tr>" +
					itemString + 
					"<tr><td align=right>Saldo fiado:</td><td></td><td align=right><b>" + getFiadoBalance() + "</b></td></tr>";			
			itemString = "";
		}

		// With only the cash section present, the table still closes correctly.
		html += "</table></div></html>";	
		
		return html;		
	}
}
