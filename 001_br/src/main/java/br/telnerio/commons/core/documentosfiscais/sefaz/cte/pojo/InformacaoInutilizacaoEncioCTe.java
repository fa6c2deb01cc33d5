/*
 * Holds the infInut content of a CT-e number voiding request as plain strings. XStream writes each
 * field as a child element named by its alias, except the identifier, which becomes an Id
 * attribute of the enclosing element. Nothing here validates, pads or formats a value, so each
 * string reaches the XML exactly as the caller set it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * infInut of a CT-e number voiding request. Fields are written in declaration order.
 */
public class InformacaoInutilizacaoEncioCTe {

	/**
	 * Written as an attribute rather than an element because of XStreamAsAttribute; if it is left
	 * null, no attribute is written.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	private String id;

	@XStreamAlias("tpAmb")
	private String tipoAmbiente;

	@XStreamAlias("xServ")
	private String servico;

	@XStreamAlias("cUF")
	private String codigoEstado;

	/**
	 * The year is stored as text, and no length or format is applied here.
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
	 * The first and last numbers of the voided range are kept as text, so any leading zeros the
	 * caller gives are written unchanged. The class never compares the two bounds, so keeping the
	 * start at or below the end is up to the caller.
	 */
	@XStreamAlias("nCTIni")
	private String numeroInicial;

	@XStreamAlias("nCTFin")
	private String numeroFinal;

	/**
	 * The justification is passed through as given, with no trimming and no length check.
	 */
	@XStreamAlias("xJust")
	private String justificativa;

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

	public String getServico() {
		return servico;
	}

	public void setServico(String servico) {
		this.servico = servico;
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

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}
}
