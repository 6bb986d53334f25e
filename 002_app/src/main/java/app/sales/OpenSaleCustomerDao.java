/*
 * Static database access for the campos_vendas_abertas table, which holds one customer name per
 * open sale and is keyed by sale id. Reads go through PostgresServer.query. Writes go through
 * PostgresServer.executeUpdate, and each write method passes back its int result.
 */
package app.sales;

public class OpenSaleCustomerDao {

	public static String getCustomerName(int saleId) {
		String sql = "select nome_cliente from campos_vendas_abertas where id_venda = ?";
		app.database.ResultSetWrapper rs = null;

		try {
			rs = app.database.PostgresServer.query(sql, new Object[]{saleId});
			// Only the first row's column is read. No row, a null result set or an exception all
			// end in the null return, and exceptions are logged together with the SQL.
			if (rs != null && rs.next()) {
				return rs.getString(1);
			}
		} catch (Exception e) {
			logging.ProgramLog.logException(e, sql);
		} finally {
			// Closing runs on every path, including the early return; a failure to close is
			// logged, not thrown.
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				logging.ProgramLog.logException(e, sql);
			}
		}
		return null;
	}

	public static int insertOpenSale(int saleId, String customerName) {
		return app.database.PostgresServer.executeUpdate("insert into campos_vendas_abertas(id_venda, nome_cliente) \nvalues(?,?)", new Object[]{saleId, customerName});
	}

	public static int updateCustomerName(int saleId, String customerName) {
		return app.database.PostgresServer.executeUpdate("update campos_vendas_abertas \nset nome_cliente = ? \nwhere id_venda = " + saleId, new Object[]{customerName});
	}

	public static int deleteOpenSale(int saleId) {
		return app.database.PostgresServer.executeUpdate("delete from campos_vendas_abertas \nwhere id_venda = " + saleId, null);
	}
}
