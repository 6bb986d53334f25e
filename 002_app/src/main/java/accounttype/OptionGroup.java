package accounttype;

import app.database.ResultSetWrapper;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;
import logging.ProgramLog;
import uteis.CollatorSorter;

/**
 * A group of options; options and selected are parallel vectors, so selected[i] tells whether
 * options[i] belongs to the group.
 */
public class OptionGroup
{
	private int id;
	private String name;
	private String formattedName;
	private Vector options;
	private Vector selected;
	/**
	 * Construtor responsável por gerar um GrupoOpcao
	 * a partir da declaração de valores diretamente.
	 * 
	 * @param name Nome do grupo
	 */
	public OptionGroup(String name)
	{
		// -1 marks a group with no database id yet.
		this(-1,name);
	}
	/**
	 * Construtor responsável por gerar um GrupoOpcao
	 * a partir da declaração de valores diretamente.
	 * 
	 * @param id Id do grupo
	 * @param name Nome do grupo
	 */
	public OptionGroup(int id, String name)
	{
		this.id = id;
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
		// Loads every permission and marks members of this group; with id -1 the lookup is made
		// for that id.
		loadSelection();
	}

	/**
	 * Construtor responsável por gerar um GrupoOpcao
	 * a partir da declaração de valores diretamente.
	 * 
	 * @param name Nome do grupo
	 * @param selected Vector de Boolean com a relação das opções com o grupo
	 */
	public OptionGroup(String name, Vector selected)
	{
		this.id = -1;
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
		// Here selected is taken as given, with no check that its size matches the freshly loaded
		// options.
		this.options = AccountDao.listPermissions();
		this.selected = selected;
	}

	/**
	 * 	Construtor responsável por gerar um GrupoOpcao
	 * a partir dos dados do banco de dados.
	 * 
	 * @param rs ResultSetWrapper já posicionado no local
	 * da inserção do Grupo de Opções no ResultSet do banco de dados
	 */
	public OptionGroup(ResultSetWrapper rs)
	{
		// With a null wrapper options and selected stay null, so later calls that read
		// options.size() will throw.
		if (rs == null) return;
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				String col = rsmd.getColumnLabel(i);
				if (col.equalsIgnoreCase("id")) id = rs.getInt(i);
				else if (col.equalsIgnoreCase("nome")) name = rs.getString(i);
				else if (col.equalsIgnoreCase("nome_format")) formattedName = rs.getString(i);
			}
			// Runs after all columns are read because the selection depends on the id just loaded.
			loadSelection();
		} catch (SQLException e)
		{
			ProgramLog.logException(e);
		}
	}
	
	/**
	 * retorna o id do grupo de opções
	 * 
	 * @return
	 */
	public int getId()
	{
		return id;
	}
	
	/**
	 * Define o id do grupo de opções
	 * 
	 * @param id Id do grupo
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * retorna o nome do grupo de opções
	 * 
	 * @return
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Define o nome do grupo de opções
	 * 
	 * @param name Nome do grupo
	 */
	public void setName(String name)
	{
		this.name = name;
		this.formattedName = CollatorSorter.removeAccents(name);
	}
	
	/**
	 * retorna o nome do grupo de opções formatado para rápida comparação
	 * 
	 * @return
	 */
	public String getFormattedName()
	{
		return formattedName;
	}
	
	/**
	 * Retorna as opções, inclusive daqueles que não são relacionados no grupo
	 * 
	 * @return
	 */
	public Vector getOptions()
	{
		return options;
	}
	
	/**
	 * Retorna os status de relação das opções com o grupo
	 * 
	 * @return Vector de Boolean
	 */
	public Vector getSelected()
	{
		return selected;
	}
	
	/**
	 * Define o vetor de objetos das opções e o vetor de boleanos que define
	 * quais destas opções se relacionam com este grupo.
	 * 
	 * Obs:.: esta chamada deve fazer o vetor de opções possuir o mesmo número de
	 * componentes que o vetor de boleanos
	 * 
	 * @param options
	 * @param selected
	 */
	public void setOptionsAndSelected(Vector options, Vector selected)
	{
		// Mismatched or null inputs reset both vectors to empty rather than keeping a partial
		// pair, so the parallel-size rule always holds after this call.
		if (options == null || selected == null || options.size() != selected.size())
		{
			this.options = new Vector();
			this.selected = new Vector();
			return;		
		}
		this.options = options;
		this.selected = selected;
	}
	
	/**
	 * Carrega o a seleção inicial para o vetor de relação entre as opções e o grupo em si
	 */
	private void loadSelection()
	{
		options = AccountDao.listPermissions();
		selected = new Vector(options.size());
		// se o id do grupo é 1, isto significa o grupo SELECIONAR TUDO, que sempre é selecionado
		if (id==1) 
		{
			for (int i=0;i<options.size();i++) selected.add(true);
			return;
		}
		
		Vector optionsIds = AccountDao.listPermissionIds(id);
		// No permissions found, null or empty, yields all false, one entry per option.
		if (optionsIds == null || optionsIds.size() == 0)
		{
			for (int i=0;i<options.size();i++) selected.add(false);			
		}
		else
		{
			// contains compares boxed Integer ids, e.g. option id 7 matches a stored Integer 7.
			for (int i=0;i<options.size();i++) selected.add(optionsIds.contains(((MenuOption)options.get(i)).getId()));
		}
		
	}
	
	/**
	 * Retorna se este grupo é o SELECIONAR TUDO, tal que sempre estará selecionado
	 * 
	 * @return
	 */
	public boolean isSelectAll()
	{
		return id==1;
	}
	
	/**
	 * Recebe um vetor de ids e define o vetor de boleanos para distinguir a relação entre
	 * as opções e o grupo em si
	 * 
	 * @param ids
	 */
	public void setSelectedIds(int ids[])
	{
		// Sorting is required because binarySearch below is only valid on a sorted array; note it
		// reorders the caller's array.
		if (ids != null) Arrays.sort(ids);
		// Relies on options already being loaded; each option id present in ids becomes true, e.g.
		// ids {5,2} marks options 2 and 5.
		selected = new Vector(options.size());
		if (ids == null || ids.length<=0) 
		{
			for (int i=0;i<options.size();i++) selected.add(false);
			return;
		}
		
		for (int i=0;i<options.size();i++) selected.add(Arrays.binarySearch(ids,((MenuOption)options.get(i)).getId())>=0);
	}

}
