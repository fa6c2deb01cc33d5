/*
 * XStream reads the infCons answer into this holder field by field, each bound to its element by
 * alias. Status and state code arrive as Integers, and the query time goes through
 * XStreamLocalDateTimeConverter. Each infCad element becomes a DadosSituacaoCadastralNFE added to
 * one list. The class only stores what is read, and interpreting cStat is left to callers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Answer of the registration query (infCons): status, the queried document and one infCad per registration found.
 */
public class InformacaoConsultaCadastroNFE {

	@XStreamAlias("verAplic")
	private String versaoAplicativo;

	/**
	 * Integer, so a non-numeric cStat makes the read fail instead of storing the text. Compare it
	 * with numbers, not strings.
	 */
	@XStreamAlias("cStat")
	private Integer codigoStatus;

	@XStreamAlias("xMotivo")
	private String descricaoStatus;

	@XStreamAlias("UF")
	private String estado;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	/**
	 * The text is converted by XStreamLocalDateTimeConverter rather than by XStream's own
	 * handling, so that converter sets the accepted format. LocalDateTime keeps no offset.
	 */
	@XStreamAlias("dhCons")
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHoraConsulta;

	@XStreamAlias("cUF")
	private Integer codigoEstado;

	/**
	 * Implicit: infCad elements sit directly under infCons with no wrapper, and XStream appends
	 * them in document order. When none arrive the list can stay null, so check before iterating.
	 */
	@XStreamImplicit(itemFieldName = "infCad")
	private List<DadosSituacaoCadastralNFE> dadosSituacaoCadastral;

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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public LocalDateTime getDataHoraConsulta() {
		return dataHoraConsulta;
	}

	public void setDataHoraConsulta(LocalDateTime dataHoraConsulta) {
		this.dataHoraConsulta = dataHoraConsulta;
	}

	public Integer getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public List<DadosSituacaoCadastralNFE> getDadosSituacaoCadastral() {
		return dadosSituacaoCadastral;
	}

	public void setDadosSituacaoCadastral(List<DadosSituacaoCadastralNFE> dadosSituacaoCadastral) {
		this.dadosSituacaoCadastral = dadosSituacaoCadastral;
	}
}
