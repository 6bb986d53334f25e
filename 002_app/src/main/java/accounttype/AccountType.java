/*
 * Holds one account type's id, name, accent-free name and sort order, built either from explicit
 * values or from a database row. The accent-free form is derived from the name by CollatorSorter
 * unless it is read from the row.
 */
package accounttype;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.CollatorSorter;

/**
 * Classe representativa das informações do tipo de usuário. 
 * 
 * 
 */
public class AccountType {
	private int id;
	private String name;
	private String nameFormat;
	private int order;

	/**
	 * Construtor.
	 */
	public AccountType(int id, String name, int order) {
		this.id = id;
		this.name = name;
		// Derived once here, and setName repeats the derivation so the two stay in step through
		// the setters.
		this.nameFormat = CollatorSorter.removeAccents(name);
		this.order = order;
	}
	
	/**
	 * Construtor.
	 */
	public AccountType(ResultSetWrapper rs) {
		if (rs != null) {
			try {
				ResultSetMetaData md = rs.getMetaData();

				// Columns are matched by label, ignoring case, so their order in the query does
				// not matter. A column that is absent leaves its field at 0 or null.
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String label = md.getColumnLabel(i);
					if (label.equalsIgnoreCase("id")) {
						id = rs.getInt(i);
					} else if (label.equalsIgnoreCase("nome")) {
						name = rs.getString(i);
					} else if (label.equalsIgnoreCase("nome_format")) {
						// Taken as stored in the row rather than derived from name.
						nameFormat = rs.getString(i);
					} 
					if (label.equalsIgnoreCase("ordem")) {
						order = rs.getInt(i);
					}
				}
			} catch (SQLException ex) {
				// Fields read before the error keep their values.
				ProgramLog.logException(ex);
			}
		}
	}

	/**
	 * Retorna o id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Altera o id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Retorna o nome.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Altera o nome.
	 */
	public void setName(String name) {
		this.name = name;
		this.nameFormat = CollatorSorter.removeAccents(name);
	}

	/**
	 * Retorna o nome sem acentuação.
	 */
	public String getNameFormat() {
		return nameFormat;
	}
	
	/**
	 * Retorna a ordem.
	 */
	public int getOrder() {
		return order;
	}
	
	/**
	 * Altera a ordem.
	 */
	public void setOrder(int order) {
		this.order = order;
	}	
}
