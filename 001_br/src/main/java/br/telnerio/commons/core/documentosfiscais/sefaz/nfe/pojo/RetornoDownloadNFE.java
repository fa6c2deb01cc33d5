/*
 * Maps the reply to an NF-e download request (root retDownloadNFe) through XStream annotations.
 * The top-level status fields sit directly on this bean, and the per-document result is a nested
 * InformacaoRetornoDownloadNFE bound from retNFe. The accessors only copy values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("retDownloadNFe")
public class RetornoDownloadNFE {

	/**
	 * Read and written as the versao attribute of the root element, not as a child element.
	 */
	@XStreamAsAttribute
	private String versao;

	/**
	 * Despite its name, this field holds the tpAmb environment value as a TipoAmbienteNfe,
	 * converted by XStreamEnumConverter.
	 */
	@XStreamAlias("tpAmb")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoAmbienteNfe tipoOperacao;

	@XStreamAlias("verAplic")
	private String versaoAplicacao;

	@XStreamAlias("cStat")
	private Integer codigoStatus;

	@XStreamAlias("xMotivo")
	private String descricaoStatus;

	/**
	 * The dhResp text is parsed by XStreamLocalDateTimeConverter using its default constructor,
	 * since no ints are given.
	 */
	@XStreamAlias("dhResp")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataResposta;

	/**
	 * The nested retNFe element is mapped field by field onto InformacaoRetornoDownloadNFE with
	 * that class's own annotations.
	 */
	@XStreamAlias("retNFe")
	private InformacaoRetornoDownloadNFE informacaoRetornoDownload;

	public RetornoDownloadNFE() {
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public TipoAmbienteNfe getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoAmbienteNfe tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getVersaoAplicacao() {
		return versaoAplicacao;
	}

	public void setVersaoAplicacao(String versaoAplicacao) {
		this.versaoAplicacao = versaoAplicacao;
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

	public LocalDateTime getDataResposta() {
		return dataResposta;
	}

	public void setDataResposta(LocalDateTime dataResposta) {
		this.dataResposta = dataResposta;
	}

	public InformacaoRetornoDownloadNFE getInformacaoRetornoDownload() {
		return informacaoRetornoDownload;
	}

	public void setInformacaoRetornoDownload(InformacaoRetornoDownloadNFE informacaoRetornoDownload) {
		this.informacaoRetornoDownload = informacaoRetornoDownload;
	}

}
