/*
 * Request body asking the remote sender to void a range of CT-e numbers. It carries justification,
 * year, CNPJ, model, series and the start and end of the range as plain strings, in addition to
 * what PojoRemoto carries.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

/**
 * Request to the remote sender to void a range of CT-e numbers.
 */
public class InutilizarCteRequest extends PojoRemoto {

	private String justificativa;

	private String ano;

	private String cnpj;

	private String modelo;

	private String serie;

	/**
	 * Start and end of the range to void, as text. The order of the bounds is never compared here.
	 * The accessors are named getnNFIni and getnNFFin, with a lowercase n after get, so any code
	 * looking these properties up by name has to use that spelling.
	 */
	private String nNFIni;

	private String nNFFin;

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getnNFIni() {
		return nNFIni;
	}

	public void setnNFIni(String nNFIni) {
		this.nNFIni = nNFIni;
	}

	public String getnNFFin() {
		return nNFFin;
	}

	public void setnNFFin(String nNFFin) {
		this.nNFFin = nNFFin;
	}
}
