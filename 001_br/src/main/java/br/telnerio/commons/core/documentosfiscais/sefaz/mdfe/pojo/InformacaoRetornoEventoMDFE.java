/*
 * Holds the data of an MDF-e event return, mapped to XML by XStream annotations: each alias names
 * an element, Id becomes an attribute, and two fields go through custom converters. XStream reads
 * and writes the private fields directly by reflection, so the getters and setters serve only Java
 * callers. The field declaration order sets the order of the child elements when written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@SuppressWarnings("unused")
public class InformacaoRetornoEventoMDFE {

	/**
	 * Written as the Id attribute of the enclosing element, not as a child element.
	 */
	@XStreamAsAttribute
	@XStreamAlias("Id")
	private String id;

	/**
	 * Goes through XStreamEnumConverter to and from the tpAmb text instead of XStream's default
	 * enum handling.
	 */
	@XStreamAlias("tpAmb")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoAmbiente tipoAmbiente;

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	@XStreamAlias("cOrgao")
	private Integer codigoUf;

	@XStreamAlias("cStat")
	private Integer codigoStatus;

	@XStreamAlias("xMotivo")
	private String descricaoStatus;

	@XStreamAlias("chMDFe")
	private String chave;

	@XStreamAlias("tpEvento")
	private Integer tipoEvento;

	@XStreamAlias("xEvento")
	private String descricaoEvento;

	/**
	 * Kept as text, so the sequence number round-trips exactly as received, leading zeros
	 * included.
	 */
	@XStreamAlias("nSeqEvento")
	private String sequenciaEvento;

	/**
	 * XStream builds XStreamLocalDateTimeConverter with the int argument 1 taken from the ints
	 * attribute.
	 */
	@XStreamAlias("dhRegEvento")
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 1)
	private LocalDateTime dataRecebimento;

	/**
	 * Held as a Long, so nProt text that is not a number makes unmarshalling fail, and leading
	 * zeros are not kept when written back.
	 */
	@XStreamAlias("nProt")
	private Long protocolo;
	
	@XStreamAlias("Signature")
	private String signature;

	// GETTERS AND SETTERS

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public Integer getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(Integer codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	public String getDescricaoStatus() {
		return descricaoStatus;
	}

	public void setDescricaoStatus(String descricaoStatus) {
		this.descricaoStatus = descricaoStatus;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getCodigoUf() {
		return codigoUf;
	}

	public void setCodigoUf(Integer codigoUf) {
		this.codigoUf = codigoUf;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public Integer getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(Integer tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}

	public String getSequenciaEvento() {
		return sequenciaEvento;
	}

	public void setSequenciaEvento(String sequenciaEvento) {
		this.sequenciaEvento = sequenciaEvento;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Long getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(Long protocolo) {
		this.protocolo = protocolo;
	}


	/**
	 * Casts its argument to String and touches no instance field. A null argument returns null,
	 * and any other non-String object throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI under another name.
	 */
	public static String nome(Object texto) {
		return (String) texto;
	}
}
