/*
 * Holds batch information that XStream reads from or writes to XML, each field matched to the
 * child element with the same capitalized name. The send timestamp and the two monetary totals
 * pass through the project's own converters instead of XStream's built-in handling, and the sender
 * identity is a nested TpCPFCNPJ mapped as its own element. The accessors only read or assign
 * fields and do no validation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class TpInformacoesLote {
	private Long NumeroLote;
	private String InscricaoPrestador;
	private TpCPFCNPJ CPFCNPJRemetente;
	/**
	 * Parsed and formatted by XStreamLocalDateTimeConverter2, so the text on the wire follows that
	 * converter's format for LocalDateTime.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataEnvioLote;
	/**
	 * A primitive int reads as 0 when the element is absent, while the Long and BigDecimal fields
	 * stay null.
	 */
	private int QtdNotasProcessadas;
	private Long TempoProcessamento;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorTotalServicos;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorTotalDeducoes;

	public Long getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(Long numeroLote) {
		NumeroLote = numeroLote;
	}

	public String getInscricaoPrestador() {
		return InscricaoPrestador;
	}

	public void setInscricaoPrestador(String inscricaoPrestador) {
		InscricaoPrestador = inscricaoPrestador;
	}

	public TpCPFCNPJ getCPFCNPJRemetente() {
		return CPFCNPJRemetente;
	}

	public void setCPFCNPJRemetente(TpCPFCNPJ cPFCNPJRemetente) {
		CPFCNPJRemetente = cPFCNPJRemetente;
	}

	public LocalDateTime getDataEnvioLote() {
		return DataEnvioLote;
	}

	public void setDataEnvioLote(LocalDateTime dataEnvioLote) {
		DataEnvioLote = dataEnvioLote;
	}

	public int getQtdNotasProcessadas() {
		return QtdNotasProcessadas;
	}

	public void setQtdNotasProcessadas(int qtdNotasProcessadas) {
		QtdNotasProcessadas = qtdNotasProcessadas;
	}

	public Long getTempoProcessamento() {
		return TempoProcessamento;
	}

	public void setTempoProcessamento(Long tempoProcessamento) {
		TempoProcessamento = tempoProcessamento;
	}

	public BigDecimal getValorTotalServicos() {
		return ValorTotalServicos;
	}

	public void setValorTotalServicos(BigDecimal valorTotalServicos) {
		ValorTotalServicos = valorTotalServicos;
	}

	public BigDecimal getValorTotalDeducoes() {
		return ValorTotalDeducoes;
	}

	public void setValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
		ValorTotalDeducoes = valorTotalDeducoes;
	}

}
