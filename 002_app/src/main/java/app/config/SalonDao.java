/*
 * Reads and writes salon details in the dados_salao table as an append-only history. The newest
 * row by id counts as the current one, and a save adds a new row only when the details differ from
 * it.
 */
package app.config;

import app.UsageLogSender;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

public class SalonDao {

	/**
	 * Returns null, not an exception, when no row exists or the query fails; the result set is
	 * closed in finally on every path.
	 */
	public static SalonData findLatest() {
		String sql = "select * from dados_salao order by id desc limit 1";
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, (Object[]) null);
			if (rs != null && rs.next()) {
				return new SalonData(rs);
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null) {
				try {
					rs.closeAll();
				} catch (Exception e) {
					ProgramLog.logException(e, sql);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the new row id, or -1 when salon is null, when it matches the newest row, or when
	 * the insert fails.
	 */
	public static int save(SalonData salon) {
		if (salon != null) {
			SalonData current = findLatest();
			if (current == null || !salon.sameDataAs(current)) {
				return insert(salon);
			}
		}
		return -1;
	}

	private static int insert(SalonData salon) {
		// The id is taken from the sequence before inserting so it can be returned. A number of
		// zero or less is stored as SQL null, and the timestamp and active flag are filled in by
		// the SQL itself.
		int id = PostgresServer.nextSequenceValue("dados_salao");
		if (PostgresServer.executeUpdate(""
				+ "insert into dados_salao(\n"
				//1
				+ "id,"
				//2
				+ "nome,"
				//3
				+ "nome_salao,"
				//4
				+ "telefone,"
				//5
				+ "celular,"
				//6
				+ "email,"
				//7
				+ "endereco,"
				//8
				+ "numero,"
				//9
				+ "complemento,"
				//10
				+ "bairro,"
				//11
				+ "cidade,"
				//12
				+ "estado,"
				//13
				+ "cep,"
				//14
				+ "timestamp,"
				//15
				+ "flag_ativo)"
				//1,2,3,4,5,6,7,8,9,10,11,12,13,14,15
				+ "\nvalues(?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,true)\n",
				//1
				id,
				//2
				salon.getName(),
				//3
				salon.getSalonName(),
				//4
				salon.getPhone(),
				//5
				salon.getCellPhone(),
				//6
				salon.getEmail(),
				//7
				salon.getAddress(),
				//8
				salon.getNumber() > 0 ? salon.getNumber() : null,
				//9
				salon.getComplement(),
				//10
				salon.getNeighborhood(),
				//11
				salon.getCity(),
				//12
				salon.getState(),
				//13
				salon.getZipCode()) > 0) {
			// Starts the usage log thread only after a row was actually written.
			UsageLogSender.startUsageLogThread();
			return id;
		}
		return -1;
	}
}
