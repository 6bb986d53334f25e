package cep;

//Classe que procura uma substring dada por String1 e String2, dado um texto.
//A String1 deve preceder a String2, ou seja, INI deve vir antes de FIM num texto de entrada.
public class Conteudo
{
    private String text;

    /**
     * Keeps only the text between the first leftFlag and the next rightFlag after it. If any
     * argument is null or either flag is missing, the full text is kept unchanged.
     */
    public Conteudo ( String text, String leftFlag, String rightFlag )
    {
	this.text = text;
	if( this.text == null || leftFlag == null || rightFlag == null )
	{
	    return;
	}

	int ini = this.text.indexOf ( leftFlag );

	if( ini == -1 ) // ou <0
	{
	    return;
	}
	ini += leftFlag.length();

	int fim = this.text.indexOf ( rightFlag, ini );

	if( fim == -1 ) // ou <0
	{
	    return;
	}

	this.text = this.text.substring ( ini, fim );
    }

    /**
     * Works like a cursor: it returns the text between the flags and drops everything up to the
     * end of rightFlag. For example, "a[1]b[2]" gives "1", then "2".
     */
    public String extractBetween ( String LeftFlag, String RightFlag )
    {
	if( this.text == null || LeftFlag == null || RightFlag == null )
	{
	    return null;
	}

	int ini = this.text.indexOf ( LeftFlag );

	if( ini == -1 )
	{
	    return null;
	}
	ini += LeftFlag.length();

	int fim = this.text.indexOf ( RightFlag, ini );

	if( fim == -1 )
	{
	    return null;
	}

	String result = this.text.substring ( ini, fim );

	this.text = this.text.substring ( fim + RightFlag.length() );

	return result;
    }

    @Override
    public String toString()
    {
	return this.text;
    }

    public String getText ()
    {
	return text;
    }

    public void setText ( String text )
    {
	this.text = text;
    }

}
