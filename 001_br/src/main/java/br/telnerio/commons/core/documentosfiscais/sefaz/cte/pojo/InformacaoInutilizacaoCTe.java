/*
 * Maps the infInut element of a voiding answer to fourteen String fields bound by @XStreamAlias.
 * Id comes from an attribute, and every other field from a child element. No field is converted,
 * so checking cStat, comparing the number range or parsing dhRecbto falls to the caller.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * infInut of the answer to a CT-e number voiding, kept as the text SEFAZ returns.
 */
public class InformacaoInutilizacaoCTe {

	@XStreamAlias("Id")
	@XStreamAsAttribute
	private String id;

	/**
	 * tpAmb is a String here, unlike the TipoAmbiente enum in IdentificacaoCTe, so any environment
	 * text is accepted.
	 */
	@XStreamAlias("tpAmb")
	private String tipoAmbiente;

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	/**
	 * The status code stays text, so compare it as a String; no Integer conversion happens.
	 */
	@XStreamAlias("cStat")
	private String status;

	@XStreamAlias("xMotivo")
	private String motivo;

	@XStreamAlias("cUF")
	private String codigoEstado;

	/**
	 * The year is stored as received, with no length or range check.
	 */
	@XStreamAlias("ano")
	private String ano;

	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("serie")
	private String serie;

	/**
	 * The range bounds are Strings, so comparing them as text misorders unpadded values: "9" sorts
	 * after "10". Convert both to numbers before comparing.
	 */
	@XStreamAlias("nCTIni")
	private String numeroInicial;

	@XStreamAlias("nCTFin")
	private String numeroFinal;

	/**
	 * The receipt time is not parsed; any format the answer carries ends up here unchanged.
	 */
	@XStreamAlias("dhRecbto")
	private String dataProcessamento;

	/**
	 * The protocol number is kept as text, so leading zeros are preserved.
	 */
	@XStreamAlias("nProt")
	private String numeroProtocolo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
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

	public String getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(String numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	public String getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(String numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public String getDataProcessamento() {
		return dataProcessamento;
	}

	public void setDataProcessamento(String dataProcessamento) {
		this.dataProcessamento = dataProcessamento;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}
}
