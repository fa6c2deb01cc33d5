/*
 * Mutable record for a receivable entry: a due date, document data, a client name, a counter, and
 * BigDecimal amounts for valor, valorPago, acrescimo, desconto, juros and multa. No amount is
 * derived from another, and each getter returns exactly what was set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Recebimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal acrescimo;
	private String cliente;
	/**
	 * Boxed Integer, null until set.
	 */
	private Integer contador;
	/**
	 * LocalDate only, with no time part or zone.
	 */
	private LocalDate dataVencimento;
	private BigDecimal desconto;
	private String documento;
	/**
	 * Primitive long, so idFinanceiro is 0 when never set and can never be null, unlike
	 * idOperacao; code that looks for a missing value must test for 0 here.
	 */
	private long idFinanceiro;
	private Long idOperacao;
	private BigDecimal juros;
	private BigDecimal multa;
	/**
	 * tipoDocumento and tipoLancamento are free Strings, not enums, so any value is accepted.
	 */
	private String tipoDocumento;
	private String tipoLancamento;
	/**
	 * valor and valorPago are independent, and nothing here computes an open balance from them and
	 * the other amounts. Each of the six BigDecimal amounts is null until set, so sums over them
	 * must handle null.
	 */
	private BigDecimal valor;
	private BigDecimal valorPago;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public Integer getContador() {
		return contador;
	}

	public void setContador(Integer contador) {
		this.contador = contador;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(String tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}
}
