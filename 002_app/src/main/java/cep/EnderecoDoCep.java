package cep;

/**
 * Result of a CEP lookup. successful is false only when the query itself failed; notFound is
 * meaningful only when successful is true.
 */
public class EnderecoDoCep {

    private String cep;
    private String logradouro;
    private String bairro;
    private String cidade;
    private String uf;
    private boolean successful;
    private boolean notFound;

    /**
     * Found result; the CEP is stored digits-only.
     */
    public EnderecoDoCep(String cep, String logradouro, String bairro, String cidade, String uf) {
	if (cep != null) {
	    this.cep = cep.replaceAll("\\D*", "");
	} else {
	    this.cep = null;
	}
	this.logradouro = logradouro;
	this.bairro = bairro;
	this.cidade = cidade;
	this.uf = uf;
	successful = true;
	notFound = false;
    }
    
    /**
     * Result without an address, either not found or failed.
     */
    public EnderecoDoCep(boolean successful, boolean notFound) {
	this.cep = null;
	this.logradouro = null;
	this.bairro = null;
	this.cidade = null;
	this.uf = null;
	this.successful = successful;
	this.notFound = notFound;
    }

    /**
     * @return the cep
     */
    public String getCep() {
	return cep;
    }

    /**
     * @param cep the cep to set
     */
    public void setCep(String cep) {
	this.cep = cep;
    }

    /**
     * @return the logradouro
     */
    public String getLogradouro() {
	return logradouro;
    }

    /**
     * @param logradouro the logradouro to set
     */
    public void setLogradouro(String logradouro) {
	this.logradouro = logradouro;
    }

    /**
     * @return the bairro
     */
    public String getBairro() {
	return bairro;
    }

    /**
     * @param bairro the bairro to set
     */
    public void setBairro(String bairro) {
	this.bairro = bairro;
    }

    /**
     * @return the cidade
     */
    public String getCidade() {
	return cidade;
    }

    /**
     * @param cidade the cidade to set
     */
    public void setCidade(String cidade) {
	this.cidade = cidade;
    }

    /**
     * @return the uf
     */
    public String getUf() {
	return uf;
    }

    /**
     * @param uf the uf to set
     */
    public void setUf(String uf) {
	this.uf = uf;
    }

    @Override
    public String toString() {
	return cep + "\n" + logradouro + "\n" + bairro + "\n" + cidade + "\n" + uf;
    }
    
    /**
     * Goes from state down to street, skipping null parts, and leaves a trailing space.
     */
    public String formatAddress() {
	return (uf != null ? uf + " " : "")
                + (cidade != null ? cidade + " " : "")
                + (bairro != null ? bairro + " " : "")
                + (logradouro != null ? logradouro + " " : "");
    }

    public boolean isSuccessful() {
	return successful;
    }

    public boolean isNotFound() {
	return notFound;
    }

    
    
}
