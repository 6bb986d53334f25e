package accounttype;

import app.database.ResultSetWrapper;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;
import logging.ProgramLog;
import uteis.CollatorSorter;

/**
 * Keeps two parallel vectors: permissions[i] is a MenuOption and granted[i] is its Boolean flag.
 * Code that reads them by index expects both to have the same size.
 */
public class AccountType2 {
	
	private int id;
	private String name;
	private String formattedName;
	private Vector permissions;
	private Vector granted;
	
	public AccountType2(String name) {
		// Id -1 is used when no id is given. loadPermissions then looks up grants for -1.
		this(-1, name);
	}
	
	public AccountType2(int id, String name) {
		this.id = id;
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
		
		loadPermissions();
	}

	/**
	 * The granted vector is used as passed. Its size is not checked against the freshly listed
	 * permissions.
	 */
	public AccountType2(String name, Vector granted) {
		this.id = -1;
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
		this.permissions = AccountDao.listPermissions();
		this.granted = granted;
	}

	/**
	 * Columns are matched by label, ignoring case, and unknown labels are ignored. On SQLException
	 * the error is only logged, and the object may be left without name or permissions.
	 */
	public AccountType2(ResultSetWrapper rsw) {
		if (rsw != null) {
			try {
				ResultSetMetaData rsmd = rsw.getMetaData();
				int nrCols = rsmd.getColumnCount();
				for (int currentCol=1; currentCol<=nrCols; currentCol++) {
					String colName = rsmd.getColumnLabel(currentCol);
					if (colName.equalsIgnoreCase("id")) {
						this.id = rsw.getInt(currentCol);						
					} else if (colName.equalsIgnoreCase("nome")) {
						this.name = rsw.getString(currentCol);						
					} else if (colName.equalsIgnoreCase("nome_format")) {
						this.formattedName = rsw.getString(currentCol);						
					}
				}
				
				// Must run after the id column is read, because the grant lookup and the
				// administrator rule depend on it.
				loadPermissions();
			} catch (SQLException ex) {
				ProgramLog.logException(ex);
			}
		}
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
	}

	public String getFormattedName() {
		return this.formattedName;
	}
	
	public Vector getPermissions() {
		return this.permissions;
	}
	
	public Vector getGranted() {
		return this.granted;
	}	
	
	public void setPermissionsAndGranted(Vector permissions, Vector granted) {
		if ((permissions != null) && (granted != null) && (permissions.size() == granted.size())) {
			this.permissions = permissions;
			this.granted = granted;
		} else {
			this.permissions = new Vector();
			this.granted = new Vector();		
		}
	}		
	
	private void loadPermissions() {
		// Carrega as permissões possíveis
		this.permissions = AccountDao.listPermissions();

		// Se o tipo de conta é administrador, todas as permissões são
		// por padrão concedidas
		this.granted = new Vector(this.permissions.size());		
		// Type id 1 is the administrator, the same rule isAdmin uses. Its stored grants are never
		// consulted.
		if (this.id == 1) {
			for (int i=0; i < this.permissions.size(); i++) {
				this.granted.add(Boolean.TRUE);
			}
			
		// Senão, checa quais estão concedidas e preenche o conjunto granted
		} else {
			Vector granted = AccountDao.listPermissionIds(id);
			// A null or empty result means nothing is granted. Every flag is false, but the vector
			// still has one entry per permission.
			if ((granted != null) && (granted.size() != 0)) {
				for (int i=0; i < this.permissions.size(); i++) {
					this.granted.add( granted.contains( ((MenuOption) this.permissions.get(i)).getId() ) );
				}				
			} else {
				// Nenhuma permissão concedida: todas são preenchidas com false
				for (int i=0; i < this.permissions.size(); i++) {
					this.granted.add(Boolean.FALSE);
				}								
			}
		}		
	}
	
	public boolean isAdmin() {
		return (this.id == 1);
	}
	
	/**
	 * Sorts the caller's array in place. Permissions must already be loaded, or the size lookup
	 * fails. Any earlier flags are discarded.
	 */
	public void setGrantedIds(int[] ids) {
		// Ordena o vetor para permitir o uso de Arrays.binarySearch, que
		// retorna uma posição >= 0 somente se o elemento estiver presente.
		if (ids != null) {
			Arrays.sort(ids);
		}
		this.granted = new Vector(this.permissions.size());		
		if ((ids != null) && (ids.length > 0)) {
			// Se o id da entrada de menu encontra-se presente no vetor, insere true
			// para indicar que tal permissão de menu está permitida para o tipo de conta
			// atual. Senão, insere false
			for (int i=0; i < this.permissions.size(); i++) {
				this.granted.add(
					(Arrays.binarySearch(ids, ((MenuOption) this.permissions.get(i)).getId()) >= 0)
				);
			}		
		} else {
			// Se nenhum id foi informado, todas as permissões
			// são preenchidas com false.
			for (int i=0; i < this.permissions.size(); i++) {
				this.granted.add(Boolean.FALSE);
			}						
		}
	}

}
