/*
 * Holds one commission movement for a seller: a movement date, document and note numbers, links to
 * the source records, a filial, the customer name, remarks, commission and movement types, a
 * percentage and several amounts. Every accessor copies a value in or out directly. No method
 * computes valorComissao from valorBaseCalculo and percentualComissao, and the class does not keep
 * those fields in step.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ComissaoVendedor extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Holds a date only, with no time of day.
	 */
	private LocalDate dataMovimento;
	private String documento;
	/**
	 * Each source id is a nullable Long that is independent of the others, and the class does not
	 * require exactly one of them to be set.
	 */
	private Long idBaixaFinanceiro;
	private Long idCupomFiscal;
	private Long idDuplicataPagar;
	private Long idFilial;
	private Long idFinanceiro;
	private Long idNotaFiscal;
	private Long idNotaFiscalDevolucao;
	private Long idVendedor;
	/**
	 * Declared as Object, not String, so any type can be stored here, and readers must cast it or
	 * call toString themselves.
	 */
	private Object nomeCliente;
	private String numeroNota;
	private String observacao;
	/**
	 * Stored as given; nothing here scales it, rounds it or applies it to an amount.
	 */
	private BigDecimal percentualComissao;
	@BDTransient
	private TipoComissao tipoComissao;
	private TipoMovimentoComissao tipoMovimento;
	/**
	 * The amount fields are independent BigDecimals that may be null, and no sums or differences
	 * between them are computed here. Compare them with compareTo, since equals also checks scale.
	 */
	private BigDecimal valorAbatimentos;
	private BigDecimal valorBaseCalculo;
	private BigDecimal valorComissao;
	private BigDecimal valorDocumento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataMovimento() {
		return dataMovimento;
	}

	public void setDataMovimento(LocalDate dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public Long getIdBaixaFinanceiro() {
		return idBaixaFinanceiro;
	}

	public void setIdBaixaFinanceiro(Long idBaixaFinanceiro) {
		this.idBaixaFinanceiro = idBaixaFinanceiro;
	}

	public Long getIdCupomFiscal() {
		return idCupomFiscal;
	}

	public void setIdCupomFiscal(Long idCupomFiscal) {
		this.idCupomFiscal = idCupomFiscal;
	}

	public Long getIdDuplicataPagar() {
		return idDuplicataPagar;
	}

	public void setIdDuplicataPagar(Long idDuplicataPagar) {
		this.idDuplicataPagar = idDuplicataPagar;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdNotaFiscalDevolucao() {
		return idNotaFiscalDevolucao;
	}

	public void setIdNotaFiscalDevolucao(Long idNotaFiscalDevolucao) {
		this.idNotaFiscalDevolucao = idNotaFiscalDevolucao;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	/**
	 * Returns whatever object was stored, which may be null or not a String at all.
	 */
	public Object getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(Object nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getPercentualComissao() {
		return percentualComissao;
	}

	public void setPercentualComissao(BigDecimal percentualComissao) {
		this.percentualComissao = percentualComissao;
	}

	public TipoComissao getTipoComissao() {
		return tipoComissao;
	}

	public void setTipoComissao(TipoComissao tipoComissao) {
		this.tipoComissao = tipoComissao;
	}

	public TipoMovimentoComissao getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoComissao tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public BigDecimal getValorAbatimentos() {
		return valorAbatimentos;
	}

	public void setValorAbatimentos(BigDecimal valorAbatimentos) {
		this.valorAbatimentos = valorAbatimentos;
	}

	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = valorBaseCalculo;
	}

	public BigDecimal getValorComissao() {
		return valorComissao;
	}

	public void setValorComissao(BigDecimal valorComissao) {
		this.valorComissao = valorComissao;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}
}
