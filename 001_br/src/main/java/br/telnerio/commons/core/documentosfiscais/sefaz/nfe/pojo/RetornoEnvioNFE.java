/*
 * Maps the reply to an NF-e batch submission (root retEnviNFe) through XStream annotations. The
 * status fields are flat on this bean, while the receipt details (infRec) and a protocol (protNFe)
 * are bound to nested objects. xmlsAssinados is excluded from the XML, so it can carry the signed
 * documents that were sent without affecting parsing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.time.LocalDateTime;
import java.util.List;

@XStreamAlias("retEnviNFe")
public class RetornoEnvioNFE {
	
	/**
	 * Bound to the versao attribute of the root element.
	 */
	@XStreamAsAttribute
	private String versao;

	/**
	 * The tpAmb text is converted by XStreamEnumConverter into TipoAmbienteNfe.
	 */
	@XStreamAlias("tpAmb")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoAmbienteNfe tipoAmbiente;

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	@XStreamAlias("cStat")
	private Integer codigoStatus;
	
	@XStreamAlias("xMotivo")
	private String descricaoStatus;

	/**
	 * Here cUF is a String, while RetornoConsultaStatusServicoNFE maps the same element to an
	 * Integer, so values are not directly interchangeable.
	 */
	@XStreamAlias("cUF")
	private String codigoUF;

	/**
	 * dhRecbto is parsed by XStreamLocalDateTimeConverter with its default constructor.
	 */
	@XStreamAlias("dhRecbto")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataRecebimento;
	
	/**
	 * Mapped only when an infRec element is present; otherwise it stays null after parsing.
	 */
	@XStreamAlias("infRec")
	private InformacaoReciboNFE informacaoReciboNFE;
	
	/**
	 * A single protNFe element is bound; the field holds one protocol, not a list.
	 */
	@XStreamAlias("protNFe")
	private ProtocoloRecebimentoNFE protocoloRecebimentoNFE;
	
	/**
	 * Never populated by XStream, so it is null after parsing until a caller assigns the list.
	 */
	@XStreamOmitField
	private List<NfeXML> xmlsAssinados;

	public RetornoEnvioNFE() {}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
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

	public String getCodigoUF() {
		return codigoUF;
	}

	public void setCodigoUF(String codigoUF) {
		this.codigoUF = codigoUF;
	}

	public InformacaoReciboNFE getInformacaoReciboNFE() {
		return informacaoReciboNFE;
	}

	public void setInformacaoReciboNFE(InformacaoReciboNFE informacaoReciboNFE) {
		this.informacaoReciboNFE = informacaoReciboNFE;
	}

	public ProtocoloRecebimentoNFE getProtocoloRecebimentoNFE() {
		return protocoloRecebimentoNFE;
	}

	public void setProtocoloRecebimentoNFE(ProtocoloRecebimentoNFE protocoloRecebimentoNFE) {
		this.protocoloRecebimentoNFE = protocoloRecebimentoNFE;
	}

	public List<NfeXML> getXmlsAssinados() {
		return xmlsAssinados;
	}

	public void setXmlsAssinados(List<NfeXML> xmlsAssinados) {
		this.xmlsAssinados = xmlsAssinados;
	}

}
