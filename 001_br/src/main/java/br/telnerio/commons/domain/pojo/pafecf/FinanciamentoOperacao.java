/*
 * Stores the financing terms of one operation, linked through idOperacao. These cover a payment
 * condition, plan and table names, tipoTabela, parcelas, a discount reason code, and the cash
 * price, down payment, installment, discount and taxed and untaxed surcharge amounts. Every value
 * is set independently. Nothing here derives valorPrestacao from parcelas or checks that the
 * amounts add up, so callers must keep them consistent.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class FinanciamentoOperacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String condicaoPagamento;
	private Long idOperacao;
	/**
	 * motivoDesconto, parcelas and tipoTabela are primitive ints, so an unset field reads 0, and a
	 * parcelas of 0 cannot be told apart from missing.
	 */
	private int motivoDesconto;
	private int parcelas;
	private String plano;
	private String tabelaFinanciamento;
	private int tipoTabela;
	/**
	 * The money fields are BigDecimal and start as null, so arithmetic on an unset one throws
	 * NullPointerException. Compare them with compareTo, because equals also weighs scale (5.0 vs
	 * 5.00).
	 */
	private BigDecimal valorAcrescimosNaoTributado;
	private BigDecimal valorAcrescimosTributado;
	private BigDecimal valorDesconto;
	private BigDecimal valorEntrada;
	/**
	 * Stored as given, not computed. With valorVista 300.00, valorEntrada 0 and parcelas 3, this
	 * holds whatever the caller set, not 100.00.
	 */
	private BigDecimal valorPrestacao;
	private BigDecimal valorVista;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public int getMotivoDesconto() {
		return motivoDesconto;
	}

	public void setMotivoDesconto(int motivoDesconto) {
		this.motivoDesconto = motivoDesconto;
	}

	public int getParcelas() {
		return parcelas;
	}

	public void setParcelas(int parcelas) {
		this.parcelas = parcelas;
	}

	public String getPlano() {
		return plano;
	}

	public void setPlano(String plano) {
		this.plano = plano;
	}

	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public int getTipoTabela() {
		return tipoTabela;
	}

	public void setTipoTabela(int tipoTabela) {
		this.tipoTabela = tipoTabela;
	}

	public BigDecimal getValorAcrescimosNaoTributado() {
		return valorAcrescimosNaoTributado;
	}

	public void setValorAcrescimosNaoTributado(BigDecimal valorAcrescimosNaoTributado) {
		this.valorAcrescimosNaoTributado = valorAcrescimosNaoTributado;
	}

	public BigDecimal getValorAcrescimosTributado() {
		return valorAcrescimosTributado;
	}

	public void setValorAcrescimosTributado(BigDecimal valorAcrescimosTributado) {
		this.valorAcrescimosTributado = valorAcrescimosTributado;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(BigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	public BigDecimal getValorPrestacao() {
		return valorPrestacao;
	}

	public void setValorPrestacao(BigDecimal valorPrestacao) {
		this.valorPrestacao = valorPrestacao;
	}

	public BigDecimal getValorVista() {
		return valorVista;
	}

	public void setValorVista(BigDecimal valorVista) {
		this.valorVista = valorVista;
	}
}
