package uteis;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Recebe uma string de sql e parametros e formata esses parametros
 * para serem inseridos na string. Pra isso, transaforma som strings as classes Money, BigDecimal, DecimalNumber, Timestamp e Date,
 * deixando valores numericos sem aspas. Demais classes são apenas colocados entre aspas.
 * 
 */
public class SqlParamFormatter {

	/**
	 * Transforma parametros de variveis na prepared statement.<br>
	 * Substitui as interrogações (?) pelos valores parametrizados.
	 * 
	 * @param query Query do select do sql, assim como será passado para o preparedStatement
	 * @param params Parametros. Para valores Date, Time ou Timestamp, sera transformado em string, entre aspas com a data/hora formatado.
	 * Para valores Number e Boolean será transformado em texto (.valor.toString).
	 * @return
	 */
	public static String formatSql(String query, Object[] params) {
		return formatSql(query, params, false);
	}

	/**
	 * Transforma parametros de variveis na prepared statement.<br>
	 * Substitui as interrogações (?) pelos valores parametrizados.<br>
	 * Remove espaços e quebras de linhas da string
	 * 
	 * @param query
	 * @param params
	 * @param espacosSimples true para que os espaços não sejam simplificados e removidos do texto.
	 * @return
	 */
	public static String formatSql(String query, Object[] params, boolean espacosSimples) {
		// Values are first replaced by numbered markers, so the whitespace collapsing below never
		// changes text inside them. For example, parameter 0 becomes ¨#p#¨0¨#p#¨.
		String delimitador = "¨#p#¨";
		String[] stringParams = null;		

		String texto = "";		
		if(params != null && params.length > 0){
			stringParams = new String[params.length];

			int countQuotes = 0;
			int numParametro = 0; // vai contabilizando as interrogacoes do sql
			for(int i = 0; i < query.length(); i++) {	
				char c = query.charAt(i);
				if (c == '\'') {
					// This flips the inside-quotes state, so a question mark inside a literal is
					// kept. A doubled '' flips the state twice and ends where it started.
					countQuotes = (countQuotes == 0 ? 1 : 0);
					texto += c;
				} else if (c == '?' && countQuotes == 0 && params.length > numParametro){
					// Converte o valor para String, mantendo texto original em cache:
					stringParams[numParametro] = formatValue(params[numParametro]); // guarda em cache

					// Joga na String o marcador:
					texto += delimitador + numParametro + delimitador;
					// Question marks beyond the number of params are kept as they are. Params
					// without a question mark are never used.
					numParametro++;
				} else {
					texto += c;
				}
			}
		} else {
			// Without params the query is used unchanged, apart from the whitespace and date steps
			// below.
			texto = query;
		}
		
		if(!espacosSimples) {
			// remove enters e tabs e deixa os espacos simplificados:
			texto = texto.replace("\r\n", " ").replace("\n", " ").replace("\r", " ").replace("\t", " ").trim();

			// The query must not be empty or blank here, because charAt(0) needs a first
			// character.
			String newTexto = texto.charAt(0)+"";
			for(int i = 1; i < texto.length(); i++) {
				char c = texto.charAt(i);
				// Runs of spaces, including those made from line breaks and tabs, collapse into
				// one.
				if(c == ' ' && texto.charAt(i-1) == ' '){
					// nao coloca espaco simples
				} else {
					newTexto += c;
				}
			}
			texto = newTexto;
		}
		
		if(stringParams != null){
			// Recoloca os parametrizados
			for(int i=0; i < stringParams.length; i++) {
				// Values go back in after collapsing, so their own spacing is kept.
				texto = texto.replace(delimitador+i+delimitador, stringParams[i]);
			}
		}
		

		// Troca current timestamp
		SimpleDateFormat dateFormatTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTimestamp = "'"+dateFormatTimestamp.format(Calendar.getInstance().getTime())+"'";

		SimpleDateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = "'"+dateFormatDate.format(Calendar.getInstance().getTime())+"'";

		// Only the all-uppercase and all-lowercase spellings are replaced, using the local clock
		// at the time of the call.
		texto = texto.replace("CURRENT_TIMESTAMP", currentTimestamp);
		texto = texto.replace("current_timestamp", currentTimestamp);
		texto = texto.replace("CURRENT_DATE", currentDate);
		texto = texto.replace("current_date", currentDate);

		return texto;
	}

	/**
	 * Formata o valor passado para formato de string.<br>
	 * Se for nulo, retorna null sem aspas.<br>
	 * Se for um numero, deixa sem aspas.<br>
	 * Se for uma data, formata a data/hora e coloca entre aspas.<br>
	 * Se for um outro tipo, tenta colocar em String e enquadra entre aspas.
	 * 
	 * @param valor
	 * @return
	 */
	private static String formatValue(Object valor) {
		if (valor == null) {
			return "null";
		}
		// Valores numericos ficam sem aspas
		if (valor instanceof Money) {
			// Numeric types are written without quotes.
			return "" + ((Money)valor).getCents();
		} else if (valor instanceof java.math.BigDecimal) {
			return "" + ((java.math.BigDecimal)valor).toPlainString();
		} else if (valor instanceof DecimalNumber) {
			return "" + ((DecimalNumber)valor).getValue().toPlainString();
		} else if (valor instanceof Timestamp) { // Data/hora => formata em string
			SimpleDateFormat dateFormatTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return "'"+dateFormatTimestamp.format((Timestamp) valor)+"'";
		} else if (valor instanceof Time) { // Data/hora => formata em string
			SimpleDateFormat dateFormatTimestamp = new SimpleDateFormat("HH:mm:ss");
			return "'"+dateFormatTimestamp.format((java.util.Date) valor)+"'";
		} else if (valor instanceof java.util.Date) { // Data/hora => formata em string
			SimpleDateFormat dateFormatTimestamp = new SimpleDateFormat("yyyy-MM-dd");
			return "'"+dateFormatTimestamp.format((java.util.Date) valor)+"'";
		} else if (valor instanceof Number) {
			return "" + valor;
		} else if (valor instanceof Boolean) {
			return "" + valor;
		} else { // para outras do tipo string, ou qualquer objeto
			// Any other object is quoted through its toString, with single quotes doubled and line
			// breaks turned into markers.
			return "'" + escapeNewlines(valor+"") + "'";
		}
	}
	
	/** Substitui os \r, \n e \r\n por marcadores especiais e duplica as aspas simples. */
	private static String escapeNewlines(String texto) {
		// \r\n is replaced first so the pair becomes one marker rather than two.
		texto = texto.replace("\r\n", "¨barra-rn¨");
		texto = texto.replace("\n", "¨barra-n¨");
		texto = texto.replace("\r", "¨barra-r¨");
		
		texto = texto.replace("'", "''");
		return texto;
	}
	
	/** Substitui os marcadores especiais de volta por \r, \n e \r\n. */
	public static String unescapeNewlines(String texto) {
		// \r\n is restored first, matching the order used in escapeNewlines.
		texto = texto.replace("¨barra-rn¨", "\r\n");
		texto = texto.replace("¨barra-n¨", "\n");
		texto = texto.replace("¨barra-r¨", "\r");
		return texto;
	}

}
