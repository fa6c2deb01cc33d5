/*
 * Represents one receivable title with a document number, installment number, amount, due date,
 * client and order codes, a deleted flag, and a payment date and note. Dates use LocalDate, so
 * each value is a calendar day with no time or zone. Every setter stores its argument unchecked,
 * so a zero or negative amount is accepted.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.titulos;

import java.time.LocalDate;
import java.math.BigDecimal;

public class TituloMercosEcommerce {

	private String numeroDocumento;
	/**
	 * Integer, not int, so an unset installment reads as null rather than 0.
	 */
	private Integer numeroParcela;
	private BigDecimal valorDocumento;
	private LocalDate dataVencimento;
	private Long codigoClienteMercos;
	/**
	 * Primitive boolean, so it reads false until setExcluido(true) is called.
	 */
	private boolean excluido;
	private Long codigoPedidoMercos;

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public Integer getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Long getCodigoClienteMercos() {
		return codigoClienteMercos;
	}

	public void setCodigoClienteMercos(Long codigoClienteMercos) {
		this.codigoClienteMercos = codigoClienteMercos;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}

	public Long getCodigoPedidoMercos() {
		return codigoPedidoMercos;
	}

	public void setCodigoPedidoMercos(Long codigoPedidoMercos) {
		this.codigoPedidoMercos = codigoPedidoMercos;
	}
	private LocalDate dataPagamento;
	private String observacao;

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
