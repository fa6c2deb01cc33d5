/*
 * Holds a protocol record as an XStream-mapped object: each field is bound to an XML element by
 * its alias, and plain getters and setters expose it. XStream reads and writes the fields
 * directly, so the accessors serve only code that builds or inspects the object in Java; they hold
 * no checks and no derived values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoProtocoloMDFE {

	/**
	 * Written as an XML attribute named Id on the enclosing element rather than as a child
	 * element.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	private String id;

	/**
	 * Mapped through XStreamEnumConverter instead of XStream's default enum handling, so the XML
	 * text is whatever that converter produces for a TipoAmbiente.
	 */
	@XStreamAlias("tpAmb")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoAmbiente tipoAmbiente;

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	@XStreamAlias("chMDFe")
	private String chave;

	/**
	 * Parsed and formatted by XStreamLocalDateTimeConverter, which receives the extra int argument
	 * 1 from the annotation.
	 */
	@XStreamAlias("dhRecbto")
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 1)
	private LocalDateTime dataRecebimento;

	/**
	 * Boxed types here and in cStat leave the field null when the element is absent, instead of
	 * defaulting to zero.
	 */
	@XStreamAlias("nProt")
	private Long protocolo;

	@XStreamAlias("digVal")
	private String digest;

	@XStreamAlias("cStat")
	private Integer codigoStatus;

	@XStreamAlias("xMotivo")
	private String descricaoStatus;

	/**
	 * Nested element deserialized into a Signature object.
	 */
	@XStreamAlias("Signature")
	private Signature signature;

	public String getId() {
		return id;
	}

	public void setId(String valor) {
		this.id = valor;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente valor) {
		this.tipoAmbiente = valor;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String valor) {
		this.versaoAplicativo = valor;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String valor) {
		this.chave = valor;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime valor) {
		this.dataRecebimento = valor;
	}

	public Long getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(Long valor) {
		this.protocolo = valor;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String valor) {
		this.digest = valor;
	}

	public Integer getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(Integer valor) {
		this.codigoStatus = valor;
	}

	public String getDescricaoStatus() {
		return descricaoStatus;
	}

	public void setDescricaoStatus(String valor) {
		this.descricaoStatus = valor;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature valor) {
		this.signature = valor;
	}
}
