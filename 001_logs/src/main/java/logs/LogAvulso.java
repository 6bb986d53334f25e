package logs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Uma classe para gerar LOGs em arquivo. O programador coloca dentro dela as mensagens de Erro
 * ou as Exceções, salvando direto em arquivo, sem fluxo de Thread.
 */
public class LogAvulso {
	
	/**
	 * O path e nome do arquivo gerado de Log de Erros.
	 */
	private File arqLogErros;
	/**
	 * A classe que gera uma String a partir da hora do momento formatada.
	 */
	private final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	
	
	
	/**
	 * Caso true ele gera o arquivo. Caso for false não gera log.
	 * Serve para desabilitar todos os logs desta instância.
	 */
	private boolean enabled = true;
	
	/**
	 * True enquanto uma falha ao fechar o arquivo está sendo registrada.
	 */
	private boolean loggingCloseFailure = false;
	
	/**
	 * Gera uma classe de LOG Avulso, gravando direto no arquivo.
	 * @param arqLogErros O Arquivo ou path que conterá os logs de Erros.
	 */
	public LogAvulso( File arqLogErros)
	{
		// A directory argument is turned into a file named log_avulso inside it, so the log path
		// always names a file.
		if ( arqLogErros.isDirectory()) arqLogErros = new File ( arqLogErros, "log_avulso");
		this.arqLogErros = arqLogErros;
		
		// Cria de uma vez o arquivo vazio, junto com os diretórios pais
		if ( !arqLogErros.exists())
		{
			// getParentFile is null for a bare relative name, so this line needs a path with a
			// parent.
			arqLogErros.getParentFile().mkdirs();
			try
			{ arqLogErros.createNewFile(); } catch (IOException e)
			{ e.printStackTrace(); }
		}
	}
	
	/**
	 * Manda um StackTrace (pilha de erros) pra dentro do arquivo.
	 * @param e A exceção a registrar; se for null nada é gravado.
	 */
	public void newLog( Throwable e )
	{
		if ( !enabled ) return;
		if ( e == null ) return;

		String head = "";
		
		StackTraceElement[] stackTrace = e.getStackTrace();
		String trace = "";
		for ( int i = 0; i < stackTrace.length; i ++ )
		{
			trace += stackTrace[i] + "\r\n";
		}
		
		// getMessage and getCause may be null and then print as the word null.
		String text = head + "\r\n" + e.getMessage() + "\r\n |-->Cause: " + e.getCause() + "\r\n" + trace ;
		
		// Writes the separator and timestamp line before the trace, so each exception starts its
		// own block.
		newLog("");
		appendToLogs( text );
	}

	/**
	 * Manda um StackTrace (pilha de erros) pra dentro do arquivo com alguma informação.
	 * @param e A exceção a registrar.
	 * @param message A informação gravada depois da pilha.
	 */
	public void newLog( Throwable e, String message )
	{
		if ( !enabled ) return;
		newLog(e);
		// Runs even when e is null, so the message is still written without a trace.
		appendToLogs( message );
	}

	/**
	 * Manda uma mensagem de Erro pra dentro do arquivo, precedida da data e hora.
	 * @param detail A mensagem; pode ser null.
	 */
	public void newLog( String detail )
	{
		if ( !enabled ) return;
		// A null detail leaves only the separator and the timestamp.
		appendToLogs("________________________________________\r\n" + df.format(Calendar.getInstance().getTime()) + ((detail!=null)?" " + detail:"" ));
	}

	private void appendToLogs(String text)
	{
		appendTextoArquivo(arqLogErros,text);
	}
	
	private void appendTextoArquivo( File file, String text)
	{
		FileWriter fw = null;
		try
		{
			// Append mode opens and closes the file on every call, so nothing stays buffered
			// between entries.
			fw = new FileWriter(file, true);
			fw.write( text + "\r\n");
		} catch ( IOException e )
		{
			e.printStackTrace();
		} finally
		{
			if ( fw != null )
			{
				try
				{
					fw.close();
				} catch ( IOException e )
				{
					e.printStackTrace();
	    			// Logs the failed close through the same file once; a failure while doing so
	    			// is not logged again.
	    			if ( !loggingCloseFailure )
	    			{
	    				loggingCloseFailure = true;
	    				try
	    				{
	    					newLog(e);
	    				} finally
	    				{
	    					loggingCloseFailure = false;
	    				}
	    			}
				}
			}
		}
	}
	
	/**
	 * Caso true ele gera o arquivo. Caso for false não gera log.
	 * Serve para desabilitar todos os logs desta instância.
	 * @param enabled
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void printStackTrace()
	{
		System.out.println(getStackTrace());
	}
	
	public String getStackTrace()
	{
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		String result = "";
		// Starts at 2 to skip the getStackTrace frames themselves, and stops at 50 to cap the
		// length.
		for ( int i = 2; i < stackTrace.length; i++)
		{
			if ( i >= 50 ) break;
			result = result + stackTrace[i] + "  <-  ";
		}
		return result;
	}
	
}
