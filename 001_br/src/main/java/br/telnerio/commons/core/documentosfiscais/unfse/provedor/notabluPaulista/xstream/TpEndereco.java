/*
 * Mutable bean of eight text fields with no validation or formatting; every setter stores its
 * argument as is and every getter returns it, so all fields start null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

/**
 * Address of the service taker (tpEndereco).
 */
public class TpEndereco {

	private String TipoLogradouro;
	private String Logradouro;
	/**
	 * Kept as text, so a house number with letters is stored without any numeric parsing.
	 */
	private String NumeroEndereco;
	private String ComplementoEndereco;
	private String Bairro;
	private String Cidade;
	private String UF;
	/**
	 * The CEP stays a String here, so leading zeros survive, unlike the Long cep of the Moderna
	 * JSON Endereco.
	 */
	private String CEP;

	public String getTipoLogradouro() {
		return TipoLogradouro;
	}

	public void setTipoLogradouro(String TipoLogradouro) {
		this.TipoLogradouro = TipoLogradouro;
	}

	public String getLogradouro() {
		return Logradouro;
	}

	public void setLogradouro(String Logradouro) {
		this.Logradouro = Logradouro;
	}

	public String getNumeroEndereco() {
		return NumeroEndereco;
	}

	public void setNumeroEndereco(String NumeroEndereco) {
		this.NumeroEndereco = NumeroEndereco;
	}

	public String getComplementoEndereco() {
		return ComplementoEndereco;
	}

	public void setComplementoEndereco(String ComplementoEndereco) {
		this.ComplementoEndereco = ComplementoEndereco;
	}

	public String getBairro() {
		return Bairro;
	}

	public void setBairro(String Bairro) {
		this.Bairro = Bairro;
	}

	public String getCidade() {
		return Cidade;
	}

	public void setCidade(String Cidade) {
		this.Cidade = Cidade;
	}

	public String getUF() {
		return UF;
	}

	public void setUF(String UF) {
		this.UF = UF;
	}

	public String getCEP() {
		return CEP;
	}

	public void setCEP(String CEP) {
		this.CEP = CEP;
	}
}
