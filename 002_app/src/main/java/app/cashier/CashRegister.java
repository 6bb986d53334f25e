/*
 * Reads and writes the caixa rows and the reforcos, sangrias and vales tied to them, turning query
 * rows into beans by reflection in listRows. Opening, closing and reopening update the caixa row;
 * closeWithTotals runs buildSummary first and stores its balances in that row. buildSummary and
 * listEntries both start from paymentRows and then query the drawer movements table by table: the
 * first adds into CashTotals buckets, the second builds dated statement entries. Query failures
 * are logged and come back as null, -1, zero sums or a shorter list, never as exceptions.
 */
package app.cashier;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import app.MainFrame;
import app.cheque.Cheque;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;
import uteis.Uteis;

/**
 * Data access for the caixa table and the drawer movements (sangrias, reforcos, vales) tied to it.
 */
public class CashRegister {

	/**
	 * Column 5 is true only for an annulled cheque payment that was not annulled in another
	 * register, meaning the cheque went back out of this drawer; column 6 only for a refund made
	 * here. Annulled parents are left out.
	 */
	private static final String PAYMENT_ROWS_SQL =
			"select p.id_forma_pagamento_lista, p.valor, coalesce(pp.flag_pagamento_divida_fiada, false), \n" +
			"       coalesce(pp.flag_pagamento_cheque_devolvido, false), coalesce(p.flag_anulado and p.id_cheque is not null and not p.flag_anulou_em_caixa_diferente, false), \n" +
			"       coalesce(p.flag_estornado_devido_cancelamento, false) and not coalesce(p.flag_anulou_em_caixa_diferente, false), \n" +
			"       pp.id, pp.data_criacao, p.data_anulacao, pp.id_venda, c.nome, \n" +
			"       coalesce(pp.troco_bruto, 0) \n" +
			"from pagamentos p \n" +
			"     inner join pagamentos_pai pp on pp.id = p.id_pagamento_pai \n" +
			"     left outer join vendas v on v.id = pp.id_venda \n" +
			"     left outer join clientes c on c.id = v.id_cliente \n" +
			"where pp.id_caixa = ? and coalesce(pp.flag_anulado, false) = false \n" +
			"order by pp.id \n";

	// commissions processed with this register's money, less the vouchers already taken from it
	private static final String PROFESSIONAL_PAYMENTS_SQL =
			"select pc.id, pc.data, \n" +
			"       coalesce((select sum(s.valor) from comissoes_processadas_servicos s where s.id_processamento = pc.id), 0) + \n" +
			"       coalesce((select sum(r.valor) from comissoes_processadas_produtos r where r.id_processamento = pc.id), 0) + \n" +
			"       coalesce((select sum(a.valor) from ajustes_comissao a where a.id_processamento = pc.id), 0) - \n" +
			"       coalesce((select sum(v.valor) from vales v where v.id_processamento = pc.id), 0) \n" +
			"from processamento_comissoes pc where pc.id_caixa = ? \n";

	/**
	 * Null when there is no such row and also when the query fails.
	 */
	public static CashRegisterSummary findById(int id) {
		Vector v = listSummaries("select * from caixa where id = ?", id);
		return v != null && v.size() > 0 ? (CashRegisterSummary) v.get(0) : null;
	}

	/**
	 * All registers, newest first; onlyOpen and onlyClosed narrow the list by flag_fechado.
	 */
	public static Vector listRegisters(boolean onlyOpen, boolean onlyClosed) {
		// Each flag is bound once. Both false lists every register, onlyOpen alone keeps the open
		// ones, onlyClosed alone the closed ones, and both true returns nothing.
		return listSummaries("select * from caixa where (? = false or flag_fechado = false) and (? = false or flag_fechado = true) \n" +
				"order by data_abertura desc", onlyOpen, onlyClosed);
	}

	/**
	 * Closed registers, newest first; lastTen keeps only the ten most recent.
	 */
	public static Vector findRecentRegisters(boolean lastTen) {
		return listSummaries("select * from caixa where flag_fechado = true order by data_abertura desc" + (lastTen ? " limit 10" : ""));
	}

	/**
	 * -1 when no register is open.
	 */
	public static int findOpenRegisterId() {
		// If several registers are open, the one opened most recently is taken; a failed query
		// also gives -1.
		Object id = queryValue("select id from caixa where flag_fechado = false order by data_abertura desc limit 1");
		return id != null ? ((Number) id).intValue() : -1;
	}

	public static Date findOpenRegisterDate() {
		return (Date) queryValue("select data_abertura from caixa where flag_fechado = false order by data_abertura desc limit 1");
	}

	public static boolean hasOpenRegister() {
		// Relies on register ids being positive, so the -1 from findOpenRegisterId reads as no
		// open register.
		return findOpenRegisterId() > 0;
	}

	public static int countRegisters() {
		// -1 tells a failed query apart from a table with zero registers.
		Object count = queryValue("select count(1) from caixa");
		return count != null ? ((Number) count).intValue() : -1;
	}

	public static boolean existsRegisterOn(Date date) {
		// The two calendar dates are compared by the database; date must not be null, since
		// getTime is called on it.
		return queryValue("select id from caixa where date(data_abertura) = date(?) limit 1", new Timestamp(date.getTime())) != null;
	}

	/**
	 * Date for new movements: now, or the opening moment when the open register belongs to an
	 * earlier day (a register entered afterwards for a past date).
	 */
	public static Timestamp resolveRegisterTimestamp() {
		// Example: a register opened yesterday at 08:00 and still open at 10:00 today is before
		// today's midnight, so movements are dated yesterday 08:00; one opened today at 07:00
		// gives now.
		Date opened = findOpenRegisterDate();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		if (opened != null && opened.before(Uteis.truncateToDay(now)))
			return new Timestamp(opened.getTime());
		return now;
	}

	public static int openRegisterNow(Money initialMoney) {
		return openRegister(new Timestamp(System.currentTimeMillis()), initialMoney);
	}

	public static int openRegister(Date date, Money initialMoney) {
		return PostgresServer.executeUpdate("insert into caixa(data_abertura, id_usuario_abertura, dinheiro_inicial, flag_fechado) \n" +
				"values(?, ?, ?, false)", new Timestamp(date.getTime()), MainFrame.userId, initialMoney);
	}

	/**
	 * Closes the register, keeping the balance of each payment kind in the caixa row.
	 */
	public static int closeWithTotals(int id) {
		// The totals are computed before flag_fechado is set, from the payments and movements held
		// at that moment; the closing time comes from the database clock, not from this machine.
		CashDrawerReport r = buildSummary(id);
		return PostgresServer.executeUpdate("update caixa set data_fechamento = current_timestamp, id_usuario_fechamento = ?, \n" +
				"dinheiro = ?, cheques_a_prazo = ?, cheques_a_vista = ?, cartoes_debito = ?, cartoes_credito = ?, fiado = ?, flag_fechado = true \n" +
				"where id = ?", MainFrame.userId, r.getCashBalance(), r.getTermChequeBalance(), r.getSightChequeBalance(),
				r.getDebitCardBalance(), r.getCreditCardBalance(), r.getFiadoBalance(), id);
	}

	public static int reopenRegister(int id) {
		// Only one register may be open at a time, so this refuses with -1 while any register is
		// open, including the one asked for.
		if (hasOpenRegister())
			return -1;
		return PostgresServer.executeUpdate("update caixa set flag_fechado = false, data_fechamento = null, id_usuario_fechamento = null where id = ?", id);
	}

	public static int reopenLastRegister() {
		// The newest is chosen by opening date, not by closing date.
		Object id = queryValue("select id from caixa where flag_fechado = true order by data_abertura desc limit 1");
		return id != null ? reopenRegister(((Number) id).intValue()) : -1;
	}

	public static int addReinforcement(int registerId, Money value, String note) {
		return PostgresServer.executeUpdate("insert into reforcos(id_caixa, id_usuario, data, valor, observacao) values(?, ?, ?, ?, ?)",
				registerId, MainFrame.userId, resolveRegisterTimestamp(), value, note);
	}

	public static int addWithdrawal(int registerId, Money value, String note) {
		return PostgresServer.executeUpdate("insert into sangrias(id_caixa, id_usuario, data, valor, id_cheque, observacao) values(?, ?, ?, ?, null, ?)",
				registerId, MainFrame.userId, resolveRegisterTimestamp(), value, note);
	}

	public static int addWithdrawalWithCheque(int registerId, int chequeId, String note) {
		Cheque cheque = findCheque(chequeId);
		// The sangrias id is taken from the sequence before the insert, and the value is the
		// cheque's value; the result is 1 only when the cheque exists and WithdrawalInsert
		// evaluates to true, otherwise -1.
		Object[] p = { PostgresServer.nextSequenceValue("sangrias"), registerId, MainFrame.userId, cheque != null ? cheque.getValor() : null, chequeId, note };
		return cheque != null && new WithdrawalInsert(cheque, p).evaluate() ? 1 : -1;
	}

	public static int addVoucher(int registerId, int professionalId, Money value, String note) {
		return PostgresServer.executeUpdate("insert into vales(id_caixa, id_profissional, id_usuario_emissor, data, valor, id_cheque, observacao, id_processamento) \n" +
				"values(?, ?, ?, ?, ?, null, ?, null)", registerId, professionalId, MainFrame.userId, resolveRegisterTimestamp(), value, note);
	}

	public static int addProfessionalVoucher(int registerId, int professionalId, int chequeId, String note) {
		Cheque cheque = findCheque(chequeId);
		// Unlike addWithdrawalWithCheque, this array carries the movement date, from
		// resolveRegisterTimestamp.
		Object[] p = { PostgresServer.nextSequenceValue("vales"), registerId, professionalId, MainFrame.userId, resolveRegisterTimestamp(),
				cheque != null ? cheque.getValor() : null, chequeId, note };
		return cheque != null && new InsertValeTask(cheque, p).evaluate() ? 1 : -1;
	}

	/**
	 * Vouchers of the period; paid means already taken into a commission processing. Capped at
	 * 10000 rows.
	 */
	public static Vector findVouchersInPeriod(Date start, Date end, int professionalId, boolean paid, boolean unpaid) {
		// professionalId of zero or less means every professional. paid and unpaid are
		// alternatives joined by or: both true lists all vouchers, both false lists none. Dates
		// are compared by calendar day, inclusive at both ends.
		return listRows(CashRecord.class, "select v.*, u.login, c.data_abertura, p.nome \n" +
				"from vales v \n" +
				"     left outer join caixa c on c.id = v.id_caixa \n" +
				"     left outer join usuarios u on u.id = v.id_usuario_emissor \n" +
				"     left outer join profissionais p on p.id = v.id_profissional \n" +
				"where date(v.data) between date(?) and date(?) and (? <= 0 or v.id_profissional = ?) \n" +
				"  and ((? = true and v.id_processamento is not null) or (? = true and v.id_processamento is null)) \n" +
				"order by v.data limit 10000", timestamp(start), timestamp(end), professionalId, professionalId, paid, unpaid);
	}

	public static Vector findWithdrawalsInPeriod(Date start, Date end) {
		return listRows(CashMovement.class, "select s.*, u.login, c.data_abertura from sangrias s \n" +
				"     left outer join caixa c on c.id = s.id_caixa \n" +
				"     left outer join usuarios u on u.id = s.id_usuario \n" +
				"where date(s.data) between date(?) and date(?) order by s.data limit 10000", timestamp(start), timestamp(end));
	}

	public static Vector findReinforcementsInPeriod(Date start, Date end) {
		return listRows(CashSession.class, "select r.*, u.login, c.data_abertura from reforcos r \n" +
				"     left outer join caixa c on c.id = r.id_caixa \n" +
				"     left outer join usuarios u on u.id = r.id_usuario \n" +
				"where date(r.data) between date(?) and date(?) order by r.data limit 10000", timestamp(start), timestamp(end));
	}

	/**
	 * Balances of one register, from its opening money, payments and drawer movements.
	 * CashTotals: A-D cash sales, debts received, change given, refunds; E-H term cheque sales,
	 * debts received, negotiation outflow, refunds; I-L the same for sight cheques; M-O credit card
	 * sales, debts received, refunds; P-R the same for debit cards; S-V fiado sales, fiado left in
	 * negotiations, fiado debts received, cancellations.
	 */
	public static CashDrawerReport buildSummary(int id) {
		CashRegisterSummary register = findById(id);
		CashTotals t = new CashTotals();
		HashMap changeByParent = new HashMap();
		Vector rows = paymentRows(id);
		// Each payment adds its value into the buckets of its method; the method ids follow the
		// letter groups of the javadoc above (1 cash, 5 term cheque, 4 sight cheque, 2 credit, 3
		// debit, 6 fiado), and other ids are ignored.
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			int method = ((Integer) r[0]).intValue();
			Money value = (Money) r[1];
			// Both kinds of debt payment, fiado or returned cheque, go to the debts bucket instead
			// of sales.
			boolean debt = ((Boolean) r[2]).booleanValue() || ((Boolean) r[3]).booleanValue();
			boolean outflow = ((Boolean) r[4]).booleanValue();
			boolean refund = ((Boolean) r[5]).booleanValue();
			// Keyed by parent id, so a parent with several payments counts its change only once.
			// Example: a cash payment of 50 and a card payment of 30 under one parent with change
			// 5 both carry 5, the map keeps a single 5, and C grows by 5.
			changeByParent.put(r[6], r[11]);
			// A received fiado debt is counted in U as well, whatever method paid it.
			if (((Boolean) r[2]).booleanValue())
				t.addToTotalU(value);
			switch (method) {
			// Only the cheque methods have a bucket for cheques given back in negotiations; the
			// others pass null, so that flag adds nothing for them.
			case 1: add(t.getTotalA(), t.getTotalB(), null, t.getTotalD(), value, debt, outflow, refund); break;
			case 5: add(t.getTotalE(), t.getTotalF(), t.getTotalG(), t.getTotalH(), value, debt, outflow, refund); break;
			case 4: add(t.getTotalI(), t.getTotalJ(), t.getTotalK(), t.getTotalL(), value, debt, outflow, refund); break;
			case 2: add(t.getTotalM(), t.getTotalN(), null, t.getTotalO(), value, debt, outflow, refund); break;
			case 3: add(t.getTotalP(), t.getTotalQ(), null, t.getTotalR(), value, debt, outflow, refund); break;
			case 6: add(t.getTotalS(), t.getTotalT(), null, t.getTotalV(), value, debt, outflow, refund); break;
			}
		}
		for (Object change : changeByParent.values())
			t.addToTotalC((Money) change);
		// The opening money is 0 when the register is missing or has none. Withdrawals and
		// vouchers paid by cheque are split by flag_a_vista, with a null flag counted as a term
		// cheque, while the cash sums leave every cheque out. The professional payments are
		// totalled by naming the last column of PROFESSIONAL_PAYMENTS_SQL valor, which is inserted
		// before the only line that starts with from.
		return new CashDrawerReport(
				register != null && register.getInitialMoney() != null ? register.getInitialMoney() : new Money(0L),
				sum("select sum(valor) from reforcos where id_caixa = ?", id),
				sum("select sum(valor) from sangrias where id_caixa = ? and id_cheque is null", id),
				sum("select sum(valor) from vales where id_caixa = ? and id_cheque is null", id),
				sum("select sum(valor) from gorjetas where id_caixa_repasse = ? and flag_anulado = false", id),
				sum("select sum(s.valor) from sangrias s, cheques c where c.id = s.id_cheque and s.id_caixa = ? and coalesce(c.flag_a_vista, false) = false", id),
				sum("select sum(v.valor) from vales v, cheques c where c.id = v.id_cheque and v.id_caixa = ? and coalesce(c.flag_a_vista, false) = false", id),
				sum("select sum(s.valor) from sangrias s, cheques c where c.id = s.id_cheque and s.id_caixa = ? and c.flag_a_vista = true", id),
				sum("select sum(v.valor) from vales v, cheques c where c.id = v.id_cheque and v.id_caixa = ? and c.flag_a_vista = true", id),
				sum("select sum(valor) from contas_a_pagar where id_caixa = ? and data_quitacao is not null", id),
				sum("select sum(x.valor) from (" + PROFESSIONAL_PAYMENTS_SQL.replace("\nfrom", " as valor \nfrom") + ") x", id),
				t);
	}

	/**
	 * Statement of the register: the opening money, every payment batch, refund, withdrawal,
	 * reinforcement, voucher, tip passed on, bill paid and professional payment, in date order.
	 * Numbers: 1 opening, 2 payment, 3 withdrawal, 4 reinforcement, 5 voucher, 6 tips, 7 bill,
	 * 8 refund, 9 professional payment.
	 */
	public static Vector listEntries(CashRegisterSummary register) {
		Vector entries = new Vector();
		// A null register gives an empty list, not null.
		if (register == null)
			return entries;
		int id = register.getId();
		// Entry 1 carries the opening money in the cash column and has no referenced record (-1).
		CashEntry opening = new CashEntry(1, register.getOpenedAt(), "Saldo inicial", "", -1);
		opening.addCashAmount(register.getInitialMoney() != null ? register.getInitialMoney() : new Money(0L));
		entries.add(opening);
		HashMap parents = new HashMap();
		Vector rows = paymentRows(id);
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			boolean fiadoDebt = ((Boolean) r[2]).booleanValue();
			boolean debt = fiadoDebt || ((Boolean) r[3]).booleanValue();
			// The first payment of a parent creates its entry, and the later payments of that
			// parent add into the same entry.
			CashEntry e = (CashEntry) parents.get(r[6]);
			if (e == null) {
				e = new CashEntry(2, (Timestamp) r[7], debt ? "Recebimento de dívida" : "Venda", r[10] != null ? (String) r[10] : "", r[9] != null ? ((Integer) r[9]).intValue() : -1);
				// The change is taken from the cash column only when the entry is created, so it
				// is not repeated for each payment of the parent.
				e.addCashAmount(((Money) r[11]).negate());
				parents.put(r[6], e);
				entries.add(e);
			}
			addByMethod(e, ((Integer) r[0]).intValue(), (Money) r[1]);
			// A received fiado debt also lowers the fiado column by the same amount. Example: a
			// debt of 100 paid in cash gives cash +100 and fiado -100 in the same entry.
			if (fiadoDebt)
				e.addValeAmount(((Money) r[1]).negate());
			// A cheque given back in a negotiation is added and then taken away again, so it
			// leaves its column unchanged in this entry.
			if (((Boolean) r[4]).booleanValue())
				addByMethod(e, ((Integer) r[0]).intValue(), ((Money) r[1]).negate());
			if (((Boolean) r[5]).booleanValue()) {
				// A refund becomes its own entry 8, dated at the annulment, or at the parent's
				// date when there is no annulment date, with the value negated in its method's
				// column.
				CashEntry refund = new CashEntry(8, r[8] != null ? (Timestamp) r[8] : (Timestamp) r[7], "Cancelamento de venda", e.getDescription(), e.getRefId());
				addByMethod(refund, ((Integer) r[0]).intValue(), ((Money) r[1]).negate());
				entries.add(refund);
			}
		}
		// Only reinforcements are passed as incoming; withdrawals, vouchers, tips, bills and
		// professional payments are entered as negative amounts.
		addMovements(entries, 3, "Sangria", "select s.id, s.data, u.login, s.valor, c.flag_a_vista, s.observacao from sangrias s \n" +
				"left outer join usuarios u on u.id = s.id_usuario left outer join cheques c on c.id = s.id_cheque where s.id_caixa = ?", id, false);
		addMovements(entries, 4, "Reforço", "select r.id, r.data, u.login, r.valor, null, r.observacao from reforcos r \n" +
				"left outer join usuarios u on u.id = r.id_usuario where r.id_caixa = ?", id, true);
		addMovements(entries, 5, "Vale", "select v.id, v.data, p.nome, v.valor, c.flag_a_vista, v.observacao from vales v \n" +
				"left outer join profissionais p on p.id = v.id_profissional left outer join cheques c on c.id = v.id_cheque where v.id_caixa = ?", id, false);
		addMovements(entries, 6, "Repasse de gorjetas", "select g.id, g.data_repasse, p.nome, g.valor, null, null from gorjetas g \n" +
				"left outer join profissionais p on p.id = g.id_profissional where g.id_caixa_repasse = ? and g.flag_anulado = false", id, false);
		// A bill is dated at the last millisecond of its payoff day so it sorts after that day's
		// other entries. Its seventh column, the description, is appended to the label, and the
		// sixth column fills the note.
		addMovements(entries, 7, "Conta paga", "select cp.id, cp.data_quitacao + interval '1 day' - interval '1 millisecond', f.nome, cp.valor, null, \n" +
				"'<html>- Detalhes<br>- Alterar<br>- Excluir</html>', cp.descricao from contas_a_pagar cp left outer join fornecedores f on f.id = cp.id_fornecedor \n" +
				"where cp.id_caixa = ? and cp.data_quitacao is not null", id, false);
		// The replacements insert a null person after the date, and a null cheque flag and null
		// note after the amount, so the columns match what addMovements reads.
		addMovements(entries, 9, "Pagamento a profissionais", PROFESSIONAL_PAYMENTS_SQL.replace("pc.data, \n", "pc.data, null, \n")
				.replace("\nfrom", ", null, null \nfrom"), id, false);
		// Entries without a date come first; the sort is stable, so entries with equal dates keep
		// the order in which they were added.
		entries.sort(Comparator.comparing(CashEntry::getDate, Comparator.nullsFirst(Comparator.naturalOrder())));
		return entries;
	}

	/**
	 * debt picks the debts bucket over sales; the outflow bucket is skipped when null; every
	 * caller passes a non-null refunds bucket.
	 */
	private static void add(Money sales, Money debts, Money outflow, Money refunds, Money value, boolean debt, boolean out, boolean refund) {
		(debt ? debts : sales).add(value);
		if (out && outflow != null)
			outflow.add(value);
		if (refund)
			refunds.add(value);
	}

	// statement columns: cash, debit card, credit card, sight cheque, term cheque, fiado
	private static void addByMethod(CashEntry e, int method, Money value) {
		// Method ids outside 1 to 6 add nothing to the entry.
		switch (method) {
		case 1: e.addCashAmount(value); break;
		case 3: e.addOtherAmount(value); break;
		case 2: e.addTransferAmount(value); break;
		case 4: e.addCardsAmount(value); break;
		case 5: e.addChequesAmount(value); break;
		case 6: e.addValeAmount(value); break;
		}
	}

	/**
	 * Columns: id, date, person, value, cheque a vista flag (null for cash), note and, optionally,
	 * a text appended to the description.
	 */
	private static void addMovements(Vector entries, int number, String payee, String sql, int registerId, boolean incoming) {
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, registerId);
			while (rs != null && rs.next()) {
				// Only the bills query returns a seventh column; the other movements use payee
				// alone as their label.
				String extra = rs.getMetaData().getColumnCount() > 6 ? rs.getString(7) : null;
				CashEntry e = new CashEntry(number, rs.getTimestamp(2), extra != null ? payee + ": " + extra : payee,
						rs.getString(3) != null ? rs.getString(3) : "", new Money(0L), new Money(0L), new Money(0L), new Money(0L),
						new Money(0L), new Money(0L), rs.getInt(1), rs.getString(6));
				Money value = incoming ? new Money(rs.getLong(4)) : new Money(rs.getLong(4)).negate();
				Object sight = rs.getObject(5);
				// A null cheque flag puts the amount in the cash column (method 1); true maps to
				// method 4 and false to method 5, as the cheque ids in buildSummary do.
				addByMethod(e, sight == null ? 1 : ((Boolean) sight).booleanValue() ? 4 : 5, value);
				entries.add(e);
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			close(rs, sql);
		}
	}

	/**
	 * One Object[] per payment: method, value, fiado debt, returned cheque debt, cheque given back
	 * in negotiation, refunded here, parent id, parent date, annulment date, sale id, client name
	 * and the parent's change (stored net of tips).
	 */
	private static Vector paymentRows(int registerId) {
		Vector rows = new Vector();
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(PAYMENT_ROWS_SQL, registerId);
			while (rs != null && rs.next()) {
				// The positions in this array are read by index in buildSummary and listEntries,
				// so the order must change in all three places together.
				rows.add(new Object[] { rs.getInt(1), new Money(rs.getLong(2)), rs.getBoolean(3), rs.getBoolean(4), rs.getBoolean(5),
						rs.getBoolean(6), rs.getInt(7), rs.getTimestamp(8), rs.getTimestamp(9), rs.getInt(10), rs.getString(11),
						new Money(rs.getLong(12)) });
			}
		} catch (Exception e) {
			ProgramLog.logException(e, PAYMENT_ROWS_SQL);
		} finally {
			close(rs, PAYMENT_ROWS_SQL);
		}
		// Never null: a failed query returns the rows read so far, possibly none, so callers loop
		// over it without checking.
		return rows;
	}

	private static Cheque findCheque(int chequeId) {
		// Null when the cheque does not exist and also when the query fails.
		Vector v = listRows(Cheque.class, "select * from cheques where id = ?", chequeId);
		return v != null && v.size() > 0 ? (Cheque) v.get(0) : null;
	}

	private static Vector listSummaries(String sql, Object... params) {
		return listRows(CashRegisterSummary.class, sql, params);
	}

	/**
	 * Builds one bean per row through its ResultSetWrapper constructor; null when the query fails.
	 */
	private static Vector listRows(Class type, String sql, Object... params) {
		ResultSetWrapper rs = null;
		try {
			Vector v = new Vector();
			rs = PostgresServer.query(sql, params);
			while (rs != null && rs.next())
				v.add(type.getConstructor(ResultSetWrapper.class).newInstance(rs));
			return v;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			close(rs, sql);
		}
	}

	private static Object queryValue(String sql, Object... params) {
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, params);
			// Only the first column of the first row is read; no rows and a failed query both give
			// null, and callers cannot tell them apart.
			return rs != null && rs.next() ? rs.getObject(1) : null;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			close(rs, sql);
		}
	}

	private static Money sum(String sql, int id) {
		Object value = queryValue(sql, id);
		// An SQL sum over no rows is null, which becomes 0 here, as does a failed query.
		return new Money(value != null ? ((Number) value).longValue() : 0L);
	}

	private static Timestamp timestamp(Date date) {
		// A null date stays null and is bound as an SQL null.
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	private static void close(ResultSetWrapper rs, String sql) {
		if (rs != null) {
			try {
				// Close failures are only logged, so an exception here does not replace the value
				// already returned by the caller's try block.
				rs.closeAll();
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}
}
