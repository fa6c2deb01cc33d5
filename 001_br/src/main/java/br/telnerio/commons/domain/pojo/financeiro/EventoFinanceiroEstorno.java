/*
 * Holds one reversal entry tied to a financial event by that event's id. It records which document
 * was reversed, that document's posting date, the moment of reversal, the reversed amount and a
 * free-text note. Every field is a plain mutable property with no validation, and the id accessors
 * override those of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class EventoFinanceiroEstorno extends AbstractPojo{

	private Long id;
	
	/**
	 * Only the event's id is kept, not the object, so the event must be loaded separately to reach
	 * its data.
	 */
	private Long idEventoFinanceiro;
	private String documentoEstornado;
	/**
	 * The reversed entry's posting date is a date only, while the reversal time below is a full
	 * date-time.
	 */
	private LocalDate dataLancamentoEstornado;
	private LocalDateTime dataHoraEstorno;
	/**
	 * The setter stores the BigDecimal as given, with no rounding or scale applied.
	 */
	private BigDecimal valorEstornado;
	private String observacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEventoFinanceiro() {
		return idEventoFinanceiro;
	}

	public void setIdEventoFinanceiro(Long idEventoFinanceiro) {
		this.idEventoFinanceiro = idEventoFinanceiro;
	}

	public String getDocumentoEstornado() {
		return documentoEstornado;
	}

	public void setDocumentoEstornado(String documentoEstornado) {
		this.documentoEstornado = documentoEstornado;
	}

	public LocalDate getDataLancamentoEstornado() {
		return dataLancamentoEstornado;
	}

	public void setDataLancamentoEstornado(LocalDate dataLancamentoEstornado) {
		this.dataLancamentoEstornado = dataLancamentoEstornado;
	}

	public LocalDateTime getDataHoraEstorno() {
		return dataHoraEstorno;
	}

	public void setDataHoraEstorno(LocalDateTime dataHoraEstorno) {
		this.dataHoraEstorno = dataHoraEstorno;
	}

	public BigDecimal getValorEstornado() {
		return valorEstornado;
	}

	public void setValorEstornado(BigDecimal valorEstornado) {
		this.valorEstornado = valorEstornado;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
