package accounttype;

import app.database.ResultSetWrapper;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import logging.ProgramLog;
import uteis.CollatorSorter;

/**
 * Holds one menu option; formattedName is the accent-free copy of name used for fast comparison.
 */
public class MenuOption
{
	private int id;
	private String name;
	private String formattedName;
	private String tooltip;
	private int order;
	private int groupId;
	private int dependsId;

	/**
	 * Construtor responsável por gerar uma Opção
	 * a partir da declaração de valores diretamente.
	 * 
	 * @param id Id da opção
	 * @param name Nome da opção
	 * @param tooltip Dica sobre a função da opção
	 * @param order Índice de ordem entre opções
	 * @param groupId Id do grupo ao qual a opção pertence
	 * @param dependsId Id do grupo de opções do qual a opção depende
	 */
	public MenuOption(int id, String name, String tooltip, int order, int groupId, int dependsId)
	{
		this.id = id;
		this.name = name;
		// Derived here so name and formattedName start consistent; setName keeps them in step the
		// same way.
		this.formattedName = CollatorSorter.removeAccents(name);
		this.tooltip = tooltip;
		this.order = order;
		this.groupId = groupId;
		this.dependsId = dependsId;
	}

	/**
	 * Construtor responsável por gerar uma Opção
	 * a partir dos dados do banco de dados.
	 * 
	 * @param rs ResultSetWrapper já posicionado no local
	 * da inserção da Opção no ResultSet do banco de dados
	 */
	public MenuOption(ResultSetWrapper rs)
	{
		// With a null wrapper every field keeps its default: ids and order 0, strings null.
		if (rs == null) return;
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				String col = rsmd.getColumnLabel(i);
				// Columns are matched by label ignoring case, so the order of columns in the query
				// does not matter and absent columns leave the field at its default.
				if (col.equalsIgnoreCase("id")) id = rs.getInt(i);
				else if (col.equalsIgnoreCase("nome")) name = rs.getString(i);
				else if (col.equalsIgnoreCase("nome_format")) formattedName = rs.getString(i);
				else if (col.equalsIgnoreCase("tooltip")) tooltip = rs.getString(i);
				// These three tests are independent of the chain above, so every column label is
				// still checked against ordem, id_grupo and id_depende.
				if (col.equalsIgnoreCase("ordem")) order = rs.getInt(i);
				if (col.equalsIgnoreCase("id_grupo")) groupId = rs.getInt(i);
				if (col.equalsIgnoreCase("id_depende")) dependsId = rs.getInt(i);
			}
		} catch (SQLException e)
		{
			// An SQL error is logged and swallowed: the object is still built, with whatever
			// columns were read before the failure.
			ProgramLog.logException(e);
		}
	}

	/**
	 * Retorna o id da opção
	 * 
	 * @return
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * Configura o id da opção
	 * 
	 * @param id Id da opção para a configuração
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Retorna o nome da opção
	 * 
	 * @return
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Define o nome da opção
	 * 
	 * @param name Nome da opção para a configuração
	 */
	public void setName(String name)
	{
		this.name = name;
		// Recomputed on every rename so formattedName never lags behind name.
		this.formattedName = CollatorSorter.removeAccents(name);
	}
	
	/**
	 * Retorna o nome da opção formatado para rápida comparação
	 * 
	 * @return
	 */
	public String getFormattedName()
	{
		return formattedName;
	}

	/**
	 * Retorna a dica sobre a função da opção
	 * 
	 * @return
	 */
	public String getTooltip()
	{
		return tooltip;
	}

	/**
	 * Define a dica que dá informação sobre a opção
	 * 
	 * @param tooltip Dica para ser configurada na opção
	 */
	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
	}

	/**
	 * Retorna o índice de ordenação entre as opções
	 * 
	 * @return
	 */
	public int getOrder()
	{
		return order;
	}

	/** 
	 * Define o índice de ordenação entre as opções
	 * 
	 * @param order Índice de ordem
	 */
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	/**
	 * Retorna o id do grupo da opção
	 * 
	 * @return
	 */
	public int getGroupId()
	{
		return groupId;
	}
	
	/**
	 * Define o id do grupo da opção
	 * 
	 * @param groupId Id do grupo
	 */
	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}
	
	/**
	 * Retorna o id do grupo de opções em que a opção depende
	 * 
	 * @return
	 */
	public int getDependsId()
	{
		return dependsId;
	}
	
	/**
	 * Define o id do grupo de opções do qual a opção depende
	 * 
	 * @param dependsId Id do grupo
	 */
	public void setDependsId(int dependsId)
	{
		this.dependsId = dependsId;
	}
}
