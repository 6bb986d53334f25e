/*
 * Static data-access helpers for a catalog of services and products kept in PostgreSQL. Every
 * method takes a boolean that picks one of two parallel table families: "servico" or "produto" is
 * spliced into table and column names. Reads send a query through PostgresServer, copy rows into
 * ints, strings, Vectors, NamedItem or CatalogItem objects, and close the ResultSetWrapper in a
 * finally block. Errors are logged with the query text and turned into -1, null or false. Inserts
 * and updates are handed to task objects run by executeBooleanOperation. Price history, soft
 * deletion by renaming, professional links and sales reports over closed, non-cancelled sales are
 * handled here too.
 */
package app.catalog;

import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.grid.ResultTable;
import app.items.NamedItem;
import java.util.Calendar;
import java.util.Vector;
import logging.ProgramLog;
import uteis.Uteis;

/**
 * Holds no state: every method builds its own query and opens and closes its own result wrapper,
 * so calls need no particular order.
 */
public class CatalogDao {
	/**
	 * Looks up an id by comparing the accent-stripped name with the nome_format column; returns -1
	 * both when nothing matches and when the query fails, so callers cannot tell those cases
	 * apart.
	 */
	public static int findIdByName( boolean isServico, String nome )
	{
		// The plural table name is formed by appending "s", so true targets "servicos" and false
		// targets "produtos"; the same pattern recurs in every method below.
		String table = (isServico) ? "servico" : "produto";
		String query = "select id from " + table + "s where nome_format = ?";
		ResultSetWrapper rsw = null;

		try
		{
			// The name is bound as a parameter after Uteis.removeAccents, so a lookup only finds
			// rows whose stored nome_format is in that same accent-free form.
			rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( nome )} );
			if( rsw != null && rsw.next() )
			{
				return rsw.getInt( 1 );
			}
			return -1;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return -1;
		}
		finally 
		{
			// Closing in finally releases the wrapper on every path, including the early returns;
			// a failure while closing is only logged, so it never replaces the method's result.
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Answers whether at least one active row exists; "limit 1" stops the scan at the first match,
	 * and any error reads as false.
	 */
	public static boolean existsActive( boolean isServico )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select 1 from " + table + "s where flag_ativo = true limit 1";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, null );
			if( rsw != null && rsw.next() )
			{
				return true;
			}
			return false;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return false;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Returns the display name (nome), not nome_format, or null when the id is unknown or the
	 * query fails.
	 */
	public static String findNameById( boolean isServico, int id )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select nome from " + table + "s where id = ?";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, new Object[]{id} );
			if( rsw != null && rsw.next() )
			{
				return rsw.getString( 1 );
			}
			return null;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Same as listNamesForProfessional with -1, which switches the professional filter off and
	 * lists every active name.
	 */
	public static Vector listNames( boolean isServico )
	{
		return listNamesForProfessional( isServico, -1 );
	}
	/**
	 * Lists active names ordered by nome_format. The servicos_profissionais filter is added only
	 * for services with an id above zero, so products and ids of zero or less get the full active
	 * list; the id is concatenated into the SQL text, not bound.
	 */
	public static Vector listNamesForProfessional( boolean isServico, int id_profissional )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select nome from "+table+"s sp \n" +
		"where flag_ativo = true \n"+
		(isServico && id_profissional > 0 
		? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
		: "") +
		"order by nome_format \n";

		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, null );
			Vector list = new Vector();
			while( rsw.next() )
			{
				list.add( rsw.getString( 1 ) );
			}
			return list;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	public static Vector listActiveEntries( boolean isServico )
	{
		return listEntries( isServico, false );
	}
	public static Vector listEntries( boolean isServico, boolean todos )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select id, nome from "+table+"s " +
		((todos) ? "" : "where flag_ativo = true ") +
		"order by nome_format";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, null );
			Vector list = new Vector();
			while( rsw.next() )
			{
				list.add( new NamedItem( rsw.getInt( 1 ), rsw.getString( 2 ) ) );
			}
			return list;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Builds the NamedItem from the name passed in rather than the stored nome, so its text keeps
	 * the caller's spelling and accents even though the match ignored accents.
	 */
	public static NamedItem findEntryByName( boolean isServico, String nome )
	{
		int id = findIdByName( isServico, nome );
		if( id != -1 ) return new NamedItem( id, nome );
		return null;
	}
	/**
	 * Returns only the first active name, in nome_format order, whose nome_format starts with the
	 * accent-stripped prefix; for example "cor" binds "cor%". Returns null when there is no match
	 * or on error.
	 */
	public static String findNameByPrefix( boolean isServico, String prefixo )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select nome from "+table+"s \n" +
		"where flag_ativo = true \n" +
		"and nome_format like ? \n" +
		"order by nome_format";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( prefixo ) + "%"} );
			if( rsw != null && rsw.next() )
			{
				return rsw.getString( 1 );
			}
			return null;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Autocomplete search whose breadth grows with the prefix length; each branch only builds a
	 * different query and parameter array, and the rows are read by the shared loop below. A null
	 * prefix throws inside the try, so it is logged and the method returns null.
	 */
	public static Vector searchNames( boolean isServico, String prefixo, int id_profissional )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = null;
		ResultSetWrapper rsw = null;

		try
		{
			// With fewer than two characters, including the empty string whose pattern "%" matches
			// every active row, only a plain starts-with match is run.
			if( prefixo.length() < 2 )
			{
				query = "select nome from "+table+"s sp \n" +
				"where flag_ativo = true \n"+
				"and nome_format like ? \n"+
				(isServico && id_profissional > 0 
				? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
				: "") +
				"order by nome_format";
				rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( prefixo ) + "%"} );
			}

			else if( prefixo.length() < 3 )
			{
				// Two-character prefixes combine names that start with the prefix (ord 1) with
				// names that have a later word starting with it (ord 2). The "not like" clause
				// keeps ord-1 rows out of the second tier, so no name is listed twice.
				query = "select nome,nome_format,ord from( \n" +
				"select nome, nome_format, 1 as ord from "+table+"s sp \n" +
				"where flag_ativo = true \n" +
				"and nome_format like ? \n" +
				(isServico && id_profissional > 0 
				? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
				: "") +
				"union \n" +
				"select nome, nome_format, 2 as ord from "+table+"s sp \n" +
				"where flag_ativo = true \n" +
				"and nome_format like ? \n" +
				"and nome_format not like ? \n"+
				(isServico && id_profissional > 0 
				? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
				: "") +
				") as tb2 \n" +
				"order by ord, nome_format";
				// The three bindings follow the placeholders in order: "co%" for tier 1, "% co%"
				// (a space before the prefix, so a word boundary) for tier 2, and "co%" again for
				// the exclusion, with "co" as the example prefix.
				rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( prefixo ) + "%", "% " + Uteis.removeAccents( prefixo ) + "%", Uteis.removeAccents( prefixo ) + "%"} );
			}

			else
			{
				// From three characters on, tier 2 accepts the prefix anywhere inside nome_format,
				// not only at a word start. The results are still sorted by ord, then nome_format,
				// so starts-with matches come first.
				query = "select nome,nome_format,ord from( \n" +
				"select nome, nome_format, 1 as ord from "+table+"s sp \n" +
				"where flag_ativo = true \n" +
				(isServico && id_profissional > 0 
				? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
				: "") +
				"and nome_format like ? \n" +
				"union \n" +
				"select nome, nome_format, 2 as ord from "+table+"s sp \n" +
				"where flag_ativo = true \n" +
				"and nome_format like ? \n" +
				"and nome_format not like ? \n"+
				(isServico && id_profissional > 0 
				? "and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
				: "") +
				") as tb2 \n" +
				"order by ord, nome_format";
				// The middle binding is "%" + prefix + "%" with no space, which lets a prefix such
				// as "cab" match in the middle of a word.
				rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( prefixo ) + "%", "%" + Uteis.removeAccents( prefixo ) + "%", Uteis.removeAccents( prefixo ) + "%"} );
			}

			// Only column 1 (nome) is kept; nome_format and ord exist in the select list only to
			// drive the union and the ordering.
			Vector list = new Vector();
			while( rsw.next() )
			{

				list.add( rsw.getString( 1 ) );
			}

			return list;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();}catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Loads a full CatalogItem by exact nome_format match against the accent-stripped name,
	 * passing all columns (select *) to the CatalogItem constructor.
	 */
	public static CatalogItem findByFormattedName( boolean isServico, String name )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select * from " + table + "s where nome_format = ?";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, new Object[]{Uteis.removeAccents( name )} );
			if( rsw != null && rsw.next() )
			{
				return new CatalogItem( isServico, rsw );
			}
			return null;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Loads the current CatalogItem for an id, or null when the id is missing or the query fails;
	 * findByIdAtDate and update rely on it.
	 */
	public static CatalogItem findById( boolean isServico, int id )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select * from " + table + "s where id = ?";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, new Object[]{id} );
			if( rsw != null && rsw.next() )
			{
				return new CatalogItem( isServico, rsw );
			}
			return null;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Returns the item as it stood on a given date; a null date means the current row from
	 * findById.
	 */
	public static CatalogItem findByIdAtDate( boolean isServico, int id, java.util.Date date )
	{
		if( date == null ) return findById( isServico, id );

		// add to the query a join on the latest record of the fields history table with date_start less than or equal to the date
		String table = (isServico) ? "servico" : "produto";
		// The history row chosen is the one with the latest data_inicio_vigencia on or before the
		// date. For example, with history starting on days 1, 10 and 20, date day 15 picks day 10.
		// sd.* also brings the history table's own id column.
		String query = "select s.id, s.nome, s.tipo_"+table+", s.nome_format, s.observacao, s.flag_ativo, sd.* \n" +
		"from "+table+"s s, \n" +
		"     "+table+"s_historico sd \n" +
		"where s.id = sd.id_"+table+" \n" +
		"  and sd.data_inicio_vigencia = (select max(data_inicio_vigencia) from "+table+"s_historico where id_"+table+" = s.id and data_inicio_vigencia <= ?) \n" +
		"  and s.id = ?";

		ResultSetWrapper rsw = null;
		try
		{
			// The date is bound before the id because the subquery's placeholder appears first in
			// the SQL text.
			rsw = PostgresServer.query( query, new Object[]{date, id} );
			if( rsw != null && rsw.next() )
			{
				CatalogItem item = new CatalogItem( isServico, rsw );
				// Sets the catalog id again because the sd.* columns include the history row's own
				// id, which could otherwise end up as the item's id.
				item.setId( id );
				return item;
			}
			else return findById( isServico, id );
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Inserts a new catalog row and returns its id, or -1 when the item is null, its name is null
	 * or blank, or the insert task reports failure. The id comes from the sequence before the
	 * insert, so it is used up even when the insert fails.
	 */
	public static int insert( boolean isServico, CatalogItem item )
	{
		if( item == null ) return -1;
		if( item.getName() == null || item.getName().trim().equals( "" ) ) return -1;
		String table = (isServico) ? "servico" : "produto";
		// Stamps the insert time as the item's start of validity; this mutates the caller's
		// object, which is then also handed to InsertItemTask.
		item.setValidFrom( Uteis.nowTimestamp() );

		int id = PostgresServer.nextSequenceValue( table+"s" );
		// The column list and the placeholders both gain the duracao entry only for services, so
		// products get 18 placeholders and services get 19.
		String query = "insert into "+table+"s(id,nome,nome_format,flag_ativo,tipo_"+table+", \n" +
		(isServico ? "duracao, \n" : "") +
		"observacao, \n" +
		"custo_produtos, preco_venda, desconto_maximo_percentual, desconto_promocional_percentual, \n" +
		"flag_comissao_percentual, comissao_fixa, comissao_percentual, flag_desconta_custo_comissao, \n" +
		"id_usuario, id_categoria, id_integracao, data_inicio_vigencia) \n" +
		"values(?,?,?,?,?," + (isServico ? "?," : "") + "?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		// params always holds all 19 slots in column order: index 5 is duracao and index 18 is
		// data_inicio_vigencia; the compaction loop below removes the slots that have no
		// placeholder.
		Object[] params = new Object[]{
				id,                                                                       // id,
				item.getName(),                                                           // nome,
				item.getFormattedName(),                                                  // nome_format,
				item.getActive(),                                                         // flag_ativo,
				item.getTypeId() > 0 ? item.getTypeId() : null,                           // tipo_servico,

				item.getDuration(),                                                       // duracao,
				( item.getNotes() != null ? item.getNotes().trim() : null ),              // observacao,
				item.getProductCost(),                                                    // custo_produtos,
				item.getSalePrice(),                                                      // preco_venda,
				item.getMaxDiscount(),                                                    // desconto_maximo_percentual,
				item.getPromoDiscount(),                                                  // desconto_promocional_percentual,
				item.getPercentCommission(),                                              // flag_comissao_percentual,
				item.getFixedCommission(),                                                // comissao_fixa,
				item.getPercentCommissionValue(),                                         // comissao_percentual,
				item.getDeductCost(),                                                     // flag_desconta_custo_comissao,
				
				MainFrame.userId,                                                         // id_usuario,
				(item.getCategoryId() != -1 ? item.getCategoryId() : null),               // id_categoria,
				(item.getIntegrationId() != -1 ? item.getIntegrationId() : null),         // id_integracao,
				item.getValidFrom()                                                       // data_inicio_vigencia )
		};
		// 17 is the 19 slots minus the two optional ones. For example, a product with a start date
		// gives 17 + 0 + 1 = 18 values, matching its 18 placeholders; a service gives 19.
		int bttb = 17;
		if(isServico) bttb++;
		if(item.getValidFrom() != null) bttb++;
		Object[] values = new Object[bttb];
		// skip duracao for products and data_inicio_vigencia when it is not set
		for(int a = 0, b = 0; a < params.length; a++) {
			// Index 5 (duracao) is copied only for services, and index 18 only when a start date
			// is set; b advances only on copies, so the kept values stay contiguous and in order.
			if(a != 5 || isServico) {
				if(a != 18 || item.getValidFrom() != null) {
					values[b] = params[a];
					b++;
				}
			}
		}						
	
		// The query, compacted values, item, pre-fetched id and kind all go to InsertItemTask,
		// which runs through executeBooleanOperation; a false result turns into -1.
		boolean ok = PostgresServer.executeBooleanOperation( true, new InsertItemTask( query, values, item, id, isServico) );
		return ok ? id : -1;
	}
	/**
	 * Rejects null or nameless items with false before touching the database, matching the checks
	 * in insert.
	 */
	public static boolean update( boolean isServico, CatalogItem item )
	{
		if( item == null ) return false;
		if( item.getName() == null || item.getName().trim().equals( "" ) ) return false;
		String table = (isServico) ? "servico" : "produto";

		// Reads the stored version before the update runs, so UpdateItemTask gets both the new and
		// previous states; if the lookup fails, oldItem is null.
		CatalogItem oldItem = findById( isServico, item.getId() );
		return PostgresServer.executeBooleanOperation( true, new UpdateItemTask( item, oldItem, isServico, table ) );
	}
	/**
	 * Adds a price/commission history row for an item, with the same name checks as insert. The
	 * return value is PostgresServer.executeUpdate's result, and -1 marks a rejected item.
	 */
	static int insertHistory( boolean isServico, CatalogItem item )
	{
		if( item == null ) return -1;
		if( item.getName() == null || item.getName().trim().equals( "" ) ) return -1;
		String table = (isServico) ? "servico" : "produto";
		if( item.getId() <= 0 )
		{
			findIdByName( isServico, item.getFormattedName() );
		}
		// When no start date is set, the current time is used and written back into the item.
		if( item.getValidFrom() == null )
		{
			item.setValidFrom( Uteis.nowTimestamp() );
		}

		// The history row id is pulled from its own sequence and written into the SQL text, so the
		// first placeholder is id_<table>, not id; the 13 placeholders match the 13 params below.
		String query = "insert into "+table+"s_historico(id, id_"+table+", data_inicio_vigencia, \n" +
		"custo_produtos, preco_venda, desconto_maximo_percentual, desconto_promocional_percentual, \n" +
		"flag_comissao_percentual, comissao_fixa, comissao_percentual, flag_desconta_custo_comissao, \n" +
		"id_usuario, id_categoria, id_integracao) \n" +
		"values(" +
		PostgresServer.nextSequenceValue( table+"s_historico" ) + ",?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Object[] params = new Object[]{
				item.getId(),                                                             // id_servico
				item.getValidFrom(),                                                      // data_inicio_vigencia
				item.getProductCost(),                                                    // custo_produtos
				item.getSalePrice(),                                                      // preco_venda

				item.getMaxDiscount(),                                                    // desconto_maximo_percentual,
				item.getPromoDiscount(),                                                  // desconto_promocional_percentual,
				item.getPercentCommission(),                                              // flag_comissao_percentual
				item.getFixedCommission(),                                                // comissao_fixa

				item.getPercentCommissionValue(),                                         // comissao_percentual
				item.getDeductCost(),                                                     // flag_desconta_custo_comissao
				MainFrame.userId,                                                         // id_usuario
				(item.getCategoryId() != -1 ? item.getCategoryId() : null),               // id_categoria

				(item.getIntegrationId() != -1 ? item.getIntegrationId() : null)          // id_integracao
		};

		return PostgresServer.executeUpdate( query, params );
	}
	/**
	 * Soft-deletes a row by deactivating it and appending " (excluido<id>)" to both nome and
	 * nome_format, so the old name no longer matches an exact lookup.
	 */
	public static int markDeleted( boolean isServico, int id )
	{
		String table = (isServico) ? "servico" : "produto";
		// The suffix length trims the original text so the result stays within 100 characters. For
		// example, id 42 gives " (excluido42)" of length 13, so left(nome, 87) plus those 13
		// characters makes at most 100.
		int len = (" (excluido" + id + ")").length();
		String query = "update "+table+"s \n" +
		"set nome = left(nome,100-"+len+") || ' (excluido' || '"+id+")', \n" +
		"    nome_format = left(nome_format,100-"+len+") || ' (excluido' || '"+id+")', \n" +
		"    flag_ativo = false \n" +
		"where id = ?";

		return PostgresServer.executeUpdate( query, new Object[]{id} );
	}
	/**
	 * Ranks active items for a sales screen by how often they were sold in closed, non-cancelled
	 * sales opened in the last two years, built as a union of up to four tiers with a precedencia
	 * value of 1 to 4. The SQL is written for services and rewritten for products at the end.
	 */
	public static Vector listRanking( boolean isServico, int id_profissional, int id_cliente )
	{

		String query = "";

		// Tier 1, used only when both ids are positive, counts sales of each item to this client
		// by this professional.
		if( id_cliente > 0 && id_profissional > 0 )
		{
			query += "select sp.id, \n" +
			"       sp.nome, \n" +
			"       count(vsp.id) as qtd, \n" +
			"       1 as precedencia \n" +
			"from vendas_servicos as vsp, \n" +
			"     vendas v, \n" +
			"     servicos sp \n" +
			"where vsp.id_venda = v.id \n" +
			"  and sp.id = vsp.id_servico \n" +
			"  and v.data_abertura > CURRENT_DATE - interval '2 year' \n" +
			"  and v.id_cliente = "+id_cliente+" \n" +
			"  and vsp.id_profissional = "+id_profissional+" \n" +
			(isServico 
			? "  and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
			: "") +
			"  and v.flag_cancelada = false \n" +
			"  and v.flag_encerrada = true \n" +
			"  and sp.flag_ativo = true \n" +
			"group by sp.id, sp.nome \n" +
			"UNION \n";
		}
		// Tier 2 counts this professional's sales to any client; for services it is also limited
		// to services linked to the professional.
		if( id_profissional > 0 )
		{
			query += "select sp.id, \n" +
			"       sp.nome, \n" +
			"       count(vsp.id) as qtd, \n" +
			"       2 as precedencia \n" +
			"from vendas_servicos as vsp, \n" +
			"     vendas v, \n" +
			"     servicos sp \n" +
			"where vsp.id_venda = v.id \n" +
			"  and sp.id = vsp.id_servico \n" +
			"  and v.data_abertura > CURRENT_DATE - interval '2 year' \n" +
			"  and vsp.id_profissional = "+id_profissional+" \n" +
			(isServico 
			? "  and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
			: "") +
			"  and v.flag_cancelada = false \n" +
			"  and v.flag_encerrada = true \n" +
			"  and sp.flag_ativo = true \n" +
			"group by sp.id, sp.nome \n" +
			"UNION \n";
		}
		// Tier 3 counts sales to this client by anyone; the link filter is added only when a
		// professional id is also given.
		if( id_cliente > 0 )
		{
			query += "select sp.id, \n" +
			"       sp.nome, \n" +
			"       count(vsp.id) as qtd, \n" +
			"       3 as precedencia \n" +
			"from vendas_servicos as vsp, \n" +
			"     vendas v, \n" +
			"     servicos sp \n" +
			"where vsp.id_venda = v.id \n" +
			"  and sp.id = vsp.id_servico \n" +
			"  and v.data_abertura > CURRENT_DATE - interval '2 year' \n" +
			"  and v.id_cliente = "+id_cliente+" \n" +
			(isServico && id_profissional > 0
			? "  and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
			: "") +
			"  and v.flag_cancelada = false \n" +
			"  and v.flag_encerrada = true \n" +
			"  and sp.flag_ativo = true \n" +
			"group by sp.id, sp.nome \n" +
			"UNION \n";
		}

		// Tier 4 is always present and lists every active item. The left joins keep items with no
		// sale, and the date and status conditions sit in the join's ON clause, so old or open
		// sales are not counted, and an item with no qualifying sale gets 0 and stays in the list.
		query += "select sp.id, \n" +
		"       sp.nome, \n" +
		"       count(v.id) as qtd, \n" +
		"       4 as precedencia \n" +
		"from servicos sp \n" +
		"     left outer join vendas_servicos as vsp on sp.id = vsp.id_servico \n" +
		"     left outer join vendas v \n" +
		"on vsp.id_venda = v.id \n" +
		"   and v.data_abertura > CURRENT_DATE - interval '2 year' \n" +
		"   and v.flag_cancelada = false \n" +
		"   and v.flag_encerrada = true \n" +
		"where sp.flag_ativo = true \n" +
		(isServico && id_profissional > 0
		? "  and exists(select 1 from servicos_profissionais where id_servico = sp.id and id_profissional = "+id_profissional+") \n"
		: "") +
		"group by sp.id, sp.nome \n" +
		"order by precedencia, qtd desc, nome \n";

		// The plain text replace rewrites every "servico" substring, turning servicos,
		// vendas_servicos and id_servico into their produto forms; the servicos_profissionais
		// clauses are never added for products, so they are not affected.
		if( !isServico ) query = query.replace( "servico", "produto" );

		ResultSetWrapper rsw = null;
		try
		{
			rsw = PostgresServer.query( query, null );
			Vector list = new Vector();
			while( rsw.next() )
			{
				NamedItem lib = new NamedItem( rsw.getInt( 1 ), rsw.getString( 2 ) );
				// UNION only merges identical rows, and the same item differs by precedencia
				// across tiers, so it can come back several times. The contains check, which
				// relies on NamedItem's equality, keeps only the first and highest-ranked
				// occurrence.
				if( !list.contains( lib ) ) list.add( lib );
			}
			return list;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Counts active rows; -1 on a missing row or an error lets callers tell failure apart from a
	 * real count of 0.
	 */
	public static int countActive( boolean isServico )
	{
		String table = (isServico) ? "servico" : "produto";
		String query = "select count(1) from "+table+"s where flag_ativo = true";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, null );
			if( rsw != null && rsw.next() )
			{
				return rsw.getInt( 1 );
			}
			return -1;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return -1;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Active-only variant of listFull, reached through listAllServices and listWithDetails.
	 */
	private static Vector listSorted( boolean isServico, boolean ordByCategory )
	{
		return listFull( isServico, ordByCategory, false );
	}
	public static Vector listFull( boolean isServico, boolean ordByCategory, boolean todos )
	{
		String table = (isServico) ? "servico" : "produto";

		Vector list = new Vector();
		String query = "select sp.*, ls.valor as tipo_servprod_nome\n"+
		"from "+table+"s sp \n" +
		"left outer join listas ls on sp.tipo_"+table+" = ls.id \n";
		if( !todos ) query += "where sp.flag_ativo = true \n";

		if( ordByCategory )
			query += "order by sp.id_categoria, sp.nome_format";
		else
			query += "order by sp.nome_format";
		ResultSetWrapper rsw = null;

		try
		{
			rsw = PostgresServer.query( query, null );
			if( rsw != null )
			{
				while( rsw.next() )
				{
					list.add( new CatalogItem( isServico, rsw ) );
				}
			}
			// Trims the Vector's spare capacity once all rows are added; a null wrapper leaves an
			// empty list rather than null.
			list.trimToSize();
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
		return list;
	}
	/**
	 * Every active service ordered by category, then name.
	 */
	public static Vector listAllServices()
	{
		return listSorted( true, true );
	}
	/**
	 * Active items of one kind ordered by name only.
	 */
	public static Vector listWithDetails( boolean isServico )
	{
		return listSorted( isServico, false );
	}
	/**
	 * Reads a name from categorias_servicos regardless of item kind; returns null when the id is
	 * absent or on error.
	 */
	public static String findCategoryName( int id )
	{
		String query = "select nome from categorias_servicos where id = ? \r\n";
		ResultSetWrapper rsw = null;
		try
		{
			rsw = PostgresServer.query( query, new Object[]{id} );
			if( rsw != null && rsw.next() )
			{
				return rsw.getString( 1 );
			}
			return null;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Returns the Integer ids of professionals linked to a service, an empty Vector when none are
	 * linked, or null on error.
	 */
	public static Vector listProfessionalIds( int id_servico )
	{
		Vector list = new Vector();
		String query = "select id_profissional from servicos_profissionais \r\n" +
		"where id_servico = ?";
		ResultSetWrapper rsw = null;
		try
		{
			rsw = PostgresServer.query( query, new Object[]{id_servico} );
			if( rsw != null )
			{
				while( rsw.next() )
				{
					list.add( rsw.getInt( 1 ) );
				}
			}
			list.trimToSize();
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
		return list;
	}
	/**
	 * Removes every professional link of a service; any result from executeUpdate is ignored.
	 */
	public static void deleteProfessionalLinks( int id_servico )
	{
		String query = "delete from servicos_profissionais where id_servico = ?";
		PostgresServer.executeUpdate( query, new Object[]{id_servico} );
	}
	/**
	 * Builds one multi-row insert, for example ids [3, 7] for service 12 give "(3,12),(7,12)".
	 * Every element must be an Integer or the cast throws; an empty Vector produces no statement
	 * at all.
	 */
	public static void linkProfessionals( int id_servico, Vector ids_profissnais )
	{
		String values = "";
		for( int a = 0; a < ids_profissnais.size(); a++ )
		{
			if( a != 0 ) values += ",";
			values += "(" + ((Integer)ids_profissnais.get( a )).intValue() + "," + id_servico + ")";
		}

		if( !values.isEmpty() )
		{
			String query = "insert into servicos_profissionais(id_profissional, id_servico) values " + values;
			PostgresServer.executeUpdate( query, null );
		}
	}
	/**
	 * Per-service sales report over closed, non-cancelled sales, with either date bound optional
	 * and the result wrapped in a ResultTable.
	 */
	public static ResultTable salesByService( java.util.Date de, java.util.Date ate )
	{

		// The end date is moved to the start of the following day and used with "<", so every sale
		// on the end day counts whatever its time: a 15:30 end on day D becomes day D+1 at 00:00.
		if( ate != null )
		{
			Calendar c = Calendar.getInstance();
			c.setTime( ate );
			c.add( Calendar.DAY_OF_MONTH, 1 );
			Uteis.setStartOfDay( c );
			ate = c.getTime();
		}

		Vector params = new Vector();
		// Unit cost is multiplied by 100 before it is summed and subtracted from valor_total and
		// comissao to get lucro_bruto. Profit per worked hour divides by the summed duracao,
		// falling back to 1 when that sum is zero, then multiplies by 60: profit 9000 over a
		// duration sum of 90 gives 6000.
		String query = "select s.nome as servico, \n" +
		"       sum(vsp.valor_total)::bigint as valor_vendas, \n" +
		"       sum(vsp.quantidade*vsp.custo_produtos_unitario*100)::bigint as custo_produtos, \n" +
		"       sum(vsp.comissao)::bigint as comissao, \n" +
		"       sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao)::bigint as lucro_bruto, \n" +
		"       sum(vsp.quantidade)::integer as qtd_servicos, \n" +
		"       count(distinct v.id_cliente)::integer as qtd_clientes, \n" +
		"       (sum(s.duracao)/60)::integer horas_trabalhadas, \n" +
		"       ((sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao) / COALESCE(NULLIF(sum(s.duracao),0), 1))*60)::bigint lucro_hora_trabalhada, \n" +
		"       s.id as bttb \n" +
		"from vendas v, \n" +
		"     vendas_servicos vsp, \n" +
		"     servicos s \n"+
		"where v.id = vsp.id_venda \n" +
		"  and vsp.id_servico = s.id \n" +
		"  and v.flag_cancelada = false \n" +
		"  and v.flag_encerrada = true \n";

		// Parameters are added in the same order as their placeholders, so the array holds zero,
		// one or two dates depending on which bounds are given.
		if( de != null )
		{
			query += "  and v.data_abertura >= ? \n";
			params.add( de );
		}
		if( ate != null )
		{
			query += "  and v.data_abertura < ? \n";
			params.add( ate );
		}

		// Groups by column 1 (name) and column 10 (the id aliased bttb), so two services sharing a
		// name stay separate rows; rows are ordered by sales value, highest first.
		query += "group by 1,10 \n" +
		"order by 2 desc";

		ResultSetWrapper rsw = null;
		try
		{
			rsw = PostgresServer.query( query, params.toArray() );
			ResultTable rt = new ResultTable( rsw, true );
			return rt;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
	/**
	 * Same report for products over vendas_produtos, without the duration columns, so the id moves
	 * to column 8 and the grouping uses "1,8".
	 */
	public static ResultTable salesByProduct( java.util.Date de, java.util.Date ate )
	{

		if( ate != null )
		{
			Calendar c = Calendar.getInstance();
			c.setTime( ate );
			c.add( Calendar.DAY_OF_MONTH, 1 );
			Uteis.setStartOfDay( c );
			ate = c.getTime();
		}

		Vector params = new Vector();
		String query = "select prod.nome as produto, \n" +
		"       sum(vsp.valor_total)::bigint as valor_vendas, \n" +
		"       sum(vsp.quantidade*vsp.custo_produtos_unitario*100)::bigint as custo_produtos, \n" +
		"       sum(vsp.comissao)::bigint as comissao, \n" +
		"       sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao)::bigint as lucro_bruto, \n" +
		"       sum(vsp.quantidade)::integer as qtd_produtos, \n" +
		"       count(distinct v.id_cliente)::integer as qtd_clientes, \n" +
		"       prod.id as bttb \n" +
		"from vendas v, \n" +
		"     vendas_produtos vsp, \n" +
		"     produtos prod \n"+
		"where v.id = vsp.id_venda \n" +
		"  and vsp.id_produto = prod.id \n" +
		"  and v.flag_cancelada = false \n" +
		"  and v.flag_encerrada = true \n";

		if( de != null )
		{
			query += "  and v.data_abertura >= ? \n";
			params.add( de );
		}
		if( ate != null )
		{
			query += "  and v.data_abertura < ? \n";
			params.add( ate );
		}

		query += "group by 1,8 \n" +
		"order by 2 desc";

		ResultSetWrapper rsw = null;
		try
		{
			rsw = PostgresServer.query( query, params.toArray() );
			ResultTable rt = new ResultTable( rsw, true );
			return rt;
		}
		catch( Exception ex )
		{
			ProgramLog.logException( ex, query );
			return null;
		}
		finally 
		{
			if( rsw != null ) {try {rsw.closeAll();} catch (Exception ex) {ProgramLog.logException( ex, query );}}
		}
	}
}
