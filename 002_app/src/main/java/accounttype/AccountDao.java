/*
 * Static data-access helpers for the usuarios, tipos_de_contas, permissoes_tipos, permissoes and
 * grupos_de_permissoes tables, all run through PostgresServer with positional ? parameters. Writes
 * return the new id, a row count or -1. Reads build User, AccountType2, MenuOption or NamedItem
 * objects, or Vectors of plain names. Each read closes its ResultSetWrapper in a finally block; on
 * an exception it logs the exception and SQL through ProgramLog and returns null, false or -1
 * instead of throwing. Name and login lookups compare accent-stripped input against the *_format
 * columns, and the autocomplete suggestion classes in this package call the search and list
 * methods.
 */
package accounttype;

import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.items.NamedItem;
import java.util.Vector;
import logging.ProgramLog;
import uteis.CollatorSorter;

public class AccountDao {
	
	/**
	 * Inserts a user and returns its id, or -1 when the login is null or blank or when no row was
	 * written. A positive id already on the User is kept; otherwise the id comes from the usuarios
	 * sequence. The returned id is not stored back into the User.
	 */
	public static int saveUser(User c) {
		if (c == null || c.getLogin() == null || c.getLogin().trim().equals(""))
			return -1;
		
		int codigo = PostgresServer.nextSequenceValue("usuarios");
		
		if (c.getId() > 0)
			codigo = c.getId();		
		
		String sql = "insert into usuarios( "+
				"id, "+
				"login, "+
				"login_format, "+
				"senha, "+
				"cod_reseta_senha, "+
				"id_tipo_conta, "+
				"id_profissional, "+
				"cpf, "+
				"rg, "+
				"nome_completo, "+
				"telefone, "+
				"celular, "+
				"aniversario, "+
				"email, "+
				"observacao, "+
				"endereco, "+
				"numero, "+
				"complemento, "+
				"bairro, "+
				"cidade, "+
				"estado, "+
				"cep, "+
				"timestamp, "+
				"flag_ativo, "+
				"data_cadastro ) "+
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// Values follow the column list one for one, so a new column must be added at the same
		// position in both. An account type, professional or house number of zero or less is
		// stored as SQL NULL rather than 0.
		Object[] parms = { codigo,
				c.getLogin(),
				c.getLoginFormatted(),
				c.getPasswordFormatted(),
				c.getResetCode(),
				c.getAccountTypeId()>0 ? c.getAccountTypeId() : null,		
				c.getProfessionalId()>0 ? c.getProfessionalId() : null,
				c.getFormattedCpf(),
				c.getRg(),
				c.getFullName(),
				c.getPhone(),
				c.getCellphone(),
				c.getBirthday(),
				c.getEmail(),
				c.getNote(),
				c.getAddress(),
				c.getNumber() > 0 ? c.getNumber() : null,
				c.getComplement(),
				c.getNeighborhood(),
				c.getCity(),
				c.getState(),
				c.getZip(),
				c.getTimestamp(),
				c.isActive(),
				c.getRegistrationDate()
		};
		
		if (PostgresServer.executeUpdate(sql, parms) > 0) 
			return codigo;
		
		return -1;		
	}
	
	public static int updateUser(User c) {
		// Requires a positive id and a non-blank login. Returns the updated row count from
		// executeUpdate, so 0 means no user has that id.
		if (c == null || c.getId()<=0 || c.getLogin() == null || c.getLogin().trim().equals(""))
			return -1;	
		
		String sql = "update usuarios "+
				"set login = ?, "+
				"    login_format = ?, "+
				"    senha = ?, "+
				"    cod_reseta_senha = ?, "+
				"    id_tipo_conta = ?, "+
				"    id_profissional = ?, "+
				"    cpf = ?, "+
				"    rg = ?, "+
				"    nome_completo = ?, "+
				"    telefone = ?, "+
				"    celular = ?, "+
				"    aniversario = ?, "+
				"    email = ?, "+
				"    observacao = ?, "+
				"    endereco = ?, "+
				"    numero = ?, "+
				"    complemento = ?, "+
				"    bairro = ?, "+
				"    cidade = ?, "+
				"    estado = ?, "+
				"    cep = ?, "+
				"    timestamp = ?, "+
				"    flag_ativo = ?, "+
				"    data_cadastro = ? "+
				"where id = ?";
		
		// Same order as the SET list, with the id last for the WHERE clause. Zero-or-less ids and
		// number become NULL, as in saveUser.
		Object[] parms = { c.getLogin(),
				c.getLoginFormatted(),
				c.getPasswordFormatted(),
				c.getResetCode(),
				c.getAccountTypeId()>0 ? c.getAccountTypeId() : null,
				c.getProfessionalId()>0 ? c.getProfessionalId() : null,
				c.getFormattedCpf(),
				c.getRg(),
				c.getFullName(),
				c.getPhone(),
				c.getCellphone(),
				c.getBirthday(),
				c.getEmail(),
				c.getNote(),
				c.getAddress(),
				c.getNumber() > 0 ? c.getNumber() : null,
				c.getComplement(),
				c.getNeighborhood(),
				c.getCity(),
				c.getState(),
				c.getZip(),
				c.getTimestamp(),
				c.isActive(),
				c.getRegistrationDate(),
				c.getId()
		};
		
		return PostgresServer.executeUpdate(sql, parms);
	}
		
	/**
	 * Inserts an account type and takes nome_format from getFormattedName. Unlike
	 * createAccountType, it neither stores the id back into the object nor runs the permission
	 * saver. Returns the id used, or -1.
	 */
	public static int saveAccountType(AccountType2 c) {
		if (c == null || c.getName() == null || c.getName().trim().equals(""))
			return -1;
		
		int codigo = PostgresServer.nextSequenceValue("tipos_de_contas");
		
		if (c.getId() > 0)
			codigo = c.getId();				

		String sql = "insert into tipos_de_contas(id, nome, nome_format) values(?,?,?)";
		Object[] parms = {codigo, c.getName(), c.getFormattedName() };
		
		if (PostgresServer.executeUpdate(sql, parms)>0) 
			return codigo;
		
		return -1;
	}
	
	/**
	 * Checks the account type held in MainFrame.userLevel for a permission code. Levels 1 and -1
	 * pass without a query. Any other level passes only if permissoes_tipos has a matching row,
	 * and a failed query is logged and reported as false.
	 */
	public static boolean hasPermission(int codigoPermissao) {
		if (MainFrame.userLevel == 1 || MainFrame.userLevel == -1)
			return true;
		
		String sql = "select 1 from permissoes_tipos where id_tipo_conta = ? and id_permissao = ?";
		Object[] parms = {MainFrame.userLevel,codigoPermissao};
		
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, parms);
			return rs.next();
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return false;
	}
	
	/**
	 * Same lookup as the one-argument form, but for an explicit account type and with no level
	 * that skips the query.
	 */
	public static boolean hasPermission(int userAccountType, int codigoPermissao) {
		String sql = "select 1 from permissoes_tipos where id_tipo_conta = ? and id_permissao = ?";
		Object[] parms = {userAccountType,codigoPermissao};
		
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, parms);
			return rs.next();
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return false;
	}
		
	/**
	 * Inserts an account type with nome_format set to the accent-stripped name. It then writes the
	 * chosen id into the object before handing it to the permission saver, so the saver sees the
	 * stored id. Returns that id, or -1 if the name is blank or the insert touched no row.
	 */
	public static int createAccountType(AccountType2 c) {
		if (c == null || c.getName() == null || c.getName().trim().equals(""))
			return -1;
		
		int codigo = PostgresServer.nextSequenceValue("tipos_de_contas");
		
		if (c.getId() > 0)
			codigo = c.getId();				

		String sql = "insert into tipos_de_contas( "+
				"id, "+
				"nome, "+
				"nome_format ) "+
				"values(?,?,?)";
		Object[] parms = {
				codigo, 
				c.getName(),
				CollatorSorter.removeAccents(c.getName()) };
		
		if (PostgresServer.executeUpdate(sql, parms)<=0) 
			return -1;
		
		c.setId(codigo);
		notifyAccountTypeChanged(c);
		
		return codigo;
	}
	
	/**
	 * Runs an AccountPermissionsSaver for the type through PostgresServer.executeBooleanOperation,
	 * passing true as the first argument; the result is not checked.
	 */
	private static void notifyAccountTypeChanged(AccountType2 c) {
		PostgresServer.executeBooleanOperation(true, new AccountPermissionsSaver(c));		
	}
			
	/**
	 * Renames the type by id, then rebuilds its permissions. The type's permissoes_tipos rows are
	 * deleted before the saver runs, so afterwards only the rows the saver writes remain. Returns
	 * -1 if the name is blank or no row matched, otherwise 1 whatever the delete affected.
	 */
	public static int updateAccountType(AccountType2 c) {
		if (c == null || c.getName() == null || c.getName().trim().equals(""))
			return -1;
		
		String sql = "update tipos_de_contas "+
				"set nome = ?, "+
				"    nome_format = ? "+
				"where id = ?";
		Object[] parms = { c.getName(), CollatorSorter.removeAccents(c.getName()), c.getId() };
		
		if (PostgresServer.executeUpdate(sql, parms) <= 0)
			return -1;
		
		sql = "delete from permissoes_tipos where id_tipo_conta = "+c.getId();
		PostgresServer.executeUpdate(sql, null);
		notifyAccountTypeChanged(c);
		
		return 1;
	}
	
	/**
	 * Returns the type with this id, or null when there is none or the query fails.
	 */
	public static AccountType2 findAccountType(int id) {
		String sql = "select * from tipos_de_contas where id = ?";
		
		Object[] parms = {id};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return new AccountType2(rs);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
		
	/**
	 * Matches the accent-stripped name against nome_format, which create and update fill with the
	 * same transform, so accented and plain spellings reach the same row. Returns the first match,
	 * or null.
	 */
	public static AccountType2 findAccountTypeByName(String name) {
		String sql = "select * from tipos_de_contas where nome_format = ?";
		
		Object[] parms = {CollatorSorter.removeAccents(name)};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return new AccountType2(rs);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}

	/**
	 * Removes the row outright and returns the affected row count; isAccountTypeInUse is the
	 * separate check for users still pointing at the type.
	 */
	public static int deleteAccountType(int id) {
		String sql = "delete from tipos_de_contas where id = ?";
		
		Object[] parms = {id};
		return PostgresServer.executeUpdate(sql, parms);
	}
	
	/**
	 * Returns account-type names matching the typed text, with the match rule widening as the text
	 * grows. Under two characters it is a plain prefix match, so empty text returns every name.
	 * With two characters, prefix matches come first (ord 1), then names where a later word starts
	 * with the text (ord 2). From three characters on, the second group takes any name containing
	 * the text. A null text or a failed query is logged and gives null.
	 */
	public static Vector searchAccountTypeNames(String q) {
		String sql = null;
		ResultSetWrapper rs = null;
		
		try {
			if (q.length()<2) {
				sql = "select nome from tipos_de_contas \n"+
						"where nome_format like ? \n"+
						"order by nome_format";
				Object[] parameters = { CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);
			} else if (q.length()<3) {
				// The not like in the second group keeps prefix matches out of it; without it,
				// union would keep both copies, since their ord values differ.
				sql = "select nome,nome_format,ord from( \n"+
						"select nome, nome_format, 1 as ord from tipos_de_contas \n"+
						"where nome_format like ? \n"+
						"union \n"+
						"select nome, nome_format, 2 as ord from tipos_de_contas \n"+
						"where nome_format like ? \n"+
						"and nome_format not like ?) as tb2 \n"+
						"order by ord, nome_format";

				// Example for q = ab: ab% for group 1, % ab% for names where a word after a space
				// starts with ab, and ab% again to exclude the group 1 rows.
				Object[] parameters = {CollatorSorter.removeAccents(q)+"%",
						"% "+CollatorSorter.removeAccents(q)+"%",
						CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);					
			} else {
				sql = "select nome,nome_format,ord from( \n"+
						"select nome, nome_format, 1 as ord from tipos_de_contas \n"+
						"where nome_format like ? \n"+
						"union \n"+
						"select nome, nome_format, 2 as ord from tipos_de_contas \n"+
						"where nome_format like ? \n"+
						"and nome_format not like ?) as tb2 \n"+
						"order by ord, nome_format";

				// Same query as above, except that %abc% also accepts the text in the middle of a
				// word.
				Object[] parameters = {CollatorSorter.removeAccents(q)+"%",
						"%"+CollatorSorter.removeAccents(q)+"%",
						CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);		
			}
			
			// Only the first column, nome, goes into the result; nome_format and ord serve just
			// for sorting.
			Vector v = new Vector();
			
			while (rs.next())
				v.add(rs.getString(1));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
			
	/**
	 * All account-type names sorted by nome_format, or null if the query fails.
	 */
	public static Vector listAccountTypeNames() {
		String sql = "select nome from tipos_de_contas order by nome_format";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			Vector v = new Vector();
			
			while (rs.next())
				v.add(rs.getString(1));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Every permission as a MenuOption, ordered by its group's ordem and then its own. Returns an
	 * empty Vector when the query yields no result set, and null on failure.
	 */
	public static Vector listPermissions() {
		Vector v = new Vector();
		String sql =  "select p.* \r\n"+
				"from permissoes p, \r\n"+
				"     grupos_de_permissoes g \r\n"+
				"where g.id = p.id_grupo \r\n"+
				"order by g.ordem, p.ordem";
		
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);
			
			if (rs != null)
				while (rs.next())
					v.add(new MenuOption(rs));
			
			v.trimToSize();
		} catch (Exception ex) {
			ProgramLog.logException(ex, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return v;
	}
	
	/**
	 * Permission ids granted to one account type, as Integers in no set order. Empty when there
	 * are none, null on failure.
	 */
	public static Vector listPermissionIds(int accountTypeId) {
		Vector v = new Vector();
		String sql = "select id_permissao from permissoes_tipos \r\n"+
				"where id_tipo_conta = ?";
		
		ResultSetWrapper rs = null;
		Object[] parms = {accountTypeId};
		
		try {
			rs = PostgresServer.query(sql, parms);
			
			if (rs != null)
				while (rs.next())
					v.add(rs.getInt(1));
			
			v.trimToSize();
		} catch (Exception ex) {
			ProgramLog.logException(ex, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return v;
	}

	/**
	 * Name of a permission group, or null when the id is not found or the query fails.
	 */
	public static String getPermissionGroupName(int groupId) {
		String sql = "select nome from grupos_de_permissoes where id = ?";
		
		ResultSetWrapper rs = null;
		Object[] parms = {groupId};
		
		try {
			rs = PostgresServer.query(sql, parms);
			
			if (rs != null && rs.next())
				return rs.getString(1);			
		} catch (Exception ex) {
			ProgramLog.logException(ex, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * True if any user row still points at this account type. Users removed with deleteUser have
	 * id_tipo_conta set to null, so they do not count.
	 */
	public static boolean isAccountTypeInUse(int accountTypeId) {
		String sql = "select 1 from usuarios where id_tipo_conta = ?";
		Object parms[] = {accountTypeId};
		
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			return rs.next();
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) {  ProgramLog.logException(ex, sql);  }
		}
		
		return false;
	}
				
	/**
	 * Applies the same three-stage matching as searchAccountTypeNames to login_format, limited to
	 * active users, and returns the login column.
	 */
	public static Vector searchLogins(String q) {
		String sql = null;
		ResultSetWrapper rs = null;
		
		try {
			if (q.length()<2) {
				sql = "select login from usuarios \n"+
						"where login_format like ? \n"+
						"  and flag_ativo = true \n"+
						"order by login_format";
				
				Object[] parameters = { CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);
			} else if (q.length()<3) {
				sql = "select login,login_format,ord from( \n"+
						"select login, login_format, 1 as ord from usuarios \n"+
						"where login_format like ? \n"+
						"  and flag_ativo = true \n"+
						"union \n"+
						"select login, login_format, 2 as ord from usuarios \n"+
						"where login_format like ? \n"+
						"  and flag_ativo = true \n"+
						"  and login_format not like ?) as tb2 \n"+
						"order by ord, login_format";

				Object[] parameters = {CollatorSorter.removeAccents(q)+"%",
						"% "+CollatorSorter.removeAccents(q)+"%",
						CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);					
			} else {
				sql = "select login,login_format,ord from( \n"+
						"select login, login_format, 1 as ord from usuarios \n"+
						"where login_format like ? \n"+
						"  and flag_ativo = true \n"+
						"union \n"+
						"select login, login_format, 2 as ord from usuarios \n"+
						"where login_format like ? \n"+
						"  and flag_ativo = true \n"+
						"  and login_format not like ?) as tb2 \n"+
						"order by ord, login_format";

				Object[] parameters = {CollatorSorter.removeAccents(q)+"%",
						"%"+CollatorSorter.removeAccents(q)+"%",
						CollatorSorter.removeAccents(q)+"%" };

				rs = PostgresServer.query(sql, parameters);		
			}
			
			Vector v = new Vector();
			
			while (rs.next())
				v.add(rs.getString(1));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Active logins sorted by login_format; the login autocomplete uses these as its full list.
	 */
	public static Vector listActiveLogins() {
		String sql = "select login from usuarios where flag_ativo = true order by login_format";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			Vector v = new Vector();
			
			while (rs.next())
				v.add(rs.getString(1));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
			
	/**
	 * User with this id, inactive ones included, or null.
	 */
	public static User findUser(int id) {
		String sql = "select * from usuarios where id = ?";
		
		Object[] parms = {id};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return new User(rs);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Finds the name of the foreign key from usuarios.id_profissional to profissionais.id through
	 * information_schema, so removal works whatever the constraint is called. Returns the first
	 * name found, or null.
	 */
	private static String findProfessionalConstraintName() {
		String sql = "SELECT \n"+
				"    tc.constraint_name \n"+
				"FROM  \n"+
				"    information_schema.table_constraints AS tc  \n"+
				"    JOIN information_schema.key_column_usage AS kcu \n"+
				"      ON tc.constraint_name = kcu.constraint_name \n"+
				"    JOIN information_schema.constraint_column_usage AS ccu \n"+
				"      ON ccu.constraint_name = tc.constraint_name \n"+
				"WHERE constraint_type = 'FOREIGN KEY' AND tc.table_name='usuarios' AND ccu.table_name='profissionais' AND kcu.column_name='id_profissional' AND ccu.column_name='id'";
		
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);
			if (rs != null && rs.next())
				return rs.getString(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Returns -1 when no such foreign key exists. Otherwise every user's id_profissional is set to
	 * null first and the constraint is dropped afterwards. The clearing result is not checked; the
	 * return value is that of the ALTER TABLE.
	 */
	public static int removeProfessionalConstraint() {
		String constraintName = findProfessionalConstraintName();
	
		if (constraintName == null)
			return -1;
		
		PostgresServer.executeUpdate("update usuarios set id_profissional=null", null);
		String sql = "ALTER TABLE usuarios DROP CONSTRAINT "+constraintName;
		return PostgresServer.executeUpdate(sql,null);
	}
	
	/**
	 * Adds the link under the fixed name fk_prof_vinculado. findProfessionalConstraintName matches
	 * by columns, not by name, so removeProfessionalConstraint finds it later either way.
	 */
	public static int addProfessionalConstraint() {
		String sql = "ALTER TABLE usuarios ADD CONSTRAINT fk_prof_vinculado FOREIGN KEY (id_profissional) references profissionais(id)";
		return PostgresServer.executeUpdate(sql,null);
	}
			
	/**
	 * Every user row, active or not, in no particular order.
	 */
	public static Vector listUsers() {
		String sql = "select * from usuarios";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			Vector v = new Vector();
			
			while (rs.next())
				v.add(new User(rs));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}

	/**
	 * Every account type as an AccountType2, unordered.
	 */
	public static Vector listAccountTypes() {
		String sql = "select * from tipos_de_contas";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			Vector v = new Vector();
			
			while (rs.next())
				v.add(new AccountType2(rs));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Finds a user by matching the accent-stripped login against login_format, inactive users
	 * included. Returns the first match, or null.
	 */
	public static User findUserByLogin(String login) {
		String sql = "select * from usuarios where login_format = ?";
		
		Object[] parms = {CollatorSorter.removeAccents(login)};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return new User(rs);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return null;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}

	// Soft delete: tags the login with the id, clears the account type and deactivates the user
	public static int deleteUser(int id) {
		// Example for id 42: the tag " (excluido42)" is 13 characters, so each login value is cut
		// to its first 87 characters before the tag is appended, keeping the result at 100
		// characters or fewer. login_format gets the same tag in capitals. Clearing id_tipo_conta
		// keeps the user out of isAccountTypeInUse.
		String str = " (excluido"+id+")";
		int len = str.length();
		
		String sql = "update usuarios \n"+
				"set login = left(login,100-"+len+") || ' (excluido' || '"+id+")', \n"+
				"    login_format = left(login_format,100-"+len+") || ' (EXCLUIDO' || '"+id+")', \n"+
				"    id_tipo_conta = null, \n"+
				"    timestamp = CURRENT_TIMESTAMP, \n"+
				"    flag_ativo = false \n"+
				"where id = ?";
		
		Object[] parms = {id};
		return PostgresServer.executeUpdate(sql, parms);
	}
	
	/**
	 * Id and name pairs as NamedItem, sorted by nome_format.
	 */
	public static Vector listAccountTypeIdNames() {
		String sql = "select id, nome from tipos_de_contas order by nome_format";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			Vector v = new Vector();
			
			while (rs.next())
				v.add(new NamedItem(rs.getInt(1), rs.getString(2)));
			
			return v;			
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Wraps the found id with the name as the caller passed it, not as stored, so the item's text
	 * keeps the caller's spelling. Returns null when no type matches.
	 */
	public static NamedItem findAccountTypeItemByName(String nome) {
		int id = findAccountTypeIdByName(nome);
		if (id != -1)
			return new NamedItem(id,nome);
		
		return null;
	}
	
	/**
	 * Id of the type whose nome_format equals the accent-stripped name, or -1 when none matches or
	 * the query fails.
	 */
	public static int findAccountTypeIdByName(String nome) {
		String sql = "select id from tipos_de_contas where nome_format = ?";
		
		Object[] parms = {CollatorSorter.removeAccents(nome)};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return rs.getInt(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return -1;
	}
	
	/**
	 * Any id of 1 or less, including 0 and negatives, is reported as Administrador without a
	 * query. Other ids give the stored login, or null.
	 */
	public static String getLoginById(int id) {
		if (id <= 1)
			return "Administrador";
		
		String sql = "select login from usuarios where id = ?";
		
		Object[] parms = {id};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return rs.getString(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
		
	/**
	 * Stored name of the account type, or null when not found.
	 */
	public static String getAccountTypeNameById(int id) {		
		String sql = "select nome from tipos_de_contas where id = ? \r\n";		
		ResultSetWrapper rs = null;

		try {
			rs = PostgresServer.query(sql, new Object[] { id });

			if (rs != null && rs.next())
				return rs.getString(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}

		return null;
	}
	
	/**
	 * Loads one permission row as a MenuOption, or null.
	 */
	public static MenuOption findPermission(int id) {
		String sql = "select * from permissoes where id = ?";
		
		Object[] parms = {id};
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, parms);
			if (rs != null && rs.next())
				return new MenuOption(rs);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return null;
	}
	
	/**
	 * Writes an empty string into senha for the user and returns the updated row count. Ids of
	 * zero or less return -1 without a query.
	 */
	public static int resetPassword(int id) {
		if (id <= 0)
			return -1;
		
		String sql = "update usuarios \n"+
				"set senha = ? \n"+
				"where id = ?";
		Object[] parms = { "", id };
						
		return PostgresServer.executeUpdate(sql, parms);
	}
	
	/**
	 * Number of active users. A failed query returns -1, and 0 is returned if the count yields no
	 * row.
	 */
	public static int countActiveUsers() {
		String sql = "select count(1) from usuarios where flag_ativo = true";
		ResultSetWrapper rs = null;
		
		try {
			rs = PostgresServer.query(sql, (Object[]) null);

			if (rs.next())
				return rs.getInt(1);
		} catch (Exception e) {
			ProgramLog.logException(e, sql);
			return -1;
		} finally {
			if (rs != null)
				try { rs.closeAll(); } catch (Exception ex) { ProgramLog.logException(ex, sql); }
		}
		
		return 0;
	}
}
