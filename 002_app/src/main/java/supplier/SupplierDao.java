/*
 * Static access to the fornecedores table through PostgresServer, finding rows by id or by
 * nome_format, the CollatorSorter.removeAccents form of nome, which every write that sets nome
 * also sets. Each query method closes its ResultSetWrapper in finally and logs exceptions with
 * their SQL through ProgramLog, turning failures into null or -1. The listing and search queries
 * return only rows with flag_ativo true, in nome_format order, and deletion only deactivates and
 * renames a row. Writes return executeUpdate's row count, except the two short inserts, which
 * return the new id.
 */
package supplier;

import java.util.Vector;

import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.items.NamedItem;
import app.schedule.NamedPair;
import logging.ProgramLog;
import uteis.CollatorSorter;

public class SupplierDao {

	/**
	 * Matches nome_format exactly against the removeAccents form of the argument with no
	 * flag_ativo filter, so deactivated rows are found too; -1 means no match or an error.
	 */
	public static int getIdByName(String name) {
		String sql = "select id from fornecedores \r\n" + "where nome_format = ? \r\n";

		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) });

			if (rs != null && rs.next()) {
				return rs.getInt(1);
			} else {
				return -1;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return -1;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}
	
	/**
	 * Returns the stored nome for an id whether or not the row is active; null when absent or on
	 * error.
	 */
	public static String getNameById(int id) {
		String sql = "select nome from fornecedores where id = ? \r\n";

		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { new Integer(id) });

			if (rs != null && rs.next()) {
				return rs.getString(1);
			} else {
				return null;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}	

	/**
	 * Names of active suppliers in nome_format order; an empty Vector means none exist, while null
	 * signals a failed query.
	 */
	public static Vector listNames() {
		String sql = "select nome from fornecedores where flag_ativo = true order by nome_format";
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, (Object[]) null);
			Vector names = new Vector();

			while (rs.next()) {
				names.add(rs.getString(1));
			}

			return names;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {

			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Builds one Supplier per active row from select *, so the Supplier constructor reads its
	 * columns from the wrapper; a null wrapper yields an empty list.
	 */
	public static Vector listAll() {
		Vector suppliers = new Vector();
		String sql = "select * from fornecedores \r\n" + "where flag_ativo = true \r\n" + "order by nome_format";

		ResultSetWrapper rs = null;

		try {
			rs= PostgresServer.query(sql, (Object[]) null);

			if (rs != null) {
				while (rs.next()) {
					suppliers.add(new Supplier(rs));
				}
			}

			suppliers.trimToSize();

			return suppliers;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Prefix lookup: the normalized argument plus % forms the LIKE pattern, and the first active
	 * nome in nome_format order is returned; a % or _ in the input acts as a wildcard.
	 */
	public static String getNameFormat(String name) {
		String sql = "select nome from fornecedores \n" + "where flag_ativo = true \n" + "and nome_format like ? \n"
				+ "order by nome_format";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) + '%' });

			if (rs != null && rs.next()) {
				return rs.getString(1);
			} else {
				return null;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Ranks autocomplete matches by input length and returns only nome; a failure returns null
	 * rather than an empty Vector.
	 */
	public static Vector searchNames(String name) {
		String sql = null;
		ResultSetWrapper rs = null;
		
		try {
			// Zero or one character gives prefix matches only, so an empty input becomes the
			// pattern % and lists every active supplier.
			if (name.length() < 2) {
				sql = "select nome from fornecedores \n" + "where flag_ativo = true \n" + "and nome_format like ? \n"
						+ "order by nome_format";
				rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) + '%' });
			} else if (name.length() < 3) {
				sql = "select nome,nome_format,ord from( \n" 
						+ "select nome, nome_format, 1 as ord from fornecedores \n"
						+ "where flag_ativo = true \n" + "and nome_format like ? \n" + "union \n"
						+ "select nome, nome_format, 2 as ord from fornecedores \n" + "where flag_ativo = true \n"
						+ "and nome_format like ? \n" + "and nome_format not like ?) as tb2 \n"
						+ "order by ord, nome_format";
				rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) + '%',
						"% " + CollatorSorter.removeAccents(name) + '%', CollatorSorter.removeAccents(name) + '%' });
			} else {
				sql = "select nome,nome_format,ord from( \n" 
						+ "select nome, nome_format, 1 as ord from fornecedores \n"
						+ "where flag_ativo = true \n" + "and nome_format like ? \n" + "union \n"
						+ "select nome, nome_format, 2 as ord from fornecedores \n" + "where flag_ativo = true \n"
						+ "and nome_format like ? \n" + "and nome_format not like ?) as tb2 \n"
						+ "order by ord, nome_format";
				rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) + '%', 
						'%' + CollatorSorter.removeAccents(name) + '%', CollatorSorter.removeAccents(name) + '%' });
			}

			// Only column 1, nome, is read; nome_format and ord exist for the outer ordering.
			Vector names = new Vector();

			while (rs.next()) {
				names.add(rs.getString(1));
			}

			return names;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Phone of the active supplier whose nome_format equals the normalized name; null when none
	 * matches or on error, and the first row wins if several match.
	 */
	public static String getPhone(String name) {
		String sql = "select telefone from fornecedores \n" 
				+ "where flag_ativo = true \n"
				+ "and nome_format = ?";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) });

			if (rs != null && rs.next()) {
				return rs.getString(1);
			} else {
				return null;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Prefix search returning a NamedPair of nome and telefone for each active match, in
	 * nome_format order; null on error.
	 */
	public static Vector searchNamesAndPhones(String name) {
		String sql = "select nome,telefone from fornecedores \n" 
				+ "where flag_ativo = true \n"
				+ "and nome_format like ? \n" 
				+ "order by nome_format";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) + '%' });

			Vector pairs = new Vector();

			while (rs.next()) {
				pairs.add(new NamedPair(rs.getString(1), rs.getString(2)));
			}

			return pairs;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Blank or null names return -1 before any database call.
	 */
	public static int insertWithPhone(String name, String phone) {
		if (name == null || name.trim().equals("")) {
			return -1;
		}

		// The id is taken from the sequence before inserting so it can be returned; if no row is
		// inserted the caller gets -1 instead.
		int id = PostgresServer.nextSequenceValue("fornecedores");
		
		// timestamp and data_cadastro come from the database clock, and the new row starts active.
		if (PostgresServer.executeUpdate(
				"insert into fornecedores(id, nome, nome_format, telefone, timestamp, data_cadastro, flag_ativo) values(?,?,?,?,CURRENT_TIMESTAMP,CURRENT_DATE,true)",
				new Object[] { new Integer(id), name, CollatorSorter.removeAccents(name), phone }) > 0) {
			return id;
		} else {
			return -1;
		}
	}

	/**
	 * Same as insertWithPhone but leaves telefone unset: -1 for a blank name or a failed insert,
	 * otherwise the new id.
	 */
	public static int insertMinimal(String name) {
		if (name == null || name.trim().equals("")) {
			return -1;
		}

		int id = PostgresServer.nextSequenceValue("fornecedores");
		
		if (PostgresServer.executeUpdate(
				"insert into fornecedores(id, nome, nome_format, timestamp, data_cadastro, flag_ativo) values(?,?,?,CURRENT_TIMESTAMP,CURRENT_DATE,true)",
				new Object[] { new Integer(id), name, CollatorSorter.removeAccents(name) }) > 0) {
			return id;
		} else {
			return -1;
		}
	}

	/**
	 * Exact nome_format match without a flag_ativo filter; SupplierDialog.save uses it to reject
	 * duplicates, and deleted rows no longer match because deleteSupplier suffixes their
	 * nome_format.
	 */
	public static Supplier findByNameFormat(String name) {
		String sql = "select * from fornecedores where nome_format = ?";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { CollatorSorter.removeAccents(name) });

			if (rs != null && rs.next()) {
				return new Supplier(rs);
			} else {
				return null;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Loads a whole Supplier by id, active or not; null when absent or on error.
	 */
	public static Supplier findById(int id) {
		String sql = "select * from fornecedores where id = ?";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { new Integer(id) });

			if (rs != null && rs.next()) {
				return new Supplier(rs);
			} else {
				return null;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Returns -1 for a null supplier or a blank name, without any query.
	 */
	public static int insertSupplier(Supplier supplier) {
		if (supplier == null) {
			return -1;
		}

		if (supplier.getName() == null || supplier.getName().trim().equals("")) {
			return -1;
		}

		// The sequence value is spliced into the VALUES text and supplier.getId() is ignored, so
		// the result is the row count, not the new id; a number of 0 or less is stored as NULL,
		// and flag_ativo comes from isActive.
		return PostgresServer
				.executeUpdate(
						"insert into fornecedores(id,nome,nome_format,contato,telefone,celular,email,observacao,endereco,numero,complemento,bairro,cidade,estado,cep,site,razao_social,cnpj,inscricao_estadual,inscricao_municipal,timestamp,data_cadastro,flag_ativo) \n"
								+ "values(" + PostgresServer.nextSequenceValue("fornecedores")
								+ ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,CURRENT_DATE,?)",
						new Object[] { supplier.getName(), CollatorSorter.removeAccents(supplier.getName()),
								supplier.getContact(), supplier.getPhone(), supplier.getCellPhone(), supplier.getEmail(),
								supplier.getObservation(), supplier.getAddress(),
								supplier.getNumber() > 0 ? new Integer(supplier.getNumber()) : null,
								supplier.getComplement(), supplier.getNeighborhood(), supplier.getCity(),
								supplier.getState(), supplier.getCep(), supplier.getSite(), supplier.getCompanyName(),
								supplier.getCnpj(), supplier.getStateRegistration(),
								supplier.getMunicipalRegistration(), new Boolean(supplier.isActive()) });
	}

	/**
	 * Rewrites every editable column of the row whose id, from supplier.getId(), is appended to
	 * the SQL, and returns the row count, 0 when no row has that id; data_cadastro is kept,
	 * timestamp refreshed, and a number of 0 or less becomes NULL.
	 */
	public static int updateSupplier(Supplier supplier) {
		return PostgresServer.executeUpdate("update fornecedores \n" 
				+ "set nome = ?, \n" 
				+ "    nome_format = ?, \n"
				+ "    contato = ?, \n"
				+ "    telefone = ?, \n"
				+ "    celular = ?, \n"
				+ "    email = ?, \n"
				+ "    observacao = ?, \n"
				+ "    endereco = ?, \n"
				+ "    numero = ?, \n"
				+ "    complemento = ?, \n"
				+ "    bairro = ?, \n"
				+ "    cidade = ?, \n"
				+ "    estado = ?, \n"
				+ "    cep = ?, \n"
				+ "    site = ?, \n"
				+ "    razao_social = ?, \n"
				+ "    cnpj = ?, \n"
				+ "    inscricao_estadual = ?, \n"
				+ "    inscricao_municipal = ?, \n"
				+ "    timestamp = CURRENT_TIMESTAMP, \n" 
				+ "    flag_ativo = ? \n"
				+ "where id = " + supplier.getId(), new Object[] { supplier.getName(),
						CollatorSorter.removeAccents(supplier.getName()), supplier.getContact(), supplier.getPhone(),
						supplier.getCellPhone(), supplier.getEmail(), supplier.getObservation(), supplier.getAddress(),
						supplier.getNumber() > 0 ? new Integer(supplier.getNumber()) : null, supplier.getComplement(),
						supplier.getNeighborhood(), supplier.getCity(), supplier.getState(), supplier.getCep(),
						supplier.getSite(), supplier.getCompanyName(), supplier.getCnpj(),
						supplier.getStateRegistration(), supplier.getMunicipalRegistration(),
						new Boolean(supplier.isActive()) });
	}

	// Soft delete: deactivates the record and suffixes its names, truncated to fit 100 characters
	public static int deleteSupplier(int supplierId) {
		// Example: for id 42 the suffix ' (excluido42)' is 13 characters, so nome keeps its first
		// 87 characters and stays within 100; nome_format gets a suffix of the same length, so
		// exact lookups by the old name no longer find this row.
		int idLen = (" (excluido" + supplierId + ")").length();

		return PostgresServer.executeUpdate(
				"update fornecedores \n" 
				+ "set nome = left(nome,100-" + idLen + ") || ' (excluido' || '"
						+ (supplierId) + ")', \n" 
				+ "    nome_format = left(nome_format,100-" + idLen
				+ ") || ' (EXCLUIDO' || '" + (supplierId) + ")', \n"
				+ "    timestamp = CURRENT_TIMESTAMP, \n" 
				+ "    flag_ativo = false \n" 
				+ "where id = ?",
				new Object[] { new Integer(supplierId) });
	}

	/**
	 * Changes only telefone, leaving timestamp as it was and applying no flag_ativo filter;
	 * returns the row count.
	 */
	public static int updatePhone(int id, String phone) {
		return PostgresServer.executeUpdate(
				"update fornecedores \n" 
				+ "set telefone = ? \n" 
				+ "where id = ?",
				new Object[] { phone, new Integer(id) });
	}

	/**
	 * The extra condition skips the write when the stored note already equals the new one, so
	 * timestamp changes only on a real edit and 0 comes back for an unchanged note or an unknown
	 * id.
	 */
	public static int updateNote(int id, String note) {
		return PostgresServer
				.executeUpdate(
						"update fornecedores \n"
								+ "set observacao = ?, \n"
								+ "    timestamp = CURRENT_TIMESTAMP \n" 
								+ "where id = ? \n"
								+ "  and (observacao is null or observacao <> ?)",
						new Object[] { note, new Integer(id), note });
	}
	
	/**
	 * NamedItem of id and nome for each active supplier, in nome_format order; null on error,
	 * which SupplierComboModelSource passes on.
	 */
	public static Vector listIdAndNames() {
		String sql = "select id, nome from fornecedores where flag_ativo = true order by nome_format";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);
			Vector items = new Vector();

			while (rs.next()) {
				items.add(new NamedItem(rs.getInt(1), rs.getString(2)));
			}

			return items;
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {

			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}

	/**
	 * Pairs the id from getIdByName with the caller's own spelling of the name rather than the
	 * stored nome; null when the lookup gives -1.
	 */
	public static NamedItem findIdAndName(String name) {
		int id = getIdByName(name);
		if (id != -1) {
			return new NamedItem(id, name);
		} else {
			return null;
		}
	}
	
	/**
	 * count(1) always yields one row, so 0 means no active suppliers, while -1 marks a thrown
	 * error.
	 */
	public static int countActive() {
		String sql = "select count(1) from fornecedores where flag_ativo = true";
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			if (rs != null && rs.next()) {
				return rs.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return -1;
		} finally {
			try {
				if (rs != null) {
					rs.closeAll();
				}
			} catch (Exception e) {
				ProgramLog.logException(e, sql);
			}
		}
	}
}
