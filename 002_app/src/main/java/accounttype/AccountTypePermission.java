package accounttype;

import app.database.ResultSetWrapper;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import logging.ProgramLog;

/**
 * Link row pairing an account type with one permission id, which is a menu option id.
 */
public class AccountTypePermission
{
	private int accountTypeId;
	private int permissionId;

	/**
	 * Construtor responsável por gerar uma PermisssaoTipoConta
	 * a partir da declaração de valores diretamente.
	 * 
	 * @param accountTypeId Id do tipo de conta
	 * @param permissionId Id da permissão
	 */
	public AccountTypePermission(int accountTypeId, int permissionId)
	{
		this.accountTypeId = accountTypeId;
		this.permissionId = permissionId;
	}

	/**
	 * Construtor responsável por gerar uma PermisssaoTipoConta
	 * a partir dos dados do banco de dados.
	 * 
	 * @param rs ResultSetWrapper já posicionado no local
	 * da inserção da Permissão do Tipo de Conta no ResultSet do banco de dados
	 */
	public AccountTypePermission(ResultSetWrapper rs)
	{
		// A null wrapper leaves both ids at 0.
		if (rs == null) return;
		try
		{
			ResultSetMetaData rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
				String col = rsmd.getColumnLabel(i);
				// Only columns labelled id_tipo_conta and id_permissao, in any case, are read;
				// others are ignored.
				if (col.equalsIgnoreCase("id_tipo_conta")) accountTypeId = rs.getInt(i);
				if (col.equalsIgnoreCase("id_permissao")) permissionId = rs.getInt(i);
			}
		} catch (SQLException e)
		{
			// Failures are only logged; the caller receives an object whose ids may still be 0.
			ProgramLog.logException(e);
		}
	}

	/**
	 * Retorna o id do tipo de conta
	 * 
	 * @return
	 */
	public int getAccountTypeId()
	{
		return accountTypeId;
	}

	/**
	 * Define o id do tipo de conta
	 * 
	 * @param accountTypeId Id do tipo de conta
	 */
	public void setAccountTypeId(int accountTypeId)
	{
		this.accountTypeId = accountTypeId;
	}

	/**
	 * Retorna o id da permissão (uma opção)
	 * 
	 * @return
	 */
	public int getPermissionId()
	{
		return permissionId;
	}

	/**
	 * Define o id da permissão
	 * 
	 * @param permissionId Id da permissão
	 */
	public void setPermissionId(int permissionId)
	{
		this.permissionId = permissionId;
	}
}
