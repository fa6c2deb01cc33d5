/*
 * Models a request as an XML element named solicitacaoInutilizacao. The fields xmlns and versao
 * are written as attributes of that element, and the rest become child elements, including a
 * nested NumerosInutilizadosInfisc element. The date and the time go through separate converters.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;

@XStreamAlias("solicitacaoInutilizacao")
public class SolicitacaoInutilizacaoInfisc {
	/**
	 * xmlns has no default, so it is written only after a caller sets it through setXmlns.
	 */
	@XStreamAsAttribute
	private String xmlns;
	/**
	 * Every instance created with new starts with versao 1.0. The field has no accessor, so only
	 * XStream's direct field access can change it.
	 */
	@XStreamAsAttribute
	private String versao = "1.0";
	private String numeroSolicitacao;
	private String cnpjContribuinte;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataSolicitacao;
	/**
	 * horaSolicitacao holds a full LocalDateTime and uses a different converter from
	 * dataSolicitacao, so each converter decides which part of its value it writes.
	 */
	@XStreamConverter(XStreamTimeConverter.class)
	private LocalDateTime horaSolicitacao;
	private NumerosInutilizadosInfisc numerosInutilizados;
	
	public String getNumeroSolicitacao() {
		return numeroSolicitacao;
	}
	public void setNumeroSolicitacao(String numeroSolicitacao) {
		this.numeroSolicitacao = numeroSolicitacao;
	}
	public String getCnpjContribuinte() {
		return cnpjContribuinte;
	}
	public void setCnpjContribuinte(String cnpjContribuinte) {
		this.cnpjContribuinte = cnpjContribuinte;
	}
	public LocalDate getDataSolicitacao() {
		return dataSolicitacao;
	}
	public void setDataSolicitacao(LocalDate dataSolicitacao) {
		this.dataSolicitacao = dataSolicitacao;
	}
	public LocalDateTime getHoraSolicitacao() {
		return horaSolicitacao;
	}
	public void setHoraSolicitacao(LocalDateTime horaSolicitacao) {
		this.horaSolicitacao = horaSolicitacao;
	}
	public NumerosInutilizadosInfisc getNumerosInutilizados() {
		return numerosInutilizados;
	}
	public void setNumerosInutilizados(NumerosInutilizadosInfisc numerosInutilizados) {
		this.numerosInutilizados = numerosInutilizados;
	}
	public String getXmlns() {
		return xmlns;
	}
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
}
