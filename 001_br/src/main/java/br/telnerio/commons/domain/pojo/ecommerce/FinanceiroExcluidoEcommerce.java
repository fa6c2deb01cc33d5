/*
 * Records one deleted e-commerce financial installment. It keeps the customer and order codes, the
 * document, the installment number, the value and the due date, along with the financial record
 * and configuration ids and whether the record was already sent. Overloads of setParcela and
 * setVencimento accept text and convert it.
 */
package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class FinanceiroExcluidoEcommerce extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoClienteEcommerce;
	private String codigoPedidoEcommerce;
	private String documento;
	/**
	 * enviado is a primitive boolean, so a new record starts as not sent.
	 */
	private boolean enviado;
	private Integer parcela;
	/**
	 * valor is stored as given; no scale or sign is imposed.
	 */
	private BigDecimal valor;
	private Long idFinanceiro;
	private Long idConfiguracaoEcommerce;
	private LocalDate vencimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoClienteEcommerce() {
		return codigoClienteEcommerce;
	}

	public void setCodigoClienteEcommerce(String codigoClienteEcommerce) {
		this.codigoClienteEcommerce = codigoClienteEcommerce;
	}

	public String getCodigoPedidoEcommerce() {
		return codigoPedidoEcommerce;
	}

	public void setCodigoPedidoEcommerce(String codigoPedidoEcommerce) {
		this.codigoPedidoEcommerce = codigoPedidoEcommerce;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean getEnviado() {
		return enviado;
	}

	public void setEnviado(boolean enviado) {
		this.enviado = enviado;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	/**
	 * Converts the text with Integer.valueOf: null gives null, "3" gives 3, and any text that is
	 * not a whole number, blank included, throws NumberFormatException.
	 */
	public void setParcela(String parcela) {
		this.parcela = parcela == null ? null : Integer.valueOf(parcela);
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	/**
	 * Parses the text with LocalDate.parse, which expects the ISO year-month-day form; null gives
	 * null, and any other form throws DateTimeParseException.
	 */
	public void setVencimento(String vencimento) {
		this.vencimento = vencimento == null ? null : LocalDate.parse(vencimento);
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}
}
