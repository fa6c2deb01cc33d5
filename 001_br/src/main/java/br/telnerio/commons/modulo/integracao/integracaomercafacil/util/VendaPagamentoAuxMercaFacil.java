/*
 * Holds one sale payment record as plain fields with getters and setters, with no logic of its own
 * beyond field defaults.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.util;

import java.math.BigDecimal;

public class VendaPagamentoAuxMercaFacil extends MercaFacilAux {

	private String documento;
	/**
	 * Starts at 0 rather than null, so a record whose register number is never set still yields a
	 * value; every other field stays null until set.
	 */
	private Integer numeroCaixa = 0;
	private String identificacaoFormaPgmto;
	private String descricaoFormaPgmto;
	/**
	 * Boxed Integer and BigDecimal fields mean an unset installment count or amount reads as null,
	 * not zero.
	 */
	private Integer numerosParcelas;
	private BigDecimal valorParcela;
	private BigDecimal valorPago;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public Integer getNumeroCaixa() {
		return numeroCaixa;
	}

	public void setNumeroCaixa(Integer numeroCaixa) {
		this.numeroCaixa = numeroCaixa;
	}

	public String getIdentificacaoFormaPgmto() {
		return identificacaoFormaPgmto;
	}

	public void setIdentificacaoFormaPgmto(String identificacaoFormaPgmto) {
		this.identificacaoFormaPgmto = identificacaoFormaPgmto;
	}

	public String getDescricaoFormaPgmto() {
		return descricaoFormaPgmto;
	}

	public void setDescricaoFormaPgmto(String descricaoFormaPgmto) {
		this.descricaoFormaPgmto = descricaoFormaPgmto;
	}

	public Integer getNumerosParcelas() {
		return numerosParcelas;
	}

	public void setNumerosParcelas(Integer numerosParcelas) {
		this.numerosParcelas = numerosParcelas;
	}

	public BigDecimal getValorParcela() {
		return valorParcela;
	}

	public void setValorParcela(BigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

}
