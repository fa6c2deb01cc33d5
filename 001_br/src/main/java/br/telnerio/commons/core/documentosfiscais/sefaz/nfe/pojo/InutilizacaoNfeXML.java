/*
 * XStream-mapped holder of a number-range cancellation request. Callers fill it through setters
 * and then serialize it. Id goes out as an attribute, tpAmb through XStreamEnumConverter, and the
 * other fields as child elements. The only preset value is the service name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Number-range cancellation request of the NF-e (infInut). The service name is fixed by the layout.
 */
public class InutilizacaoNfeXML {

	/**
	 * Written as the attribute Id of the element rather than as a child element, so changing the
	 * alias renames the attribute.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	private String id;

	/**
	 * The enum is turned into text by XStreamEnumConverter, so the value written for tpAmb is
	 * whatever that converter produces for each constant.
	 */
	@XStreamAlias("tpAmb")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoAmbienteNfe tipoAmbiente;

	/**
	 * Preset when the object is built with new; the setter can still overwrite it.
	 */
	@XStreamAlias("xServ")
	private String servico = "INUTILIZAR";

	@XStreamAlias("cUF")
	private Integer codigoEstado;

	@XStreamAlias("ano")
	private Integer ano;

	/**
	 * Bound to the CNPJ element by its alias; the accessors use the name cpnj.
	 */
	@XStreamAlias("CNPJ")
	private String cpnj;

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("serie")
	private String serie;

	/**
	 * Start and end numbers are Strings written as given; nothing checks that both are numeric or
	 * that the start is not above the end.
	 */
	@XStreamAlias("nNFIni")
	private String numeroInicial;

	@XStreamAlias("nNFFin")
	private String numeroFinal;

	@XStreamAlias("xJust")
	private String justificativa;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String servico) {
		this.servico = servico;
	}

	public Integer getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	public String getCpnj() {
		return cpnj;
	}

	public void setCpnj(String cpnj) {
		this.cpnj = cpnj;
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
